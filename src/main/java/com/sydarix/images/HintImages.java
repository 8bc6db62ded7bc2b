/*
 * Returns the hint bitmap through EncodedImages.load, so it is null under the same conditions.
 */
package com.sydarix.images;

import android.graphics.Bitmap;

/**
 * The hint icon beside the scanner's frame, read from the app's assets.
 */
public class HintImages {

    public Bitmap getHintBitmap() {
        return EncodedImages.load("images/hint.png");
    }
}
