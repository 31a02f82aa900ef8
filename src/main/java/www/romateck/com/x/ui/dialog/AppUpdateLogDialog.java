/*
 * Shows a non-cancelable dialog that lists update log entries and offers to open the app store
 * details page for a fixed package id. The caller passes the entries and the forced flag through
 * setUpdateLogs before showing the dialog. onViewCreated then reads those fields to fill the
 * RecyclerView through the inner adapter and to hide or show the cancel button. Because
 * setCancelable(false) blocks back presses, the dialog closes only through its buttons, and when
 * forced is true the store button is the only one left.
 */
package www.romateck.com.x.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.AppUpdateLog;
import www.thl.mvp.superadapter.SingleAdapter;
import www.thl.mvp.superadapter.SuperViewHolder;

public class AppUpdateLogDialog extends DialogFragment {
    private RecyclerView recyclerView;
    private AppUpdateLogDialog.MessageAdpter messageAdapter;
    /**
     * Handed to the adapter once in onViewCreated, so assigning a new list after the view exists
     * does not change what is displayed.
     */
    private List<AppUpdateLog> logs;
    private boolean forced;

    /**
     * Chainable setter that returns this, so it can be followed directly by show. It must run
     * before the view is created, because onViewCreated is the only place these fields are read.
     */
    public AppUpdateLogDialog setUpdateLogs(List<AppUpdateLog> logs, boolean forced) {
        this.logs = logs;
        this.forced = forced;
        return AppUpdateLogDialog.this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.x_dialog_appupdatelog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The width is 85% of the default display width, truncated to int, so a 1080 px wide
        // screen gives 918 px; the height follows the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        setCancelable(false);

        recyclerView = view.findViewById(R.id.recyclerview);
        //设置recy大小固定
        recyclerView.setHasFixedSize(true);


        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        //设置适配器
        messageAdapter = new AppUpdateLogDialog.MessageAdpter(getActivity());
        recyclerView.setAdapter(messageAdapter);

        if (messageAdapter != null)
            messageAdapter.setData(logs);
        view.findViewById(R.id.btn_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //到谷歌市场
                Uri uri = Uri.parse("market://details?id=www.romateck.com.x");
                // The store page is launched as a separate task and is not kept in history once
                // the user leaves it, so it does not stack on this app's screens.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // If no app can handle the market URI, the exception is only printed and the
                // dialog is still dismissed below.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dismiss();
            }
        });
        View view_bt = view.findViewById(R.id.btn_quxiao);
        // With forced set, the cancel button is GONE rather than just invisible, so it takes no
        // layout space and cannot be tapped.
        if (forced)
            view_bt.setVisibility(View.GONE);
        else
            view_bt.setVisibility(View.VISIBLE);
        view_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Binds each AppUpdateLog into the x_item_message row layout, the same row layout that
     * SystemMessageDialog uses.
     */
    public class MessageAdpter extends SingleAdapter<AppUpdateLog> {
        public MessageAdpter(Context context) {
            super(context, R.layout.x_item_message);
        }

        @Override
        protected void bindData(SuperViewHolder holder, AppUpdateLog model, int position) {
            super.bindData(holder, model, position);
            TextView tv_title, tv_content, tv_time;
            tv_title = (TextView) holder.findView(R.id.tv_title);
            tv_content = (TextView) holder.findView(R.id.tv_content);
            tv_time = (TextView) holder.findView(R.id.tv_time);
            tv_title.setText(model.title);
            // The stored text marks line breaks with "&&", so "Fixes&&Speedups" is shown on two
            // lines. content must be non-null, since replace is called on it directly.
            tv_content.setText(model.content.replace("&&", "\n"));
            tv_time.setText(model.add_time);
        }
    }
}
