// Stand-in for play-services-vision's Frame (com.google.android.gms.vision): one camera image handed to a detector.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public class Frame {
    private ByteBuffer imageData;
    private int width;
    private int height;
    private int id;
    private long timestampMillis;
    private int rotation;

    public ByteBuffer getGrayscaleImageData() { return imageData; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public int getId() { return id; }

    public long getTimestampMillis() { return timestampMillis; }

    public int getRotation() { return rotation; }

    public static class Builder {
        private final Frame frame = new Frame();

        /**
         * The format argument is ignored and nothing is checked, while the library rejects an
         * unsupported format, or a buffer smaller than width times height, with
         * IllegalArgumentException.
         */
        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            frame.imageData = data;
            frame.width = width;
            frame.height = height;
            return this;
        }

        public Builder setId(int id) { frame.id = id; return this; }

        public Builder setTimestampMillis(long timestampMillis) { frame.timestampMillis = timestampMillis; return this; }

        public Builder setRotation(int rotation) { frame.rotation = rotation; return this; }

        public Frame build() { return frame; }
    }
}
