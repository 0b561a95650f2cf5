/*
 * Stand-in for AndroidX AppCompat's AppCompatTextView, which no registry here serves: a plain
 * TextView.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.TextView;

public class AppCompatTextView extends TextView {
    public AppCompatTextView(Context context) {
        super(context);
    }
}
