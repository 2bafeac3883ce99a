// Stand-in for Google's Tap and Pay issuer API (private SDK, not served): the card data handed to a push tokenize request.
package com.google.android.gms.tapandpay.issuer;

import com.google.android.gms.identity.intents.model.UserAddress;

public final class PushTokenizeRequest {
    private final int network;
    private final int tokenServiceProvider;
    private final byte[] opaquePaymentCard;
    private final String displayName;
    private final String lastDigits;
    private final UserAddress userAddress;

    private PushTokenizeRequest(Builder builder) {
        network = builder.network;
        tokenServiceProvider = builder.tokenServiceProvider;
        opaquePaymentCard = builder.opaquePaymentCard;
        displayName = builder.displayName;
        lastDigits = builder.lastDigits;
        userAddress = builder.userAddress;
    }

    public static final class Builder {
        private int network;
        private int tokenServiceProvider;
        private byte[] opaquePaymentCard;
        private String displayName;
        private String lastDigits;
        private UserAddress userAddress;

        public Builder setNetwork(int network) {
            this.network = network;
            return this;
        }

        public Builder setTokenServiceProvider(int tokenServiceProvider) {
            this.tokenServiceProvider = tokenServiceProvider;
            return this;
        }

        public Builder setOpaquePaymentCard(byte[] opaquePaymentCard) {
            this.opaquePaymentCard = opaquePaymentCard;
            return this;
        }

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder setLastDigits(String lastDigits) {
            this.lastDigits = lastDigits;
            return this;
        }

        public Builder setUserAddress(UserAddress userAddress) {
            this.userAddress = userAddress;
            return this;
        }

        public PushTokenizeRequest build() {
            return new PushTokenizeRequest(this);
        }
    }
}
