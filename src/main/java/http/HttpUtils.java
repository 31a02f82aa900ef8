/*
 * Static helpers. runOnUiThread posts work to the main looper, or runs it at once when already
 * there. getNetFileName picks a name for a downloaded file. The file helpers act only when the
 * folder is missing or the file exists.
 */
package http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Response;

/**
 * Main-thread delivery and the small file helpers of downloads.
 */
public class HttpUtils {

    private static Handler mainHandler;

    public static void runOnUiThread(Runnable runnable) {
        // Running inline on the main thread keeps order with the caller; the handler is created
        // lazily under the class lock.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }
        synchronized (HttpUtils.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    /**
     * The file name from the Content-Disposition header, else the last segment of the url.
     */
    public static String getNetFileName(Response response, String url) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null) {
            int index = disposition.indexOf("filename=");
            if (index >= 0) {
                // Example: attachment; filename="report.pdf" gives report.pdf, and filename=a.txt;
                // size=3 is cut at the semicolon to a.txt.
                String name = disposition.substring(index + "filename=".length()).replace("\"", "").trim();
                int end = name.indexOf(';');
                if (end >= 0) {
                    name = name.substring(0, end);
                }
                if (!TextUtils.isEmpty(name)) {
                    // getName keeps only the last path part of the header's name.
                    return new File(name).getName();
                }
            }
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        // Example: files/my%20doc.pdf?x=1 loses the query, takes my%20doc.pdf and decodes it to my
        // doc.pdf.
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(name)) {
            // A url that ends in a slash yields an empty name, so a timestamped placeholder is
            // used.
            name = "nofilename_" + System.currentTimeMillis();
        }
        return new File(name).getName();
    }

    public static void createFolder(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    public static void deleteFile(File file) {
        if (file.exists()) {
            file.delete();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
