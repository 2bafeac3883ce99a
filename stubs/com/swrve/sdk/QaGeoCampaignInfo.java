// Stand-in for the Swrve SDK's QaGeoCampaignInfo (com.swrve.sdk): what became of one geo campaign, for the QA log.
package com.swrve.sdk;

public class QaGeoCampaignInfo {
    final long variantId;
    final boolean displayed;
    final String reason;

    public QaGeoCampaignInfo(long variantId, boolean displayed, String reason) {
        this.variantId = variantId;
        this.displayed = displayed;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return variantId + (displayed ? " displayed" : " not displayed") + (reason.isEmpty() ? "" : ": " + reason);
    }
}
