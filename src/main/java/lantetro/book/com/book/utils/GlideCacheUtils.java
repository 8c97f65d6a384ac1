/*
 * Sums the sizes of the given files or folders on a background thread, then sets the formatted
 * total on the TextView on the main thread. The TextView is held until the task finishes.
 */
package lantetro.book.com.book.utils;

import android.os.AsyncTask;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

/**
 * Measures a cache folder off the main thread and shows its size ("0.00 B" when empty).
 */
public class GlideCacheUtils extends AsyncTask<File, Void, String> {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};
    private final TextView textView;

    public GlideCacheUtils(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected String doInBackground(File... dirs) {
        long size = 0;
        for (File dir : dirs) {
            size += sizeOf(dir);
        }
        return formatSize(size);
    }

    @Override
    protected void onPostExecute(String size) {
        textView.setText(size);
    }

    /**
     * listFiles returns null for a plain file, so null ends the recursion: a file counts its
     * length, and anything else that cannot be listed counts 0.
     */
    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Divides by 1024 until the value is below 1024 or the unit reaches GB, e.g. 1536 bytes gives
     * "1.50 KB"; larger totals stay in GB.
     */
    private static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f %s", size, UNITS[unit]);
    }
}
