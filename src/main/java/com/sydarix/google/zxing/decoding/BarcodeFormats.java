/*
 * Holds three fixed groups of formats as EnumSets: nine one-dimensional symbologies, QR code
 * alone, and Data Matrix alone. The private constructor leaves the class as a holder of these
 * constants only.
 */
package com.sydarix.google.zxing.decoding;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The formats DecodeThread reads when none are given: one-dimensional codes, QR codes and
 * Data Matrix.
 */
final class BarcodeFormats {

    static final Collection<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39,
            BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet.of(BarcodeFormat.QR_CODE);
    static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet.of(BarcodeFormat.DATA_MATRIX);

    private BarcodeFormats() {
    }

}
