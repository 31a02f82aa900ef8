/*
 * Base Fragment with the presenter handling of XActivity but no title or keyboard handling. The
 * presenter lives from onCreate to onDestroy, and the view is built in onCreateView. A one-time
 * lazy hook fires from whichever of onResume or onHiddenChanged first sees the fragment not hidden
 * and with a view.
 */
package www.thl.mvp.mvp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base fragment: content from getLayoutId(), bindUI on the inflated view, a presenter from newP()
 * attached on create and detached on destroy; onLazyInitView runs once, when first shown.
 */
public abstract class XFragment<P extends Presenter> extends Fragment {
    private P p;
    /**
     * It is set once and never reset, so onLazyInitView runs at most once per instance, even if
     * the view is later recreated.
     */
    private boolean lazyInited;
    /**
     * Bundle from onCreate, kept because onLazyInitView runs later; it is null on a fresh start.
     */
    private Bundle savedState;

    public abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
        p = newP();
        if (p != null) {
            p.attachV(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        bindUI(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers fragments switched by show and hide, where onResume does not fire again.
        lazyInit();
    }

    private void lazyInit() {
        // Example: a fragment added hidden gets onResume with isHidden() true, so nothing runs;
        // the later onHiddenChanged(false) runs the hook.
        if (!lazyInited && !isHidden() && getView() != null) {
            lazyInited = true;
            onLazyInitView(savedState);
        }
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public P newP() {
        return null;
    }

    public P getP() {
        return p;
    }

    public void bindUI(View rootView) {
    }

    public void showShort(int resId) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showShort(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p != null) {
            // Detached in onDestroy rather than onDestroyView, so the presenter outlives a
            // recreated view.
            p.detachV();
            p = null;
        }
    }
}
