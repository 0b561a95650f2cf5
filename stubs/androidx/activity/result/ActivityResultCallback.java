/* Stand-in for AndroidX Activity's ActivityResultCallback, which no registry here serves. */
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
