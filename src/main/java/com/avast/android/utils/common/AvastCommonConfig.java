/*
 * Carries a guid and partner id: Builder setters return the builder so calls chain, and build
 * copies its current values into a new config.
 */
package com.avast.android.utils.common;

public class AvastCommonConfig {

    public String guid;

    public String partnerId;

    /**
     * Values are copied at construction, so later Builder changes never alter an already built
     * config; an unset value stays null.
     */
    public AvastCommonConfig(Builder builder) {
        guid = builder.guid;
        partnerId = builder.partnerId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getGuid() {
        return guid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public static class Builder {

        public String guid;

        public String partnerId;

        public Builder() {
        }

        public Builder setGuid(String guid) {
            this.guid = guid;

            return this;
        }

        public Builder setPartnerId(String partnerId) {
            this.partnerId = partnerId;

            return this;
        }

        /**
         * Can be called repeatedly, each call yielding a separate config.
         */
        public AvastCommonConfig build() {
            return new AvastCommonConfig(this);
        }
    }

}
