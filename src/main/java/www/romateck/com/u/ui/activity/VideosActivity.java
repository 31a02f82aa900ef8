/*
 * Shows the tutorial list once the presenter's request returns, switching the state page between
 * the list and its empty view. bindUI creates the adapter and the state page, so showVideos and
 * showLoading need it to have run first, since each dereferences them. initData starts the load
 * only after the superclass's own setup. A tapped row with a URL is handed to whatever app answers
 * ACTION_VIEW.
 */
package www.romateck.com.u.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.presenter.VideosPresenter;

import view.state.StateLayoutManager;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.VideoBean;
import www.romateck.com.u.ui.adapter.VideosAdpter;

/**
 * The video tutorials from VideosPresenter; a tap opens the video's URL in an outside app.
 */
public class VideosActivity extends TActivity<VideosPresenter> {

    /**
     * Null until bindUI builds it around flt_state.
     */
    private StateLayoutManager statePage;
    private VideosAdpter adapter;

    @Override
    public VideosPresenter newP() {
        return new VideosPresenter();
    }

    /**
     * The presenter calls showLoading when the request fails, and it switches the state page to its
     * empty view.
     */
    public void showLoading() {
        statePage.showEmpty();
    }

    public void showVideos(List<VideoBean> videos) {
        adapter.setData(videos);
        // A null list and an empty one both show the empty view with the no_videos text, while one
        // or more videos show the rows.
        if (videos == null || videos.isEmpty()) {
            statePage.showEmpty();
        } else {
            statePage.showContent();
        }
    }

    @Override
    public void bindUI(View rootView) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new VideosAdpter(this);
        adapter.setOnVideoClickListener(new VideosAdpter.OnVideoClickListener() {
            @Override
            public void onVideoClick(VideoBean videoBean) {
                // A row without a URL ignores the tap rather than parsing a null string.
                if (videoBean.url == null) {
                    return;
                }
                try {
                    // If nothing answers the intent, the catch below leaves the user on the list
                    // with no message.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoBean.url)));
                } catch (ActivityNotFoundException e) {
                    // No installed app can open this link.
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        statePage = StateLayoutManager.create(this)
                .withView(findViewById(R.id.flt_state))
                .setEmptyTextRes(R.string.no_videos)
                .build();
        // Starts on the list view, so the empty text is not shown while the first request is still
        // out.
        statePage.showContent();
    }

    @Override
    public int getActivityTitle() {
        return R.string.x_video_tutorial;
    }

    @Override
    public int getLayoutId() {
        return R.layout.x_activity_videos;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The request starts after super.initData.
        getP().loadVideos();
    }
}
