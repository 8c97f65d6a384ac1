package lantetro.book.com.book.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shrinks a picture for upload.
 */
public class BitmapUtils {
    private static final int MAX_LONG_SIDE = 800;
    private static final int MAX_SHORT_SIDE = 480;
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Scales the image at srcPath down to about 800x480 and writes it as a JPEG of at most about
     * 200 KB to a temp file; returns the source file when it cannot be decoded or written.
     */
    public static File getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = Math.max(1, Math.max(longSide / MAX_LONG_SIDE, shortSide / MAX_SHORT_SIDE));
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return new File(srcPath);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();
        try {
            File file = File.createTempFile("upload", ".jpg");
            FileOutputStream fos = new FileOutputStream(file);
            try {
                out.writeTo(fos);
            } finally {
                fos.close();
            }
            return file;
        } catch (IOException e) {
            return new File(srcPath);
        }
    }
}
