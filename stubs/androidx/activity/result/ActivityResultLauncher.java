/*
 * Stand-in for AndroidX Activity's ActivityResultLauncher, which no registry here serves; the
 * stand-in AppCompatActivity makes one for each registered callback.
 */
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {
    public abstract void launch(I input);
}
