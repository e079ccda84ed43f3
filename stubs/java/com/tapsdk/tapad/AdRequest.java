// Stand-in for the TapAd SDK's com.tapsdk.tapad.AdRequest (ad service, not rebuilt):
// a request for one ad space id.
package com.tapsdk.tapad;

public class AdRequest {

    final int spaceId;

    private AdRequest(int spaceId) {
        this.spaceId = spaceId;
    }

    public static class Builder {
        private int spaceId;

        public Builder withSpaceId(int spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(spaceId);
        }
    }
}
