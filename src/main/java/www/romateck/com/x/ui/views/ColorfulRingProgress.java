/*
 * Draws a circular progress indicator: a grey full circle as the track, a blue arc over it
 * sweeping clockwise from twelve o'clock in proportion to the percent, and the number with a
 * percent sign centred inside. setPercent clamps the value and invalidates, so onDraw repaints.
 */
package www.romateck.com.x.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the percent grows, with the percent in its middle.
 */
public class ColorfulRingProgress extends View {
    private static final int TRACK_COLOR = 0xFFE6E6E6;
    private static final int PROGRESS_COLOR = 0xFF3A8CFF;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;

    public ColorfulRingProgress(Context context) {
        this(context, null);
    }

    public ColorfulRingProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
    }

    /** 0 to 100; values outside are held to that range. */
    public void setPercent(int percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes come from the shorter side, so a 240 by 300 view gets size 240, stroke 20, and a
        // ring centred vertically.
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12f;
        ringPaint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the stroke inside the view: with size 240 and height
        // 300, left is 10, top is 40, and the oval ends at 230, 260.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setColor(TRACK_COLOR);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(PROGRESS_COLOR);
        // The sweep is 360 times percent over 100, starting from -90 degrees, so 25 percent draws
        // a quarter arc from the top to three o'clock.
        canvas.drawArc(oval, -90, 360f * percent / 100f, false, ringPaint);
        textPaint.setTextSize(size / 5f);
        canvas.drawText(percent + "%", getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
