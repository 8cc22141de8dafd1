/*
 * Saves booleans to the preferences file named after the app package; apply() returns at once and
 * writes to disk in the background.
 */
package unnamed;

import android.content.Context;

public class PreferenceStore {

    public static final String SPLASH_FLAG_KEY = "splash_flag";

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
                .edit().putBoolean(key, value).apply();
    }
}
