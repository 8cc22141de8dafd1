// Stand-in for the interstitial ad SDK's listener: callbacks do nothing unless overridden.
package unnamed;

public abstract class AdEventListener {

    public void onAdClosed() {
    }
}
