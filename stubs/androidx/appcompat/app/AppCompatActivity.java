/*
 * Stand-in for AndroidX AppCompat's AppCompatActivity, which no registry here serves: a plain
 * android.app.Activity with the activity-result launcher that MainMenuNew registers, joined to
 * startActivityForResult and onActivityResult.
 */
package androidx.appcompat.app;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.util.ArrayList;

public class AppCompatActivity extends Activity {
    /** Request codes of registered launchers start here, above the codes activities pick. */
    private static final int LAUNCHER_REQUEST_BASE = 0xF000;
    private final ArrayList<ActivityResultCallback<ActivityResult>> resultCallbacks = new ArrayList<>();

    public ActivityResultLauncher<Intent> registerForActivityResult(
            ActivityResultContracts.StartActivityForResult contract, ActivityResultCallback<ActivityResult> callback) {
        final int requestCode = LAUNCHER_REQUEST_BASE + resultCallbacks.size();
        resultCallbacks.add(callback);
        return new ActivityResultLauncher<Intent>() {
            @Override
            public void launch(Intent input) {
                startActivityForResult(input, requestCode);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = requestCode - LAUNCHER_REQUEST_BASE;
        if (index >= 0 && index < resultCallbacks.size())
            resultCallbacks.get(index).onActivityResult(new ActivityResult(resultCode));
    }
}
