// Stand-in for the interstitial ad SDK: loadAd leaves an ad loaded; show() shows nothing and closes it at once.
package unnamed;

import android.content.Context;

public class FullScreenAd {

    private AdEventListener listener;
    private boolean loaded;

    public FullScreenAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequestSpec request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdClosed();
    }
}
