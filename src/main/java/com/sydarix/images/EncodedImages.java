/*
 * Loads bitmaps from the APK's assets by path. The getters only name fixed paths, and HintImages
 * shares load. Each call decodes the file again with no caching, and callers must handle a null
 * result.
 */
package com.sydarix.images;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.zenravex.sdkall.frame.util.AppContext;

import java.io.IOException;
import java.io.InputStream;

/**
 * The scanner screens' pictures, read from the app's assets (images/*.png) through the
 * application context that SdkAllManagerImpl keeps in AppContext.
 */
public class EncodedImages {

    private static final String TAG = EncodedImages.class.getSimpleName();

    /** Logo of the login confirmation screen. */
    public Bitmap getLogoBitmap() {
        return load("images/logo.png");
    }

    /** Back arrow of the title bars. */
    public Bitmap getBackBitmap() {
        return load("images/back.png");
    }

    /** Scan icon of the scanner's title bar. */
    public Bitmap getScanLogoBitmap() {
        return load("images/scan_logo.png");
    }

    /** The asset's picture, or null when there is no context yet or the file cannot be read. */
    static Bitmap load(String path) {
        // AppContext must already hold a context before any image is asked for. Otherwise load
        // logs and returns null.
        AppContext appContext = AppContext.getInstance();
        if (appContext == null || appContext.getContext() == null) {
            Log.e(TAG, "no context to read " + path);
            return null;
        }
        InputStream in = null;
        try {
            in = appContext.getContext().getAssets().open(path);
            // decodeStream returns null, without throwing, when the bytes are not a decodable
            // image.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + path, e);
            return null;
        } finally {
            // The stream is closed on both the success and the failure path. A failure while
            // closing is ignored because decoding has already finished.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }
}
