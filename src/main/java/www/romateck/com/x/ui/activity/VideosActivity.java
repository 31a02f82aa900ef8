package www.romateck.com.x.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.presenter2.VideosPresenter;

import view.state.StateLayoutManager;

import www.romateck.com.x.R;
import www.romateck.com.u.bean.VideoBean;
import www.romateck.com.x.ui.adapter.VideosAdpter;

/**
 * Lists video tutorials from VideosPresenter; tapping one opens its URL in an outside app.
 */
public class VideosActivity extends TActivity<VideosPresenter>
        implements View.OnClickListener {

    private StateLayoutManager statePage;
    private RecyclerView recyclerView;
    private VideosAdpter adapter;

    @Override
    public VideosPresenter newP() {
        return new VideosPresenter();
    }

    /**
     * The presenter calls showLoading, and it switches the state page to its empty view.
     */
    public void showLoading() {
        statePage.showEmpty();
    }

    /**
     * After the data is set, the state page calls showContent to show the list.
     */
    public void showVideos(List<VideoBean> messages) {
        adapter.setData(messages);
        statePage.showContent();
    }

    @Override
    public void bindUI(View rootView) {
        recyclerView = findViewById(R.id.recyclerview);
        adapter = new VideosAdpter(this);
        adapter.setListener(new VideosAdpter.VideosListener() {
            @Override
            public void onVideoClick(VideoBean advertiseBean) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // An item without a url is ignored, and so is a link that no installed app can
                // open.
                if (advertiseBean.url == null) {
                    return;
                }
                Uri uri = Uri.parse(advertiseBean.url);
                intent.setData(uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app can open this link.
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        recyclerView.setAdapter(adapter);
        View emptyView = findViewById(R.id.flt_state);
        statePage = StateLayoutManager.create(this)
                .withView(emptyView)
                .setEmptyTextRes(R.string.no_videos)
                .build();
        // The page starts in the loading state until the presenter reports back.
        statePage.showLoading();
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
        getP().loadVideos();
    }

    @Override
    public void onClick(View v) {

    }
}
