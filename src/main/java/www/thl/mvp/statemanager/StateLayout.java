/*
 * Wraps one content child in a FrameLayout and adds four state views on top of it (loading, empty,
 * error, network error), then switches which single child is visible. The constructor reads four
 * layout resource ids from XML attributes, falling back to bundled default layouts.
 * onFinishInflate takes the XML child as the content and inflates those layouts through the
 * set*Layout methods, each of which adds its view hidden. The show* methods walk every child and
 * make only their target VISIBLE. Text, image and click setters act on the current state view, so
 * they must run after it exists and are lost when it is replaced.
 */
package www.thl.mvp.statemanager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.thl.mvp.R;

import view.state.OnViewClickListener;
import view.state.StateMarker;

public class StateLayout extends FrameLayout{

    /**
     * State views are null until onFinishInflate or a set*View call supplies them; while set, each
     * is a direct child of this layout.
     */
    private View loadingView;
    private View emptyView;
    private View errorView;
    private View netErrorView;
    private View contentView;

    /**
     * Layout ids are read in the constructor and consumed once in onFinishInflate; changing them
     * later does not touch the inflated views.
     */
    int loadingLayoutId;
    int emptyLayoutId;
    int errorLayoutId;
    int netErrorLayoutId;

    public StateLayout(Context context) {
        this(context,null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StateLayout, 0, 0);
        try{
            // Each id falls back to the bundled default layout when no value is found for its
            // attribute.
            loadingLayoutId = typedArray.getResourceId(R.styleable.StateLayout_loadingLayout, R.layout.state_loading);
            emptyLayoutId = typedArray.getResourceId(R.styleable.StateLayout_emptyLayout, R.layout.state_empty);
            errorLayoutId = typedArray.getResourceId(R.styleable.StateLayout_errorLayout, R.layout.state_error);
            netErrorLayoutId = typedArray.getResourceId(R.styleable.StateLayout_netErrorLayout, R.layout.state_net_error);
        }finally {
            // Recycling in finally returns the TypedArray to the pool even if a lookup throws.
            typedArray.recycle();
        }
    }

    /**
     * 不做任何处理
     * @param listener 监听
     * @return 自身
     */
    public StateLayout setStateListener(final StateMarker listener) {
        return this;
    }

    /**
     * Each visibility check returns false while its view is unset; the show* methods use these
     * checks to skip work when the target is already shown.
     */
    public boolean isContentVisible() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    public boolean isEmptyVisible() {
        return emptyView != null && emptyView.getVisibility() == View.VISIBLE;
    }

    public boolean isLoadingVisible() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public boolean isErrorVisible() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    /**
     * The new content is added last, so in a FrameLayout it draws above the state views. Unlike
     * them it keeps its own visibility. A null argument keeps the current content.
     */
    public StateLayout setContentView(@Nullable  View contentView) {
        if (null == contentView) return this;
        if (this.contentView != null)  removeView( this.contentView);
        addView(contentView);
        this.contentView = contentView;
        return this;
    }

    public StateLayout setEmptyImage(@DrawableRes int imgRes) {
        // A zero resource id or a missing empty view makes this a no-op. The image is set only
        // when a view with id iv_empty_state exists and is an ImageView, so custom empty layouts
        // without it are skipped silently.
        if (0 == imgRes || null == emptyView) return this;
        View imgView = emptyView.findViewById(R.id.iv_empty_state);
        if (imgView instanceof ImageView) {
            ((ImageView) imgView).setImageResource(imgRes);
        }
        return this;
    }

