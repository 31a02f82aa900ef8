/*
 * Fetches the video list from the server and shows it. The response body is parsed as a JSON array
 * of VideoBean.
 */
package app.presenter2;

import java.util.List;

import http.HttpResponse;
import json.JsonUtils;
import http.HttpClient;

import www.romateck.com.u.bean.VideoBean;
import www.romateck.com.x.ui.activity.VideosActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class VideosPresenter extends BasePresenter<VideosActivity> {

    public void loadVideos() {
        HttpClient.post(Urls.GETVIDEOS).tag(this).execute(new HttpCallback() {
            @Override
            public void error(HttpResponse<String> response) {
                // A failed request makes the view call showLoading. No detail from the response is
                // passed on.
                VideosActivity activity = getV();
                if (activity != null) {
                    activity.showLoading();
                }
            }

            @Override
            public void success(HttpResponse<String> response) {
                // Parsing happens before the view check, so the work is done even if the screen
                // has closed.
                List<VideoBean> videoBeans = JsonUtils.parseList(response.body(), VideoBean.class);
                VideosActivity activity = getV();
                if (activity != null) {
                    activity.showVideos(videoBeans);
                }
            }
        });
    }


}
