/*
 * Writes a string to a file as UTF-8, creating any missing folders first.
 */
package www.thl.com.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileIOUtils {

    /** Writes or appends the text, making the parent folders; false on failure. */
    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // Returns false early when the missing parent folders cannot be created.
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        // With append false, an existing file is truncated. The stream is closed on both the
        // success and failure paths.
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
