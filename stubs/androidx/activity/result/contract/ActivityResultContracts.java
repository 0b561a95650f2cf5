/*
 * Stand-in for AndroidX Activity's ActivityResultContracts, which no registry here serves: the
 * StartActivityForResult contract that AppCompatActivity.registerForActivityResult takes.
 */
package androidx.activity.result.contract;

public final class ActivityResultContracts {
    public static final class StartActivityForResult {
    }
}
