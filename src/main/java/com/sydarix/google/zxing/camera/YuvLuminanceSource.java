package com.sydarix.google.zxing.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * This object extends LuminanceSource around an array of YUV data, with the
 * option to crop to a rectangle within the full data. Only the leading Y
 * (luminance) plane is read.
 */
public final class YuvLuminanceSource extends LuminanceSource {

    private final byte[] data;
    private final int dataWidth;
    private final int dataHeight;
    private final int left;
    private final int top;

    /**
     * Only the crop rectangle's size goes to the superclass. The full frame size and the crop
     * origin are kept here to index into yuvData.
     */
    public YuvLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight,
                              int left, int top, int width, int height) {
        super(width, height);

        // The crop must end inside the frame. For example, with dataWidth 640 and left 100, width
        // 540 passes and 541 throws.
        if (left + width > dataWidth || top + height > dataHeight) {
            throw new IllegalArgumentException(
                    "Crop rectangle does not fit within image data.");
        }

        // The array is stored by reference, so later writes to yuvData show through this source.
        this.data = yuvData;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.left = left;
        this.top = top;
    }

    public Bitmap toBitmap() {
        int[] pixels = new int[getWidth() * getHeight()];
        byte[] yuv = data;
        // Row stride is always dataWidth, not the crop width. For example, top 10, left 20,
        // dataWidth 640 starts at byte 6420.
        int inputOffset = top * dataWidth + left;
        for (int y = 0; y < getHeight(); y++) {
            final int outputOffset = y * getWidth();
            for (int x = 0; x < getWidth(); x++) {
                int grey = yuv[inputOffset + x] & 0xff;
                // Multiplying by 0x010101 copies the luminance byte into red, green and blue. For
                // example, 0x80 becomes opaque 0xFF808080.
                pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
            }
            inputOffset += dataWidth;
        }

        int width = getWidth();
        int height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();

        // If the caller asks for the entire underlying image, give them the
        // original data without copying.
        if (width == dataWidth && height == dataHeight) {
            // This hands out the backing array itself, with whatever length the caller passed in,
            // so writes by the receiver change this source.
            return data;
        }

        int area = width * height;
        byte[] matrix = new byte[area];
        int inputOffset = top * dataWidth + left;

        // If the width matches the full width of the underlying data, perform a
        // single copy.
        if (width == dataWidth) {
            // Full-width crops are contiguous in the source, so one copy of width*height bytes
            // from the first cropped row is enough.
            System.arraycopy(data, inputOffset, matrix, 0, area);
            return matrix;
        }

        // Otherwise copy one cropped row at a time.
        byte[] yuv = data;
        for (int y = 0; y < height; y++) {
            int outputOffset = y * width;
            System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
            inputOffset += dataWidth;
        }
        return matrix;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        if (y < 0 || y >= getHeight()) {
            throw new IllegalArgumentException("Requested row is outside the image: " + y);
        }
        int width = getWidth();
        // A caller's buffer is reused when it is long enough. Bytes past width in a longer buffer
        // are left untouched.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // For example, y 3, top 10, left 20, dataWidth 640 reads from 13*640+20 = 8340.
        int offset = (y + top) * dataWidth + left;
        System.arraycopy(data, offset, row, 0, width);
        return row;
    }

    @Override
    public boolean isCropSupported() {
        return true;
    }

}
