/*
 * Mutable state for one download, updated by changeProgress, which adds bytes, recomputes fraction
 * and speed, and limits how often callbacks fire.
 */
package http;

/**
 * State of one download: bytes so far, total, and where the file goes.
 */
public class DownloadProgress {

    /** Milliseconds between two progress reports. */
    private static final long REFRESH_INTERVAL = 300;

    public String tag;
    public String url;
    public String fileName;
    public String filePath;
    public int status;
    public long totalSize;
    public long currentSize;
    public float fraction;
    public long speed;

    private long lastRefreshTime;
    private long bytesSinceRefresh;

    public interface Action {
        void call(DownloadProgress progress);
    }

    /**
     * Adds writeSize bytes and reports through action at most once per interval, and always at
     * the end.
     */
    public static DownloadProgress changeProgress(DownloadProgress progress, long writeSize, Action action) {
        progress.currentSize += writeSize;
        progress.bytesSinceRefresh += writeSize;
        // With an unknown total (zero or negative), fraction keeps its last value and done stays
        // false, so reports come only when the interval has passed.
        if (progress.totalSize > 0) {
            progress.fraction = progress.currentSize * 1.0f / progress.totalSize;
        }
        long now = System.currentTimeMillis();
        boolean done = progress.totalSize > 0 && progress.currentSize >= progress.totalSize;
        if (now - progress.lastRefreshTime >= REFRESH_INTERVAL || done) {
            long interval = now - progress.lastRefreshTime;
            // Speed is bytes per second over the last interval; for example, 150000 bytes over 300
            // ms gives 500000. The first report sees lastRefreshTime 0, so it sets no speed.
            if (interval > 0 && progress.lastRefreshTime > 0) {
                progress.speed = progress.bytesSinceRefresh * 1000 / interval;
            }
            progress.lastRefreshTime = now;
            progress.bytesSinceRefresh = 0;
            if (action != null) {
                action.call(progress);
            }
        }
        return progress;
    }
}
