package com.calnenix.mobile.analytics;

/**
 * Queues one tracking request, and sends the queue at once when asked to.
 */
class SendEventTask extends DebugTask {
    private final ParamMap event;
    private final Engine engine;
    private final boolean sendNow;

    SendEventTask(ParamMap event, Engine engine, boolean sendNow) {
        this.event = event;
        this.engine = engine;
        this.sendNow = sendNow;
    }

    @Override
    protected Object compute() throws Exception {
        engine.getDataManager().add(event);
        if (sendNow) {
            engine.getDataManager().flush();
        }
        return null;
    }
}
