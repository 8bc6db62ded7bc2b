/*
 * Draws the scan frame outline, plus yellow dots at the candidate points the decoder reports. The
 * point list is shared between the decode thread, which adds to it, and the UI thread, which
 * clears and draws it, so every access locks the list. drawViewfinder empties the list to start a
 * fresh set of points.
 */
package com.sydarix.google.zxing.callback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.sydarix.google.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 取景框：画出扫描框的边线和解码时找到的可能的结果点。
 * onPointFound runs on the decode thread; drawing runs on the UI thread.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint();
    private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

    public ViewfinderView(Context context) {
        super(context);
    }

    /** Called by the decoder (through ResultPointForwarder) for each candidate point. */
    public void onPointFound(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
        // postInvalidate is the redraw request usable from a non-UI thread, which this method
        // needs because the decoder calls it.
        postInvalidate();
    }

    /** Starts a fresh viewfinder: forgets the points of the last frames. */
    public void drawViewfinder() {
        synchronized (possibleResultPoints) {
            possibleResultPoints.clear();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        // Without an initialized CameraManager, nothing at all is drawn.
        if (manager == null) {
            return;
        }
        Rect frame = manager.getFramingRect();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(Color.parseColor("#86B300"));
        canvas.drawRect(frame, paint);

        // Points are in the cropped preview's coordinates; scale them onto the on-screen frame.
        Rect preview = manager.getFramingRectInPreview();
        // Before the camera opens there is no preview rect, so only the outline is drawn; the
        // empty check also keeps the divisions below off zero.
        if (preview == null || preview.isEmpty()) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.YELLOW);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                // Example: a point at x 30 in a preview crop 120 wide, drawn on a frame 360 wide
                // with left 180, lands at 180 + 30 * 360 / 120 = 270.
                canvas.drawCircle(frame.left + point.getX() * frame.width() / preview.width(),
                        frame.top + point.getY() * frame.height() / preview.height(), 4.0f, paint);
            }
        }
    }

}
