/*
 * Wraps an activity so that apply() can switch its window to full screen.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

public class ActivitySetup {

    private final Activity activity;

    private ActivitySetup(Activity activity) {
        this.activity = activity;
    }

    public static ActivitySetup with(Activity activity) {
        return new ActivitySetup(activity);
    }

    public void apply() {
        // The flag is passed as its own mask, so only the fullscreen bit changes and the window's
        // other flags stay as they are.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
