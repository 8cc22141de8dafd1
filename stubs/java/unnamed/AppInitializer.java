// Stand-in for the start-up call of an outside SDK: there is nothing to set up here.
package unnamed;

import android.content.Context;

public class AppInitializer {

    public static void init(Context context) {
    }
}
