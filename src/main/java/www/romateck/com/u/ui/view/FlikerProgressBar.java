/*
 * Progress and the sweep share one redraw path. setProgress, finishLoad and reset change the state
 * and invalidate, and while the animator runs, each of its frames sets flikerX and redraws. onDraw
 * paints the track, the filled part, the moving band over it while loading, and the percent text.
 * Only one animator exists at a time, and it is dropped on finish, reset and detach.
 */
package www.romateck.com.u.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded progress bar (0 to 100) with the percent on it and a light band sweeping over the
 * filled part while it loads; finishLoad() stops the sweep and shows it full, reset() empties it.
 */
public class FlikerProgressBar extends View {
    private static final int BAR_COLOR = 0xFF3A8CFF;
    private static final int TRACK_COLOR = 0xFFE6E6E6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * Always kept within 0 to 100 by setProgress.
     */
    private float progress;
    /**
     * Sweep position from 0 to 1, set by the animator each frame.
     */
    private float flikerX;
    private boolean finished;
    private ValueAnimator animator;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(float progress) {
        // Clamps the value: 130 becomes 100 and -5 becomes 0. Only values below 100 restart
        // loading; 100 leaves finished and the sweep as they were.
        this.progress = Math.max(0, Math.min(100, progress));
        if (this.progress < 100) {
            finished = false;
            startFliker();
        }
        invalidate();
    }

    public void finishLoad() {
        finished = true;
        progress = 100;
        stopFliker();
        invalidate();
    }

    public void reset() {
        finished = false;
        progress = 0;
        stopFliker();
        invalidate();
    }

    private void startFliker() {
        // A running animator is kept. Before layout (width 0) no sweep starts, so it begins on a
        // later setProgress.
        if (animator != null || getWidth() == 0) return;
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(1200);
        // Repeats every 1.2 s until stopFliker cancels it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                flikerX = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private void stopFliker() {
        if (animator != null) {
            animator.cancel();
            // Cleared so the next startFliker can build a new animator.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator when the view leaves its window, so it no longer redraws a
        // view that is not shown.
        stopFliker();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        // The paint is shared with the band pass, which leaves a shader on it; clearing the shader
        // lets the plain colors draw.
        paint.setShader(null);
        paint.setColor(TRACK_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // E.g. a width of 400 at 25% gives 100 px filled.
        float filled = w * progress / 100f;
        if (filled > 0) {
            paint.setColor(BAR_COLOR);
            rect.set(0, 0, filled, h);
            canvas.drawRoundRect(rect, radius, radius, paint);
            if (!finished && animator != null) {
                float band = w / 4f;
                // The band is a quarter of the width and slides from just left of the bar to the
                // end of the filled part. With w 400 and filled 200, band is 100 and start goes
                // from -100 at flikerX 0 to 200 at 1.
                float start = -band + (filled + band) * flikerX;
                // The gradient is transparent at both ends and half white in the middle. CLAMP
                // extends the transparent ends, so redrawing the filled rect lights only the band.
                paint.setShader(new LinearGradient(start, 0, start + band, 0,
                        new int[]{0x00FFFFFF, 0x66FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP));
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
        textPaint.setTextSize(h * 0.5f);
        // Past half, the text's center sits over the filled color, so the text turns white.
        textPaint.setColor(progress > 50 ? Color.WHITE : Color.BLACK);
        // Subtracting half of ascent plus descent from the middle puts the text's vertical center
        // on the bar's center. The percent is truncated, so 99.9 shows 99%.
        canvas.drawText((int) progress + "%", w / 2f, h / 2f - (textPaint.ascent() + textPaint.descent()) / 2f, textPaint);
    }
}
