/*
 * Owns the single Camera device and the geometry that ties the on-screen scan square to the
 * preview frames. openDriver opens the camera, attaches the surface and records both resolutions.
 * Frame and focus requests act only between startPreview and stopPreview; without an open,
 * previewing camera they do nothing. getFramingRect works in screen pixels,
 * getFramingRectInPreview scales it into preview pixels, and buildLuminanceSource uses the scaled
 * rect to crop frames for decoding.
 */
package com.sydarix.google.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zenravex.sdkall.frame.util.DisplayUtil;

import java.io.IOException;

/**
 * 相机管理：打开/关闭相机、预览、单帧回调、自动对焦，以及取景框在预览画面中的位置。
 * One instance per application context; ScanQrcodeActivity calls init in onCreate.
 */
public final class CameraManager {

    private static final String TAG = CameraManager.class.getSimpleName();

    private static CameraManager cameraManager;

    private final Context context;
    private final PreviewFrameCallback previewCallback = new PreviewFrameCallback();
    private final AutoFocusHandler autoFocusHandler = new AutoFocusHandler();
    /** The open device, or null. */
    private Camera camera;
    /** Size of the surface the preview is shown on. */
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    private CameraManager(Context context) {
        this.context = context;
    }

    /** Keeps one manager per context; a new application context gets a new manager. */
    public static void init(Context context) {
        // Contexts are compared by identity: passing the same context again keeps the existing
        // manager and all its state.
        if (cameraManager == null || cameraManager.context != context) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /**
     * Opens the camera and shows its preview on the holder. A device without a camera, or a
     * camera the system refuses, ends in IOException or the RuntimeException of Camera.open.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        // A call while the camera is already open does nothing, so the holder passed then is
        // ignored.
        if (camera == null) {
            if (Camera.getNumberOfCameras() == 0) {
                throw new IOException("No camera");
            }
            // Camera.open opens the first back-facing camera and returns null when there is none,
            // which the check below turns into an IOException.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("Camera could not be opened");
            }
            camera.setPreviewDisplay(holder);
            // The preview fills the surface; its size is known on a device, else the display's is used.
            Rect surface = holder.getSurfaceFrame();
            if (surface != null && !surface.isEmpty()) {
                screenResolution = new Point(surface.width(), surface.height());
            } else {
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
            }
            // The preview size is read rather than set, so frames come at whatever size the camera
            // is already configured to, and that size is stamped on every frame message.
            Camera.Size size = camera.getParameters().getPreviewSize();
            cameraResolution = new Point(size.width, size.height);
            previewCallback.setResolution(cameraResolution);
            Log.d(TAG, "Camera resolution: " + cameraResolution);
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            // The preview-space rect is rebuilt on next use, while framingRect is kept because it
            // depends only on display metrics.
            framingRectInPreview = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Both callbacks get a null handler, so a frame arriving late is logged and dropped by
            // PreviewFrameCallback.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewCallback.setHandler(null, 0);
            autoFocusHandler.setHandler(null, 0);
            previewing = false;
        }
    }

    /**
     * Asks for one preview frame; it arrives at the handler as a message with the given what,
     * obj the YUV bytes, arg1 the width and arg2 the height.
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            // The one-shot callback covers only the next frame, so every frame must be requested
            // again; CaptureActivityHandler does this after each failed decode.
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /** Starts an auto focus; its result reaches the handler through AutoFocusHandler. */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler.setHandler(handler, message);
            camera.autoFocus(autoFocusHandler);
        }
    }

    /**
     * The square ScanQrcodeActivity draws, in pixels of its content (where the preview surface
     * sits): side widthPixels / 3, centred
     * horizontally, below the title bar (as high as its tallest child: the 45dp text or the
     * 50 * scale logo) and the top mask of (heightPixels - side - 80) / 2.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // The density is truncated to an int and floored at 1, so a returned 2.75 becomes
            // scale 2 and the logo height 100.
            int scale = Math.max(1, (int) DisplayUtil.getDensity(context));
            int titleHeight = Math.max(DisplayUtil.dpToPx(context, 45), 50 * scale);
            int side = metrics.widthPixels / 3;
            int left = (metrics.widthPixels - side) / 2;
            // Example: on a 1080 x 1920 display with a title height of 150, side is 360 and left
            // is 360. top is 150 + (1920 - 360 - 80) / 2 = 890, giving Rect(360, 890, 720, 1250).
            int top = titleHeight + (metrics.heightPixels - side - 80) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /** The framing rect in preview-frame coordinates, kept inside the frame; null before openDriver. */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null && cameraResolution != null) {
            Rect rect = new Rect(getFramingRect());
            // Each axis is scaled with integer math, multiplying before dividing. With a 1080 x
            // 1920 screen and a 1920 x 1080 preview, left 360 becomes 360 * 1920 / 1080 = 640, and
            // top 890 becomes 890 * 1080 / 1920 = 500.
            rect.left = rect.left * cameraResolution.x / screenResolution.x;
            rect.right = rect.right * cameraResolution.x / screenResolution.x;
            rect.top = rect.top * cameraResolution.y / screenResolution.y;
            rect.bottom = rect.bottom * cameraResolution.y / screenResolution.y;
            // Clips the rect to the frame's bounds so the crop never reaches past them; if the two
            // do not overlap, intersect returns false and leaves the rect as scaled.
            rect.intersect(0, 0, cameraResolution.x, cameraResolution.y);
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /** The part of a preview frame inside the framing rect. */
    public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        // The crop's origin and size come straight from the preview-space rect, which exists only
        // after openDriver.
        return new YuvLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height());
    }

}
