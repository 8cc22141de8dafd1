/*
 * Creates one shared instance lazily on the first getInstance call; the instance holds no state.
 */
package unnamed;

public class AppSettings {

    private static AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }
}
