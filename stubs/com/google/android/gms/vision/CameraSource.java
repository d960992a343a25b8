// Stands in for Google Mobile Vision's com.google.android.gms.vision.CameraSource (play-services-vision, with the
// focus-mode setter of the Android Vision samples' copy), which is not served here. The camera is a device this
// machine lacks: while started, this source reads the image file named by the system property
// "stub.camera.image" (PNG, JPEG, ...; read again for each frame) and hands it to its detector as NV21 frames at
// the requested rate. Without the setting, or while the file cannot be read, no frame comes.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.ImageFormat;
import android.view.SurfaceHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import javax.imageio.ImageIO;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;
    public static final String IMAGE_PROPERTY = "stub.camera.image";

    private final Detector<?> detector;
    private final float fps;
    private Thread thread;

    private CameraSource(Detector<?> detector, float fps) {
        this.detector = detector;
        this.fps = fps;
    }

    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        if (thread == null) {
            thread = new Thread(this::run, "stand-in camera");
            thread.setDaemon(true);
            thread.start();
        }
        return this;
    }

    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    private void run() {
        long period = (long) (1000 / fps);
        while (!Thread.currentThread().isInterrupted()) {
            Frame frame = readFrame();
            if (frame != null) {
                detector.receiveFrame(frame);
            }
            try {
                Thread.sleep(period);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static Frame readFrame() {
        String path = System.getProperty(IMAGE_PROPERTY);
        if (path == null) {
            return null;
        }
        BufferedImage image;
        try {
            image = ImageIO.read(new File(path));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int chroma = 2 * ((width + 1) / 2) * ((height + 1) / 2);
        byte[] nv21 = new byte[width * height + chroma];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int rgb = image.getRGB(x, y);
                int grey = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
                nv21[y * width + x] = (byte) grey;
            }
        }
        java.util.Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        return new Frame.Builder()
                .setImageData(ByteBuffer.wrap(nv21), width, height, ImageFormat.NV21)
                .setTimestampMillis(System.currentTimeMillis())
                .build();
    }

    public static class Builder {
        private final Detector<?> detector;
        private float fps = 30.0f;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setFacing(int facing) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public Builder setFocusMode(String mode) {
            return this;
        }

        public Builder setRequestedFps(float fps) {
            this.fps = fps;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector, fps);
        }
    }
}
