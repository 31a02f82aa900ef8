/*
 * A vertical index bar that draws letters (A to Z, plus any added with addLetters) in rows of
 * equal height, circles the touched row and reports touches to an OnLetterChangedListener.
 * Construction goes through initAttributes, which sets defaults, applies styled attributes, then
 * builds the paint, the letters, the circle radius and a popup anchored to the activity's content
 * view. onMeasure sets itemHeight, and both onDraw and getIndexAt rely on it. onTouchEvent maps
 * the touch y to a row, shows the popup on ACTION_DOWN and dismisses it on ACTION_UP, stores the
 * row and action, and redraws.
 */
package www.thl.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.thl.mvp.R;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexView extends View {
    private Paint paint;
    private List<String> letters = new ArrayList<>();
    /**
     * -1 means no row is selected, so onDraw highlights nothing until the first touch.
     */
    private int selectedIndex = -1;
    /**
     * When true, the highlight stays after ACTION_UP; when false, lifting the finger clears it. A
     * view built without attrs keeps this false, because the attribute default of true is applied
     * only when attrs is non-null.
     */
    private boolean drawCircleOnActionUp = false;
    private int textSize;
    private int textColor, textSelectedColor;
    /**
     * Together with selectedIndex, this lets onTouchEvent skip events that repeat both the row and
     * the action.
     */
    private int lastAction;
    private int circleColor;
    private int circlePadding;

    public LetterIndexView(Context context) {
        this(context, null, 0);
    }

    /**
     * Appends "A" through "Z", 26 entries, after any letters already in the list.
     */
    private void initLetters() {
        for (int i = 0; i < 26; i++) {
            letters.add(String.valueOf(Character.toUpperCase((char) ('a' + i))));
        }
    }

    private float circleRadius;
    private float circleGap;

    /**
     * The radius is half the width of the first letter plus gap and padding. For example, a
     * 12px-wide letter with a 2px gap and 2px padding gives 6 + 2 + 2 = 10px. Without reset, the
     * value is only computed while it is still zero.
     */
    private void updateCircleRadius(boolean reset) {
        if (reset || circleRadius == 0)
            circleRadius = (float) (paint.measureText(letters.get(0)) / 2.0f + circleGap + circlePadding);
    }

    private boolean showPopup = true;

    public LetterIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }




    private TextView popupText;



    private PopupWindow popupWindow;

    private TextView createPopupText() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        return textView;
    }



    private int dipToPx(float dip) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics()));
    }

    private OnLetterChangedListener listener;
    private int itemSpace;
    private float itemHeight;
    /**
     * A y at or past the view's height maps to the last row, and a y at or above 0 maps to the
     * first. Other values have the top padding removed, are divided by itemHeight and clamped. For
     * example, with 20px rows, 10px top padding and y = 55: (55 - 10) / 20 = 2, which is "C".
     */
    private int getIndexAt(float y) {
        if (y >= getHeight()) return letters.size() - 1;
        if (y <= 0) return 0;
        int index = (int) ((y - getPaddingTop()) / itemHeight);
        return (index <= letters.size() - 1) ? Math.max(index, 0) : letters.size() - 1;
    }
    private View anchorView;

    private View findContentView(Activity activity) {
        View contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // If the decor view lookup returns null, this falls back to the first child of the
        // activity's content container.
        return contentView == null ? ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) : contentView;
    }

    private void initAttributes(AttributeSet attrs) {
        setDefaults();
        // For each attribute, a value of zero is treated as unset, so an explicit 0 cannot
        // override the defaults set above.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.LetterIndex);
            int attrTextSize = a.getInteger(R.styleable.LetterIndex_text_size, 0);
            // text_size is read as a plain integer and treated as sp.
            if (attrTextSize != 0)
                textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, attrTextSize, getResources().getDisplayMetrics());
            int attrTextColor = a.getColor(R.styleable.LetterIndex_text_color, 0);
            if (attrTextColor != 0)
                textColor = attrTextColor;
            int attrTextSelectedColor = a.getColor(R.styleable.LetterIndex_text_selected_color, 0);
            if (attrTextSelectedColor != 0)
                textSelectedColor = attrTextSelectedColor;
            int attrCirclePadding = (int) a.getDimension(R.styleable.LetterIndex_circle_padding, 0);
            if (attrCirclePadding != 0)
                circlePadding = attrCirclePadding;
            int attrCircleColor = a.getColor(R.styleable.LetterIndex_circle_color, 0);
            if (attrCircleColor != 0)
                circleColor = attrCircleColor;
            int attrItemSpace = (int) a.getDimension(R.styleable.LetterIndex_item_space, 0);
            if (attrItemSpace != 0)
                itemSpace = attrItemSpace / 2;
            drawCircleOnActionUp = a.getBoolean(R.styleable.LetterIndex_draw_circle_action_up, true);
            showPopup = a.getBoolean(R.styleable.LetterIndex_show_pop, true);
            a.recycle();
        }
        // The paint and letters must exist before updateCircleRadius, which measures the first
        // letter with this paint.
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        initLetters();
        updateCircleRadius(true);
        initPopupWindow();
        // The popup anchor is only found when the context is an Activity. Otherwise anchorView
        // stays null and ACTION_DOWN shows no popup.
        if (getContext() instanceof Activity) {
            anchorView = findContentView((Activity) getContext());
        }
        invalidate();
    }

    private void initPopupWindow() {
        popupText = createPopupText();
        popupWindow = new PopupWindow(popupText, dipToPx(100), dipToPx(100));
        popupWindow.setBackgroundDrawable(getShapeDrawable());
    }


    private void setDefaults() {
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics());
        circleGap = dipToPx(2);
        circlePadding = dipToPx(2);
        itemSpace = dipToPx(5);
        textColor = Color.BLACK;
        textSelectedColor = Color.WHITE;
        circleColor = Color.RED;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int n = 0; n < letters.size(); n++) {
            // The vertical center of row n, e.g. with 20px rows row 2 is centered at 50 plus the
            // top padding.
            float centerY = itemHeight * n + (itemHeight / 2);
            centerY = centerY + getPaddingTop();
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            // Places the text's vertical middle on centerY. For example, with a font top of -20
            // and bottom of 5: 12.5 + centerY - 5 = centerY + 7.5, truncated to int.
            int baseline = (int) (((fontMetrics.bottom - fontMetrics.top) / 2) + centerY - fontMetrics.bottom);
            boolean condition = (lastAction == MotionEvent.ACTION_UP && lastAction == MotionEvent.ACTION_UP && drawCircleOnActionUp);
            // The circle is drawn before the letter so that the letter appears on top of it,
            // centred horizontally in the view.
            if (selectedIndex == n && (lastAction != MotionEvent.ACTION_UP || condition)) {
                paint.setColor(circleColor);
                canvas.drawCircle(getWidth() / 2, centerY, circleRadius, paint);
            }
            paint.setColor((n == selectedIndex && (lastAction != MotionEvent.ACTION_UP || condition)) ? textSelectedColor : textColor);
            canvas.drawText(letters.get(n), getWidth() / 2, baseline, paint);
        }
    }

    /**
     * Builds the popup background from a RoundRectShape with a 20px radius on every corner, filled
     * with a grey at alpha 78.
     */
    private Drawable getShapeDrawable() {
        final int DEFAULT_RADIUS = 20;
        float[] defaultRadii = new float[]{DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS, DEFAULT_RADIUS};
        RoundRectShape shape = new RoundRectShape(defaultRadii, new RectF(), defaultRadii);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(Color.argb(78, 128, 125, 120));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        return shapeDrawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height;
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // An exact height is split evenly among the rows, e.g. 520px for 26 letters gives 20px
        // rows. Padding is still added afterwards, so the measured height ends up larger than the
        // exact spec.
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSize;
            itemHeight = (float) height / letters.size();
        } else {
            // Otherwise the row height is the first letter's width (truncated) plus itemSpace on
            // each side. For example, 12 + 2 * 5 gives 22px rows, or 572px for 26 letters.
            float textHeight = paint.measureText(letters.get(0));
            float singleItemHeight = (int) textHeight + itemSpace * 2;
            itemHeight = singleItemHeight;
            height = (int) (singleItemHeight * letters.size());
        }
        height = height + (getPaddingTop() + getPaddingBottom());
        // The width is always the first letter's width plus the horizontal padding, whatever the
        // width spec says.
        setMeasuredDimension((int) (paint.measureText(letters.get(0)) + getPaddingLeft() + getPaddingRight()), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventAction = event.getAction();
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (showPopup && anchorView != null) {
                    // The popup is rebuilt if it has been cleared, then shown centred over the
                    // content view.
                    if (popupWindow == null) {
                        initPopupWindow();
                    }
                    popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
        // Every action, moves included, is mapped to a row from its y.
        int tempIndex = getIndexAt(event.getY());
        // A repeat of the same row with the same action is consumed without a redraw or a
        // callback, so the listener hears only changes.
        if (selectedIndex == tempIndex && lastAction == eventAction) return true;
        selectedIndex = tempIndex;
        lastAction = eventAction;
        popupText.setText(letters.get(selectedIndex));
        invalidate();
        if (listener != null) {
            // Reports the row's centre plus the top padding, matching centerY in onDraw. For
            // example, row 2 with 20px rows and 10px top padding gives 50 + 10 = 60.
            float y = itemHeight * selectedIndex + itemHeight / 2;
            listener.onLetterChanged(eventAction, selectedIndex, letters.get(selectedIndex), (int) y + getPaddingTop());
        }
        // Returning true for every event keeps later MOVE and UP events coming to this view.
        return true;
    }

    public int getLetterCount() {
        return letters.size();
    }

    public LetterIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Each string is inserted at the same position, so the varargs end up reversed. For example,
     * addLetters(0, "#", "*") gives "*", "#", "A", and so on. A null or empty call changes
     * nothing.
     */
    public LetterIndexView addLetters(int position, String... letter) {
        if (letter != null && letter.length > 0) {
            for (String s : letter) {
                letters.add(position, s);
            }
            invalidate();
        }
        return this;
    }

    public LetterIndexView setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnLetterChangedListener {
        /**
         * action is the raw MotionEvent action of the touch that changed the selection.
         */
        void onLetterChanged(int action, int index, String letter, int y);
    }

}
