// Stands in for Google Mobile Vision's com.google.android.gms.vision.Frame (play-services-vision), which is not
// served here: one camera image as NV21 data (its first width*height bytes are the grey levels) with its size.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

/**
 * Holds one image given as a ByteBuffer with its size, format and timestamp; unlike Mobile
 * Vision's Frame, it takes no Bitmap and keeps no rotation or frame id, so getGrayscaleImageData
 * returns that buffer unchanged.
 */
public class Frame {
    private final ByteBuffer data;
    private final Metadata metadata;

    private Frame(ByteBuffer data, Metadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static class Metadata {
        private final int width;
        private final int height;
        private final int format;
        private final long timestampMillis;

        Metadata(int width, int height, int format, long timestampMillis) {
            this.width = width;
            this.height = height;
            this.format = format;
            this.timestampMillis = timestampMillis;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormat() {
            return format;
        }

        public long getTimestampMillis() {
            return timestampMillis;
        }
    }

    public static class Builder {
        private ByteBuffer data;
        private int width;
        private int height;
        private int format;
        private long timestampMillis;

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            this.data = data;
            this.width = width;
            this.height = height;
            this.format = format;
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            this.timestampMillis = timestampMillis;
            return this;
        }

        public Frame build() {
            if (data == null) {
                throw new IllegalStateException("Missing image data.  Call setImageData to specify the image");
            }
            return new Frame(data, new Metadata(width, height, format, timestampMillis));
        }
    }
}
