/*
 * Holds one side's border settings as public mutable fields with matching getters. ItemDividerSpec
 * holds four of these, and ItemDividerSpecBuilder fills any unset side with a disabled default.
 */
package app.style;

import androidx.annotation.ColorInt;

public class BorderStyle {

    public boolean enabled;
    public int color;
    public float width;
    public float spacing;
    public float radius;

    public BorderStyle(boolean enabled, @ColorInt int color, float width, float spacing, float radius) {
        this.enabled = enabled;
        this.color = color;
        this.width = width;
        this.spacing = spacing;
        this.radius = radius;
    }

    public int getColor() {
        return color;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getWidth() {
        return width;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
