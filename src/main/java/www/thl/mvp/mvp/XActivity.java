/*
 * Base AppCompatActivity whose onCreate calls a fixed chain of hooks that subclasses override, and
 * whose onDestroy undoes the presenter and XActivityTack registration. The title bar is looked up
 * through getTitleBarId(), falling back to the whole window, and both the system back key and the
 * layout's tv_back view lead to onBackPressedSupport. dispatchTouchEvent hides the soft keyboard
 * when a down lands outside the views the subclass lists. It also offers short toast helpers.
 */
package www.thl.mvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.thl.mvp.R;

import www.thl.mvp.base.XActivityTack;

/**
 * Base screen: content from getLayoutId(), title from getActivityTitle() on the title bar, a
 * presenter from newP() attached here and detached on destroy, then bindUI, bindEvent and
 * initData. The screen is kept in XActivityTack while it lives.
 */
public abstract class XActivity<P extends Presenter> extends AppCompatActivity {
    /**
     * Set to this in onCreate, so it is null before that call.
     */
    protected Activity context;
    private P p;

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Registered first, and removed again in onDestroy, so the tack holds the screen only
        // between these two calls.
        XActivityTack.tack.addActivity(this);
        // The presenter is attached before setContentView, so bindUI, bindEvent and initData can
        // already use getP().
        p = newP();
        if (p != null) {
            p.attachV(this);
        }
        setContentView(getLayoutId());
        // The first child of the system content frame is the root of the layout just set, and it
        // is what bindUI receives.
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        initImmersionBar();
        // The title is set before bindUI, so a subclass can still overwrite the title text there.
        initTitleBar();
        bindUI(rootView);
        bindEvent();
        initData(savedInstanceState);
    }

    private View titleBar() {
        // With an id of 0 the lookup is skipped, and a missing view falls back to the decor view,
        // so tv_title and tv_back are then searched for across the whole screen.
        View bar = getTitleBarId() == 0 ? null : findViewById(getTitleBarId());
        return bar != null ? bar : getWindow().getDecorView();
    }

    private void initTitleBar() {
        if (getActivityTitle() != 0) {
            setMTitle(getString(getActivityTitle()));
        }
        // When the layout has no tv_back, no listener is set; the system back key still reaches
        // onBackPressedSupport through onBackPressed.
        View back = titleBar().findViewById(R.id.tv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressedSupport();
                }
            });
        }
    }

    /** Status bar set-up of a screen that styles it itself. */
    protected void initImmersionBar() {
    }

    /** String resource of the title, 0 keeps the layout's text. */
    public int getActivityTitle() {
        return 0;
    }

    /** Id of the view that holds the title bar's tv_title and tv_back, 0 for the whole screen. */
    protected int getTitleBarId() {
        return 0;
    }

    public void setMTitle(String title) {
        View view = titleBar().findViewById(R.id.tv_title);
        // instanceof also rejects null, so a layout without tv_title ignores the title.
        if (view instanceof TextView) {
            ((TextView) view).setText(title);
        }
    }

    /**
     * Returns null by default; then no presenter is attached and getP() returns null.
     */
    public P newP() {
        return null;
    }

    public P getP() {
        return p;
    }

    public void bindUI(View rootView) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    public void bindEvent() {
    }

    /**
     * Ids of the edit texts of the screen: a touch outside them (and outside filterViewByIds())
     * hides the soft keyboard.
     */
    protected int[] hideSoftByEditViewIds() {
        return null;
    }

    /** Views a touch may land on without hiding the soft keyboard. */
    protected View[] filterViewByIds() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both hooks run for every touch event, not only downs.
        int[] ids = hideSoftByEditViewIds();
        View[] views = filterViewByIds();
        // Only ACTION_DOWN is checked, so a gesture that starts inside an edit text and ends
        // outside keeps the keyboard.
        if ((ids != null || views != null) && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            // Nothing happens when no view has focus. Example: ids {et_name}, focus on et_name and
            // a down below it: the keyboard is hidden and et_name loses focus.
            if (focus != null && !touchesAny(ids, views, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                focus.clearFocus();
            }
        }
        // The event is always passed on, so the touched view still gets its click.
        return super.dispatchTouchEvent(ev);
    }

    private boolean touchesAny(int[] ids, View[] views, MotionEvent ev) {
        if (ids != null) {
            for (int id : ids) {
                // An id that is not in this layout gives a null view, which touches() counts as
                // not touched.
                if (touches(findViewById(id), ev)) return true;
            }
        }
        if (views != null) {
            for (View view : views) {
                if (touches(view, ev)) return true;
            }
        }
        return false;
    }

    private static boolean touches(View view, MotionEvent ev) {
        Rect rect = new Rect();
        // Raw screen coordinates are compared against the global visible rect, so views in any
        // parent compare alike; a view that is not VISIBLE or is fully clipped never counts.
        return view != null && view.getVisibility() == View.VISIBLE && view.getGlobalVisibleRect(rect)
                && rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /**
     * The default only finishes; override it to handle back from both the key and tv_back.
     */
    public void onBackPressedSupport() {
        finish();
    }

    public void showShort(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's weak reference is cleared, so a later getV() in it gives null.
        if (p != null) {
            p.detachV();
            p = null;
        }
        XActivityTack.tack.removeActivity(this);
    }
}
