/*
 * Fetches the video list over HTTP and gives the parsed VideoBean list to VideosActivity. It skips
 * the update when getV() returns null, since the reply may arrive after the view is gone.
 */
package app.presenter;

import java.util.List;

import json.JsonUtils;
import http.HttpResponse;
import http.HttpRequest;
import http.HttpClient;

import www.romateck.com.u.bean.VideoBean;
import www.romateck.com.u.ui.activity.VideosActivity;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class VideosPresenter extends BasePresenter<VideosActivity> {


    public void loadVideos() {
        HttpRequest request = (HttpRequest) HttpClient.get(Urls.GETVIDEOS).tag(this);
        request.execute(new HttpCallback() {
            @Override
            public void success(HttpResponse<String> response) {
                // The body is parsed as a JSON array of VideoBean. The list is passed on
                // unchanged, with no check for emptiness.
                List<VideoBean> list = JsonUtils.parseList(response.getBody(), VideoBean.class);
                VideosActivity v = getV();
                if (v != null){
                    v.showVideos(list);
                }
            }

            @Override
            public void error(HttpResponse<String> response) {
                VideosActivity v = getV();
                if (v != null){
                    // On error the view shows its empty page.
                    v.showLoading();
                }

            }
        });
    }
}
