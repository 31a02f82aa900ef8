/*
 * The triangle fills the whole bounds rectangle: the tip is the middle of one side and the base is
 * the opposite side. The Path is built anew on each draw from the current bounds, so a resize
 * needs no extra call.
 */
package www.romateck.com.u.ui.view.popup;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A filled triangle over its bounds, its tip toward TOP, BOTTOM, LEFT or RIGHT: the arrow of a
 * popup.
 */
public class TriangleDrawable extends Drawable {
    /**
     * These values serve only as switch labels in draw.
     */
    public static final int TOP = 12;
    public static final int BOTTOM = 13;
    public static final int LEFT = 14;
    public static final int RIGHT = 15;

    private final int arrowDirection;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TriangleDrawable(int arrowDirection, int color) {
        this.arrowDirection = arrowDirection;
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        Path path = new Path();
        switch (arrowDirection) {
            case TOP:
                path.moveTo(b.centerX(), b.top);
                path.lineTo(b.right, b.bottom);
                path.lineTo(b.left, b.bottom);
                break;
            case BOTTOM:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.top);
                path.lineTo(b.centerX(), b.bottom);
                break;
            case LEFT:
                path.moveTo(b.left, b.centerY());
                path.lineTo(b.right, b.top);
                path.lineTo(b.right, b.bottom);
                break;
            // Covers RIGHT and any unknown value, which also point right.
            default:
                path.moveTo(b.left, b.top);
                path.lineTo(b.right, b.centerY());
                path.lineTo(b.left, b.bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and the color filter go to the single paint, so they apply on the next draw.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Translucent because the pixels outside the triangle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
