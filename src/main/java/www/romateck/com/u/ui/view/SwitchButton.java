/*
 * The checked flag is the whole state. performClick and setChecked both end in setChecked, which
 * redraws and tells the listener, and onDraw paints the track color and thumb position from it.
 */
package www.romateck.com.u.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a tap flips it. The listener hears every change, whether from a tap or from
 * setChecked.
 */
public class SwitchButton extends View {
    private static final int ON_COLOR = 0xFF3A8CFF;
    private static final int OFF_COLOR = 0xFFDDDDDD;
    private static final int THUMB_COLOR = 0xFFFFFFFF;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable so that touches end in performClick.
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Flips before super.performClick, so an OnClickListener set on the view already sees the
        // new state.
        setChecked(!checked);
        return super.performClick();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        // Setting the current value does nothing and does not call the listener.
        if (this.checked == checked) return;
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        track.set(0, 0, w, h);
        paint.setColor(checked ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(track, h / 2f, h / 2f, paint);
        // The thumb radius is 5/12 of the height: h 48 gives 24 - 4 = 20, leaving a 4 px margin
        // inside the track.
        float r = h / 2f - h / 12f;
        paint.setColor(THUMB_COLOR);
        // The thumb center sits h/2 in from the right end when on and from the left end when off.
        canvas.drawCircle(checked ? w - h / 2f : h / 2f, h / 2f, r, paint);
    }
}
