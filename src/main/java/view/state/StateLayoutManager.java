/*
 * Wraps an Activity's content, a Fragment's parent view, or a given view in a StateLayout so that
 * loading, empty, error and net-error states can take its place. Builder collects the container,
 * layouts, views, images, texts and retry listeners. build runs the private constructor, which
 * swaps the StateLayout into the parent at the content's position and then calls applyBuilder to
 * copy the settings over. After that, the show methods and withEmptyText act on the stored
 * StateLayout.
 */
package view.state;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.thl.mvp.R;

import www.thl.mvp.statemanager.StateLayout;

public class StateLayoutManager {

    /**
     * Set only in applyBuilder at the end of the constructor, so it is non-null for every built
     * instance.
     */
    private StateLayout stateLayout;

    public static Builder create(Context context) {
        return new Builder(context);
    }

    private void applyBuilder(StateLayout stateLayout, Builder builder) {
        // Both the layout resource and the view are passed for each state, and StateLayout decides
        // between them; the Builder setters keep the two exclusive for the empty state.
        stateLayout.setLoadingLayout(builder.loadingLayoutRes)
                .setLoadingView(builder.loadingView)
                .setLoadingText(builder.loadingText);

        stateLayout.setEmptyLayout(builder.emptyLayoutRes)
                .setEmptyView(builder.emptyView)
                .setEmptyImage(builder.emptyImageRes)
                .setEmptyText(builder.emptyText);

        stateLayout.setErrorLayout(builder.errorLayoutRes)
                .setErrorView(builder.errorView)
                .setErrorImage(builder.errorImageRes)
                .setErrorText(builder.errorText);

        stateLayout.setNetErrorLayout(builder.netErrorLayoutRes)
                .setNetErrorView(builder.netErrorView)
                .setNetErrorImage(builder.netErrorImageRes)
                .setNetErrorText(builder.netErrorText);

        // The state listener is reset to null, so none is carried over.
        stateLayout.setEmptyRetryListener(builder.emptyRetryListener)
                .setErrorRetryListener(builder.errorRetryListener)
                .setNetErrorRetryListener(builder.netErrorRetryListener)
                .setStateListener(null);
        this.stateLayout = stateLayout;
    }

    /**
     * Overrides the empty text from the Builder after build, and returns this for chaining.
     */
    public StateLayoutManager withEmptyText(String emptyText) {
        stateLayout.setEmptyText(emptyText);
        return this;
    }

    public void showContent() {
        stateLayout.showContent();
    }


    public void showEmpty() {
        stateLayout.showEmpty();
    }


    public void showLoading() {
        stateLayout.showLoading();
    }


    private StateLayoutManager(Builder builder) {
        Context context;
        ViewGroup rootView;
        if (builder.container instanceof Activity) {
            // For an Activity, the parent is the android.R.id.content frame and its first child is
            // taken as the content.
            rootView = (ViewGroup) ((Activity) builder.container).findViewById(android.R.id.content);
            context = (Activity) builder.container;
        } else if (builder.container instanceof Fragment) {
            Fragment fragment = (Fragment) builder.container;
            context = fragment.getActivity();
            // For a Fragment, the parent of the fragment's view is used and that parent's first
            // child is wrapped, so the fragment's view must already exist.
            rootView = (ViewGroup) fragment.getView().getParent();
        } else if (builder.container instanceof View) {
            rootView = (ViewGroup) ((View) builder.container).getParent();
            // A detached view has no parent to swap into, so it is rejected.
            if (rootView == null)
                throw new IllegalArgumentException("the view must already has a parent ");
            context = ((View) builder.container).getContext();
        } else {
            // Also reached when build is called without a container, since null fails every
            // instanceof test.
            throw new IllegalArgumentException("the container's type must be Fragment or Activity or a view ");
        }
        int childCount = rootView.getChildCount();

        View child = (builder.container instanceof View) ? ((View) builder.container) : rootView.getChildAt(0);
        int index = 0;
        // Only a plain view needs its position looked up; for an Activity or Fragment the wrapped
        // child is at index 0. For example, a view at index 2 of a LinearLayout gets its
        // StateLayout at index 2.
        if (builder.container instanceof View) {
            for (int i = 0; i < childCount; i++) {
                if (rootView.getChildAt(i) == (View) builder.container) {
                    index = i;
                    break;
                }
            }
        }
        // The child has to leave its parent before setContentView can add it to the StateLayout,
        // since a view can have only one parent.
        rootView.removeView(child);
        StateLayout stateLayout = new StateLayout(context);
        // The child's layout params are reused so that the StateLayout takes the same size and
        // place in the parent.
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        stateLayout.setContentView(child);
        rootView.addView(stateLayout, index, layoutParams);
        applyBuilder(stateLayout, builder);
    }

    public static class Builder {
        private Object container;
        private CharSequence emptyText;
        private CharSequence errorText;
        private CharSequence netErrorText;
        private CharSequence loadingText;

        /**
         * Default layouts for each state; setEmptyView sets the empty one to 0.
         */
        private int loadingLayoutRes = R.layout.state_loading;
        private int emptyLayoutRes = R.layout.state_empty;
        private int errorLayoutRes = R.layout.state_error;
        private int netErrorLayoutRes = R.layout.state_net_error;

        private View loadingView;

        private View netErrorView;

        private View emptyView;

        private View errorView;

        private OnViewClickListener errorRetryListener;

        private OnViewClickListener emptyRetryListener;

        private OnViewClickListener netErrorRetryListener;

        private Context context;

        private int emptyImageRes;

        private int errorImageRes;

        private int netErrorImageRes;

        /**
         * This context is used only to resolve string resources in setEmptyTextRes and
         * setSubTextRes.
         */
        public Builder(@NonNull Context context) {
            this.context = context;
        }

        public Builder setEmptyTextRes(@StringRes int resId) {
            // Resolved when called and stored as a CharSequence, which keeps any styling the
            // resource has.
            this.emptyText = context.getText(resId);
            return this;
        }

        public StateLayoutManager build() {
            return new StateLayoutManager(this);
        }

        public Builder setContainer(@NonNull Object container) {
            this.container = container;
            return this;
        }

        public Builder wrap(@NonNull Object container) {
            // wrap, withView and withTarget all just call setContainer.
            return setContainer(container);
        }

        public Builder withView(@NonNull Object container) {
            return setContainer(container);
        }

        public Builder withTarget(@NonNull Object container) {
            return setContainer(container);
        }

        /**
         * The view that showLoading puts in place of the content.
         */
        public Builder setLoadingView(@NonNull View loadingView) {
            this.loadingView = loadingView;
            return this;
        }


        public Builder setEmptyRetryListener(OnViewClickListener listener) {
            this.emptyRetryListener = listener;
            return this;
        }

        public Builder setEmptyView(@NonNull View emptyView) {
            // Setting a view zeroes the empty layout resource, and setEmptyLayoutRes nulls the
            // view, so whichever of the two is called last wins.
            this.emptyLayoutRes = 0;
            this.emptyView = emptyView;
            return this;
        }

        public Builder setEmptyLayoutRes(@LayoutRes int emptyLayoutRes) {
            this.emptyLayoutRes = emptyLayoutRes;
            this.emptyView = null;
            return this;
        }

        public Builder setRetryListener(OnViewClickListener retryListener) {
            // Sets only the error-state retry listener.
            this.errorRetryListener = retryListener;
            return this;
        }

        public Builder setSubTextRes(@StringRes int resId) {
            // The resolved text is stored as the error text.
            this.errorText = context.getText(resId);
            return this;
        }
    }
}
