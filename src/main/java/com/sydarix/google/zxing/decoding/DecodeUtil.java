package com.sydarix.google.zxing.decoding;

/**
 * Message what values of the decode loop and the bundle key of the decoded image; visible only
 * inside the decoding package.
 */
class DecodeUtil {
    /** To DecodeHandler: decode the frame in obj (arg1 width, arg2 height). */
    static final int DECODE = 1;
    /** To DecodeHandler: leave the decode thread's loop. */
    static final int QUIT = 2;
    /** To CaptureActivityHandler: obj is the Result, data holds BARCODE_BITMAP. */
    static final int DECODE_SUCCEEDED = 3;
    /** To CaptureActivityHandler: nothing found in the frame. */
    static final int DECODE_FAILED = 4;
    /** To CaptureActivityHandler: an auto focus ended (obj Boolean). */
    static final int AUTO_FOCUS = 5;

    static final String BARCODE_BITMAP = "barcode_bitmap";
}
