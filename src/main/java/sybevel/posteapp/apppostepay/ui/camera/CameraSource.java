/*
 * Wraps the old android.hardware.Camera: a Builder fills in the options on a single instance, and
 * start opens the first camera of the requested facing. It then applies the closest preview size
 * plus any supported focus and flash mode, and streams each NV21 preview frame to the detector.
 * stop frees the camera so start can run again, while release also frees the detector. start and
 * stop are synchronized and both guard on camera, so a repeated start or stop does nothing.
 */
package sybevel.posteapp.apppostepay.ui.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Runs the camera preview and hands each preview frame to the detector.
 */
@SuppressWarnings("deprecation")
public class CameraSource {

    private final Context context;
    private final Detector<?> detector;
    /**
     * Defaults used when the Builder leaves them: back camera and a 1024x768 target size.
     */
    private int facing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int requestedWidth = 1024;
    private int requestedHeight = 768;
    private float requestedFps = 30.0f;
    /**
     * Null means the camera's own focus or flash setting is kept; a mode the device does not list
     * is also ignored.
     */
    private String focusMode;
    private String flashMode;
    /**
     * Non-null exactly while the camera is open between start and stop.
     */
    private Camera camera;

    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /**
     * Every setter writes straight into the one CameraSource created here, and build returns that
     * same object.
     */
    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.requestedWidth = width;
            source.requestedHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(String mode) {
            source.focusMode = mode;
            return this;
        }

        public Builder setFlashMode(String mode) {
            source.flashMode = mode;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }

    /**
     * Opens the camera of the requested facing and starts its preview on the holder.
     */
    public synchronized CameraSource start(SurfaceHolder holder) throws IOException {
        // Already started: the open camera is kept and no second one is opened.
        if (camera != null) return this;
        // The first camera whose facing matches wins; -1 marks that none matched.
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        if (id == -1) throw new IOException("Could not find requested camera.");
        camera = Camera.open(id);
        if (camera == null) throw new IOException("Could not open camera.");

        Camera.Parameters parameters = camera.getParameters();
        // Null when the device reports no sizes, and then the camera keeps its default preview
        // size.
        Camera.Size size = bestSize(parameters.getSupportedPreviewSizes());
        if (size != null) parameters.setPreviewSize(size.width, size.height);
        // NV21 is forced because each frame below is wrapped and described to the detector as
        // NV21.
        parameters.setPreviewFormat(ImageFormat.NV21);
        if (focusMode != null && supports(parameters.getSupportedFocusModes(), focusMode)) parameters.setFocusMode(focusMode);
        if (flashMode != null && supports(parameters.getSupportedFlashModes(), flashMode)) parameters.setFlashMode(flashMode);
        camera.setParameters(parameters);

        // Read back after setParameters, so the frames are described with the size the camera
        // actually uses rather than the requested one.
        final Camera.Size preview = camera.getParameters().getPreviewSize();
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                // A null buffer or size would give an unusable frame, so the callback skips it.
                if (data == null || preview == null) return;
                // ByteBuffer.wrap shares the callback's array without copying it.
                detector.receiveFrame(new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), preview.width, preview.height, ImageFormat.NV21)
                        .build());
            }
        });
        camera.setPreviewDisplay(holder);
        camera.startPreview();
        return this;
    }

    /**
     * Stops the preview and frees the camera; start can be called again.
     */
    public synchronized void stop() {
        if (camera == null) return;
        camera.stopPreview();
        // The callback is cleared before release, so no further frame is delivered to the detector
        // once the camera is gone.
        camera.setPreviewCallback(null);
        camera.release();
        // Reset so a later start opens the camera again instead of returning early.
        camera = null;
    }

    /**
     * Stops the camera and frees the detector.
     */
    public void release() {
        stop();
        // The camera is stopped first, so the preview callback is already cleared when the
        // detector is freed.
        detector.release();
    }

    /**
     * Picks the size with the smallest sum of width and height gaps; the strict less-than keeps
     * the first of equal candidates. For a 1024x768 target, 1280x720 scores 256+48=304 and 800x600
     * scores 224+168=392, so 1280x720 wins.
     */
    private Camera.Size bestSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes == null) return null;
        for (Camera.Size s : sizes) {
            int diff = Math.abs(s.width - requestedWidth) + Math.abs(s.height - requestedHeight);
            if (diff < bestDiff) {
                best = s;
                bestDiff = diff;
            }
        }
        return best;
    }

    private static boolean supports(List<String> modes, String mode) {
        // A null list, which the camera gives for an unsupported feature, counts as not supported.
        return modes != null && modes.contains(mode);
    }
}
