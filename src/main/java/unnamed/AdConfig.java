/*
 * Mutable static flag, true by default; the tests set it false and restore it.
 */
package unnamed;

public class AdConfig {
    public static boolean adsEnabled = true;
}