    /**
     * The listener is attached to the whole empty view as it is now. A later setEmptyView or
     * setEmptyLayout installs a fresh view without it, so call this after choosing the layout.
     */
    public StateLayout setEmptyRetryListener(final OnViewClickListener listener) {
        if (emptyView == null || listener == null) return this;
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public StateLayout setEmptyText(@Nullable CharSequence text) {
        // TextUtils.isEmpty treats null and "" alike and leaves the old text, so text cannot be
        // cleared through this method.
        if (TextUtils.isEmpty(text) || null == emptyView) return this;
        View tvView = emptyView.findViewById(R.id.tv_empty_state);
        if (tvView instanceof TextView) {
            ((TextView) tvView).setText(text);
        }
        return this;
    }

    /**
     * Replacing removes the old empty view, adds the new one at the end and hides it; showEmpty
     * must be called to reveal it.
     */
    public StateLayout setEmptyView(@Nullable View emptyView) {
        if (null == emptyView) return this;
        if(this.emptyView != null) removeView(this.emptyView);
        addView(emptyView);
        this.emptyView = emptyView;
        this.emptyView.setVisibility(View.GONE);
        return this;
    }

    /**
     * The layout is inflated with a null parent, so layout params on its root are not applied;
     * addView then gives it FrameLayout defaults (match_parent in both directions).
     */
    public StateLayout setEmptyLayout(@LayoutRes int layoutId){
        if (0 == layoutId) return this;
        View emptyView = View.inflate(getContext(), layoutId, null);
        return setEmptyView(emptyView);
    }

    public StateLayout setErrorImage(@DrawableRes int imgRes) {
        if (0 == imgRes || null == errorView) return this;
        View imgView = errorView.findViewById(R.id.iv_error_state);
        if (imgView instanceof ImageView) {
            ((ImageView) imgView).setImageResource(imgRes);
        }
        return this;
    }

    /**
     * The same rule applies as for the empty retry listener: it is bound only to the current error
     * view and is ignored when either the view or the listener is null.
     */
    public StateLayout setErrorRetryListener(final OnViewClickListener listener) {
        if (errorView == null || listener == null) return this;
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
            }
        });
        return this;
    }

    public StateLayout setErrorLayout(@LayoutRes int layoutId) {
        if (0 == layoutId) return this;
        View errorView = View.inflate(getContext(), layoutId, null);
        return setErrorView(errorView);
    }

    public StateLayout setErrorText(@Nullable CharSequence text) {
        if (TextUtils.isEmpty(text) || null == errorView) return this;
        View tvView = errorView.findViewById(R.id.tv_error_state);
        if (tvView instanceof TextView) {
            ((TextView) tvView).setText(text);
        }
        return this;
    }

    public StateLayout setErrorView(@Nullable View errorView) {
        if (null == errorView) return this;
        if(this.errorView != null) removeView(this.errorView);
        addView(errorView);
        this.errorView = errorView;
        this.errorView.setVisibility(View.GONE);
        return this;
    }

    /**
     * Unlike the other retry setters, this one accepts a null listener. With null, a click checks
     * connectivity and opens the settings dialog only when no network is available; otherwise the
     * click does nothing. With a listener, the connectivity check is skipped.
     */
    public StateLayout setNetErrorRetryListener(final OnViewClickListener listener) {
        if (netErrorView == null) return this;
        netErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                } else if (!isNetworkAvailable(v.getContext())) {
                    showNetworkSettingsDialog();
                }
            }
        });
        return this;
    }

    public StateLayout setLoadingLayout(@LayoutRes int layoutId){
        if (0 == layoutId) return this;
        View loadingView = View.inflate(getContext(), layoutId, null);
        return setLoadingView(loadingView);
    }

    public StateLayout setLoadingText(@Nullable CharSequence text) {
        if (TextUtils.isEmpty(text) || null == loadingView) return this;
        View tvView = loadingView.findViewById(R.id.tv_loading_state);
        if (tvView instanceof TextView) {
            ((TextView) tvView).setText(text);
        }
        return this;
    }

    /**
     * This follows the same replace-and-hide steps as setEmptyView; showLoading then reveals the
     * view.
     */
    public StateLayout setLoadingView(@Nullable View loadingView) {
        if (null == loadingView) return this;
        if(this.loadingView != null) removeView(this.loadingView);
        addView(loadingView);
        this.loadingView = loadingView;
        this.loadingView.setVisibility(View.GONE);
        return this;
    }

    public StateLayout setNetErrorImage(@DrawableRes int imgRes) {
        if (0 == imgRes || null == netErrorView) return this;
        View imgView = netErrorView.findViewById(R.id.iv_net_error_state);
        if (imgView instanceof ImageView) {
            ((ImageView) imgView).setImageResource(imgRes);
        }
        return this;
    }

    public StateLayout setNetErrorLayout(@LayoutRes int layoutId ) {
        if (0 == layoutId) return this;
        View netErrorView = View.inflate(getContext(), layoutId, null);
        return setNetErrorView(netErrorView);
    }

    public StateLayout setNetErrorText(@Nullable CharSequence text) {
        if (TextUtils.isEmpty(text) || null == netErrorView) return this;
        View tvView = netErrorView.findViewById(R.id.tv_net_error_state);
        if (tvView instanceof TextView) {
            ((TextView) tvView).setText(text);
        }
        return this;
    }

    public StateLayout setNetErrorView(@Nullable View netErrorView) {
        if (null == netErrorView) return this;
        if(this.netErrorView != null) removeView(this.netErrorView);
        addView(netErrorView);
        this.netErrorView = netErrorView;
        this.netErrorView.setVisibility(View.GONE);
        return this;
    }

    /**
     * 展示布局
     */
    public void showContent() {
        // Each show* method compares every child by reference and hides all the others, including
        // the network-error view and any extra children. If the target field is null, no child
        // matches and every child ends up GONE; for example, showEmpty called before any empty
        // view exists hides everything.
        if (isContentVisible()) return;
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child == contentView) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    public void showEmpty() {
        if (isEmptyVisible()) return;
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child == emptyView) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    public void showError() {
        if (isErrorVisible()) return;
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child == errorView) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    public void showLoading() {
        if (isLoadingVisible()) return;
        View child;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            if (child == loadingView) {
                child.setVisibility(View.VISIBLE);
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取当前布局
     */
    public View getContentView() {
        // These getters expose the live child views so callers can adjust them directly; each
        // returns null while its view is unset.
        return contentView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public View getLoadingView() {
        return loadingView;
    }

    public View getNetErrorView() {
        return netErrorView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // More than one XML child is rejected because only child 0 becomes the content. With no
        // children, getChildAt(0) returns null and contentView stays null.
        if (getChildCount() > 1) {
            throw new IllegalStateException("StateLayout can host only 1 direct child");
        }
        contentView = getChildAt(0); // the single child declared in XML is the content
        // These calls run after the content is captured, so the state views are added after it as
        // children 1 to 4, each hidden. The content keeps whatever visibility its XML gave it.
        setLoadingLayout(loadingLayoutId);
        setEmptyLayout(emptyLayoutId);
        setErrorLayout(errorLayoutId);
        setNetErrorLayout(netErrorLayoutId);
    }

    /**
     * 查看网络状态是否有效
     * @param context 上下文
     * @return 当前网络有效否
     */
    private static boolean isNetworkAvailable(Context context) {
        // Returns false when the service or an active network is missing; otherwise the answer is
        // NetworkInfo.isAvailable().
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null){
            return false;
        }
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null){
            return false;
        }
        if (ni.isAvailable()){
            return true;
        }
        return false;
    }

    private void showNetworkSettingsDialog() {
        // The negative button has no listener; AlertDialog dismisses itself on any button click.
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage("当前网络无效，请问是否去设置更换网络？")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system Settings screen (the Settings.ACTION_SETTINGS action)
                        // through the layout's context, then closes the dialog.
                        Intent wifiSettingsIntent = new Intent("android.settings.SETTINGS");
                        getContext().startActivity(wifiSettingsIntent);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("知道了", null)
                .show();
    }
}
