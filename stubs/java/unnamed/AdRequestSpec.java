// Stand-in for the interstitial ad SDK's ad request: it carries nothing to a real ad network.
package unnamed;

public class AdRequestSpec {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequestSpec build() {
            return new AdRequestSpec();
        }
    }
}
