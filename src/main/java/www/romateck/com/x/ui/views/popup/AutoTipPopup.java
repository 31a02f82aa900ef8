/*
 * Shows a list of brand suggestions in a vertical RecyclerView and hands the tapped BrandBean to a
 * caller-supplied listener. Callers get an instance from create(), fill it with setData or
 * notifyData, and register a listener with setClickListener. The adapter is created only in
 * initViews, so setData and notifyData need that step to have run first.
 */
package www.romateck.com.x.ui.views.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.u.ui.view.popup.BasePopup;
import www.romateck.com.x.bean.BrandBean;
import www.thl.com.utils.SizeUtils;

public class AutoTipPopup extends BasePopup<AutoTipPopup> {

    private RecyclerView recyclerview;
    private SreachBrandAdapter mSreachBrandAdapter;
    /**
     * Optional; while it is null, tapping an item only closes the popup.
     */
    private StrOnClickListener clickListener;

    public interface StrOnClickListener {
        void click(BrandBean selBrandBean);

    }

    public static AutoTipPopup create() {
        return new AutoTipPopup();
    }

    @Override
    protected void initAttributes() {
        setContentView(R.layout.x_layout_auto_tip);
        // Fixes the list height at 150dp, converted to pixels for the device density, while the
        // width fills the parent.
        setHeight(SizeUtils.dp2px(150));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // INPUT_METHOD_NEEDED lets the popup work alongside the soft keyboard.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setFocusAndOutsideEnable(true)
                .setFocusable(false)
                .setBackgroundDimEnable(false);
    }

    public void notifyData(List<BrandBean> selBrandBean) {
        mSreachBrandAdapter.notifyData(selBrandBean);
    }

    public void setClickListener(StrOnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setData(List<BrandBean> xpickList) {
        mSreachBrandAdapter.setData(xpickList);
    }

    @Override
    protected void initViews(View view, AutoTipPopup dialog) {

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        mSreachBrandAdapter = new SreachBrandAdapter(recyclerview.getContext(), R.layout.x_item_search_brand);
        recyclerview.setHasFixedSize(true);
        recyclerview.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerview.getContext());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setAdapter(mSreachBrandAdapter);
        mSreachBrandAdapter.setClickListener(new SreachBrandAdapter.StrOnClickListener() {
            @Override
            public void click(BrandBean selBrandBean) {
                // The popup is dismissed before the listener runs, so it is already closed when
                // the caller handles the choice.
                dismiss();
                if (clickListener != null) {
                    clickListener.click(selBrandBean);
                }
            }
        });
    }
}
