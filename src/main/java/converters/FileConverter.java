/*
 * Saves an OkHttp response body to a local file and returns that file, or null when the response
 * has no body. convertResponse fills in a default directory and a file name from HttpUtils,
 * creates the folder, rejects names that resolve outside it, deletes any existing file, then
 * copies the stream in 8 KB chunks. When a listener has been set through setProgressListener,
 * every chunk feeds one shared DownloadProgress, and updates are posted to the UI thread by
 * notifyProgress.
 */
package converters;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import http.DownloadProgress;
import http.HttpUtils;
import http.ProgressCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class FileConverter implements ResponseConverter<File> {

    /**
     * Appended directly to the external storage root when no directory is given, so the default
     * folder is that root plus /download/.
     */
    public static final String DOWNLOAD_DIR_SUFFIX = File.separator + "download" + File.separator;

    /**
     * 目前下载目录
     */
    private String directory;

    /**
     * 下载文件名
     */
    private String fileName;

    /**
     * 进度监听
     */
    private ProgressCallback<File> progressListener;

    public FileConverter(String directory, String fileName) {
        this.directory = directory;
        this.fileName = fileName;
    }

    /**
     * 把下载进度回调到主线程
     */
    private void notifyProgress(final DownloadProgress progress) {
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener field is read when the posted Runnable runs on the UI thread, not
                // when the update was queued.
                progressListener.downloadProgress(progress);
            }
        });
    }

    /**
     * 将响应转换成文件保存到本地
     */
    @Override
    public File convertResponse(Response response) throws IOException {
        File fileUploadFile = null;
        String url = response.request().url().toString();
        if (TextUtils.isEmpty(directory)) {
            // The field itself is overwritten, so a reused converter keeps this default, and the
            // file name chosen below, for later responses.
            directory = Environment.getExternalStorageDirectory() + DOWNLOAD_DIR_SUFFIX;
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = HttpUtils.getNetFileName(response, url);
        }
        File dir = new File(directory);
        HttpUtils.createFolder(dir);
        File file = new File(dir, fileName);
        // Canonical paths resolve .. segments, so a name like ../x that lands outside dir is
        // rejected before anything is deleted or written.
        if (!isInsideDirectory(dir, file)) {
            throw new IOException("Invalid download file name: " + fileName);
        }
        HttpUtils.deleteFile(file);
        byte[] buffer = new byte[1024 * 8];
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            ResponseBody body = response.body();
            if(body == null){
                return null;
            }

            is = body.byteStream();
            DownloadProgress progress = new DownloadProgress();
            progress.totalSize = body.contentLength();
            progress.fileName = fileName;
            progress.filePath = file.getAbsolutePath();
            progress.status = 2;
            progress.url = url;
            progress.tag = url;

            int len;
            fos = new FileOutputStream(file);
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                if (progressListener != null) {
                    // changeProgress receives the chunk length, and the action posts the same
                    // mutable progress object to the UI thread.
                    DownloadProgress.changeProgress(progress, len, new DownloadProgress.Action() {
                        @Override
                        public void call(DownloadProgress progress) {
                            notifyProgress(progress);
                        }
                    });
                }
            }
            fos.flush();
            fileUploadFile = file;
        } finally {
            HttpUtils.closeQuietly(is);
            HttpUtils.closeQuietly(fos);
        }
        return fileUploadFile;
    }

    /**
     * 判断文件是否位于下载目录之内
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/download2 from counting as inside
        // /data/download.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Must be set before convertResponse for progress to be reported, because the copy loop checks
     * it on every chunk.
     */
    public void setProgressListener(ProgressCallback<File> progressListener) {
        this.progressListener = progressListener;
    }
}
