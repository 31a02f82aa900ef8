/*
 * A FrameLayout that inflates a layout holding a ViewPager, an indicator row and an entry button,
 * and listens for page changes. Each constructor chains to the three-argument one, which inflates
 * the layout before looking up its child views. When a page is selected, the entry button is shown
 * only on the last page (if that behaviour is enabled), and the indicator dots are switched
 * between the selected and unselected drawables.
 */
package www.thl.mvp.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.thl.mvp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 : 引导界面
 */
public class GuidePage extends FrameLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private Context context;
    /**
     * The size of this list decides which position onPageSelected treats as the last page.
     */
    private List<View> views = new ArrayList<>();
    private Button entryButton;
    /**
     * When false, onPageSelected leaves the entry button's visibility untouched.
     */
    private boolean showEntryButton = false;
    /**
     * Holds the indicator views. onPageSelected casts every child to ImageView, so each child must
     * be one.
     */
    private LinearLayout indicatorContainer;
    private GradientDrawable selectedDrawable;
    private GradientDrawable unselectedDrawable;

    public GuidePage(Context context) {
        this(context, null);
    }

    public String TAG = "GuidePage";

    public GuidePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuidePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The layout has to be inflated into this frame before any of the findViewById lookups
        // below can find their views.
        View.inflate(context, R.layout.guide_page, this);
        viewPager = findViewById(R.id.viewPager);
        indicatorContainer = findViewById(R.id.llIndicateContainer);
        entryButton = findViewById(R.id.btnEntry);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (showEntryButton) {
            // With 4 pages, position 3 shows the button and positions 0 to 2 hide it.
            if (position == views.size() - 1) {
                entryButton.setVisibility(VISIBLE);
            } else {
                entryButton.setVisibility(GONE);
            }
        }
        // Child index i is matched to page position i. For example, selecting position 1 of 3
        // gives the second dot the selected drawable and the other two the unselected one.
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            ImageView imageView = (ImageView) indicatorContainer.getChildAt(i);
            if (i == position) {
                imageView.setImageDrawable(selectedDrawable);
            } else {
                imageView.setImageDrawable(unselectedDrawable);

            }

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
