/*
 * Endpoint address strings: KUrl appends kk/ to Urls.Url, and each constant appends its own name
 * to KUrl. All are fixed once the class loads.
 */
package www.thl.mvp.kk;

import www.thl.mvp.base.Urls;

public class KUrls {
    /**
     * The trailing slash lets each constant below append its name directly.
     */
    public static final String KUrl = Urls.Url + "kk/";

    public static final String getGrabCode = KUrl + "getGrabCode";

    public static final String getUploadBrandMsg1 = KUrl + "getUploadBrandMsg1";

    public static final String markingErrorCode = KUrl + "markingErrorCode";

    public static final String markingErrorCode2 = KUrl + "markingErrorCode2";

    public static final String uploadBrandMsg1 = KUrl + "uploadBrandMsg1";

    public static final String uploadCodeMsg = KUrl + "uploadCodeMsg";
}
