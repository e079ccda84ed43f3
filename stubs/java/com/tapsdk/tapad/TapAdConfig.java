// Stand-in for the TapAd SDK's com.tapsdk.tapad.TapAdConfig (ad service, not rebuilt):
// only the Builder calls TapnAdManager makes; the media values are kept as they were given.
package com.tapsdk.tapad;

public class TapAdConfig {

    public long mediaId;
    public String mediaName;
    public String mediaKey;

    public static class Builder {
        private final TapAdConfig config = new TapAdConfig();

        public Builder withMediaId(long mediaId) {
            config.mediaId = mediaId;
            return this;
        }

        public Builder withMediaName(String mediaName) {
            config.mediaName = mediaName;
            return this;
        }

        public Builder withMediaKey(String mediaKey) {
            config.mediaKey = mediaKey;
            return this;
        }

        /**
         * These builder methods drop their argument here, while the TapAd SDK's builder keeps each
         * value for the config.
         */
        public Builder withMediaVersion(String mediaVersion) {
            return this;
        }

        public Builder enableDebug(boolean debug) {
            return this;
        }

        public Builder withGameChannel(String gameChannel) {
            return this;
        }

        public Builder shakeEnabled(boolean shakeEnabled) {
            return this;
        }

        public Builder withCustomController(TapAdCustomController customController) {
            return this;
        }

        public TapAdConfig build() {
            return config;
        }
    }
}
