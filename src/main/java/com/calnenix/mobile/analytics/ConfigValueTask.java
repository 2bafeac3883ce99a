/*
 * Reads one configuration value by key from the engine's config and returns it as text, logged
 * under the config-value debug type.
 */
package com.calnenix.mobile.analytics;

/**
 * Returns a configuration value as a String
 *
 */
class ConfigValueTask extends DebugTask {

    private final Engine engine;
    private String key;

    protected ConfigValueTask(Engine engine, String key) {
        this.engine = engine;
        this.key = key;
    }

    protected String fetchValue() throws Exception {
        // String.valueOf turns a null value into the four-letter text "null" rather than returning
        // null.
        return String.valueOf(engine.getConfig().getValue(key));
    }

    protected Object compute() throws Exception {
        return fetchValue();
    }

    @Override
    protected DebugLogger.DebugEventType getDebugType() {
        return DebugLogger.DebugEventType.GET_CONFIG_VALUE;
    }
}
