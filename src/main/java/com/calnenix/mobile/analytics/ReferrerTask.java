package com.calnenix.mobile.analytics;

import android.content.Context;

/**
 * This task fetches the current campaign referrer, and attempts to send it to wt.
 * The most recent referral that was sent to wt is stored in shared defaults, so
 * a referrer that was sent previously will not be reported again
 *
 */
class ReferrerTask extends DebugTask {

    private final Engine engine;
    private final Context context;

    @Override
    protected Object compute() throws Exception {
        return fetchReferrer();
    }

    protected ReferrerTask(Engine engine) {
        this.engine = engine;
        this.context = engine.getContext();
    }

    protected String fetchReferrer() {
        KeyValueStore store = new KeyValueStore("WTReferrerStore", context);
        waitForReferrer(store);

        // Storing "unknown" ends the wait in later runs too. "unknown" is never sent.
        if (!store.contains("referrer")) {
            // If we haven't found a referrer yet by now, give up for this session.
            store.put("referrer", "unknown");
        } else {
            // Send the campaign referrer, only if we haven't reported it previously.
            String current = store.get("referrer");
            String lastSent = store.get("lastReferrerSent");
            // lastSent is null before the first send, so the first real referrer is always sent.
            if (!current.equals("unknown") && !current.equals(lastSent)) {
                sendReferrer(current);
                // Recorded only after trackEvent returns. If trackEvent throws, the referrer is
                // retried on a later run.
                store.put("lastReferrerSent", current);
            }
        }

        return store.get("referrer");
    }

    private void waitForReferrer(KeyValueStore store) {
        // For example, a 1000 ms timeout gives 101. The post-decrement test allows up to 102
        // sleeps of 10 ms, about one second.
        int checksRemaining = ((Integer) Setting.REFERRER_CHECK_TIMEOUT_MILLIS.getValue()).intValue() / 10 + 1;

        while (!store.contains("referrer") && (checksRemaining--) >= 0) {
            try {
                Thread.sleep(10);
            } catch (Exception e) {
                Logger.error("Error when Thread sleep in waitForReferrer", e);
            }
        }
    }

    private void sendReferrer(String referrer) {
        ParamMap paramMap = new ParamMap();
        paramMap.setReferrer(referrer);
        paramMap.put("wt.dl", "61");
        paramMap.put("wt.sys", "referrer");
        paramMap.put("dcsref", referrer);
        paramMap.put("wt.fr", referrer);

        engine.trackEvent("/CampaignReferrer", "Campaign Referrer", paramMap);
    }

    @Override
    protected DebugLogger.DebugEventType getDebugType() {
        return DebugLogger.DebugEventType.REFERRER_CHECK;
    }

    @Override
    protected boolean isDebugOnly() {
        // Runs only while the debug setting is enabled, because execute skips debug-only tasks
        // otherwise.
        return true;
    }
}
