// Stand-in for the QR-bitmap library that the code names CodeBitmapBuilder (not served here):
// encodes text as a QR code with zxing core's QRCodeWriter and draws it into a Bitmap, dark
// modules in color on backgroundColor.
package barcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class CodeBitmapBuilder {
    private static final int SIZE = 512;

    private final String text;
    public int color = Color.BLACK;
    public int backgroundColor = Color.WHITE;

    public CodeBitmapBuilder(String text) {
        this.text = text;
    }

    public Bitmap build() {
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? color : backgroundColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
