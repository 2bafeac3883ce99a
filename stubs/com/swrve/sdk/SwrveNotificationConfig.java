// Stand-in for the Swrve SDK's SwrveNotificationConfig (com.swrve.sdk): icons, colour, channel and activity of push notifications.
package com.swrve.sdk;

import android.app.NotificationChannel;

public class SwrveNotificationConfig {
    private final int iconDrawableId;
    private final int iconMaterialDrawableId;
    private final NotificationChannel defaultNotificationChannel;
    private final Class<?> activityClass;
    private final int largeIconDrawableId;
    private final int accentColorResourceId;

    private SwrveNotificationConfig(Builder builder) {
        iconDrawableId = builder.iconDrawableId;
        iconMaterialDrawableId = builder.iconMaterialDrawableId;
        defaultNotificationChannel = builder.defaultNotificationChannel;
        activityClass = builder.activityClass;
        largeIconDrawableId = builder.largeIconDrawableId;
        accentColorResourceId = builder.accentColorResourceId;
    }

    public int getIconDrawableId() { return iconDrawableId; }

    public int getIconMaterialDrawableId() { return iconMaterialDrawableId; }

    public NotificationChannel getDefaultNotificationChannel() { return defaultNotificationChannel; }

    public Class<?> getActivityClass() { return activityClass; }

    public int getLargeIconDrawableId() { return largeIconDrawableId; }

    public int getAccentColorResourceId() { return accentColorResourceId; }

    public static class Builder {
        private final int iconDrawableId;
        private final int iconMaterialDrawableId;
        private final NotificationChannel defaultNotificationChannel;
        private Class<?> activityClass;
        private int largeIconDrawableId;
        private int accentColorResourceId;

        public Builder(int iconDrawableId, int iconMaterialDrawableId, NotificationChannel defaultNotificationChannel) {
            this.iconDrawableId = iconDrawableId;
            this.iconMaterialDrawableId = iconMaterialDrawableId;
            this.defaultNotificationChannel = defaultNotificationChannel;
        }

        public Builder activityClass(Class<?> activityClass) {
            this.activityClass = activityClass;
            return this;
        }

        public Builder largeIconDrawableId(int largeIconDrawableId) {
            this.largeIconDrawableId = largeIconDrawableId;
            return this;
        }

        public Builder accentColorResourceId(int accentColorResourceId) {
            this.accentColorResourceId = accentColorResourceId;
            return this;
        }

        public SwrveNotificationConfig build() {
            return new SwrveNotificationConfig(this);
        }
    }
}
