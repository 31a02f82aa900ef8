/*
 * Saves a download to a file through FileConverter and keeps a loading dialog up with a live
 * percent. The converter reports progress back to this callback, which rewrites the dialog's tip.
 */
package www.thl.mvp.base;

import android.app.Activity;

import java.io.File;

import converters.FileConverter;
import http.AbstractCallback;
import http.DownloadProgress;
import http.HttpRequest;
import okhttp3.Response;

/**
 * Downloads the response into dir/fileName (an empty name takes the server's), showing a
 * LoadingDialog with the progress in percent until onFinish.
 */
public abstract class HttpDialogFileCallback extends AbstractCallback<File> {

    private final FileConverter converter;
    private final LoadingDialog dialog;
    private final String progressMsg;

    public HttpDialogFileCallback(Activity activity, String dir, String fileName) {
        this(activity, dir, fileName, "");
    }

    public HttpDialogFileCallback(Activity activity, String dir, String fileName, String progressMsg) {
        converter = new FileConverter(dir, fileName);
        // Registering this callback lets the converter's progress reach downloadProgress.
        converter.setProgressListener(this);
        dialog = new LoadingDialog(activity);
        this.progressMsg = progressMsg;
    }

    @Override
    public void onStart(HttpRequest<File> request) {
        super.onStart(request);
        // With the default empty message, the tip stays hidden until the first progress update.
        dialog.setTip(progressMsg);
        dialog.show();
    }

    @Override
    public void downloadProgress(DownloadProgress progress) {
        // A fraction of 0.456 shows as the message plus ' 45%'; the cast truncates rather than
        // rounds.
        dialog.setTip(progressMsg + " " + (int) (progress.fraction * 100) + "%");
    }

    @Override
    public File convertResponse(Response response) throws Throwable {
        return converter.convertResponse(response);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        dialog.dismiss();
    }
}
