package com.swrve.sdk.geo;

public final class R {
    private R() {}

    public static final class integer {
        public static final int swrve_geoplace_job_id = 0x7f0a0026;
        public static final int swrve_notification_fetcher_job_intent_id = 0x7f0a0027;
        public static final int swrve_notification_fetcher_offline_job_intent_id = 0x7f0a0028;

        private integer() {}
    }
}
