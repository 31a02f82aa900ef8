/*
 * An immutable button description, made only through SlideMenuItemBuilder, whose values are copied
 * into final fields by build(). The builder can be reused, and each build() takes the values set
 * so far. Defaults are width 0, right side, no text, size 14 sp and no background. The text colour
 * defaults to 0, which as an ARGB colour is fully transparent.
 */
package www.thl.mvp.sdlv;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * One button of a SlideMenu: its width in px, side (1 left, -1 right), text and background.
 */
public class SlideMenuItem {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = -1;

    /**
     * Width in px that the button adds to its side's total; 0 adds nothing to how far a row
     * slides.
     */
    public final int width;
    /**
     * Only 1 means left; SlideMenu treats every other value as right.
     */
    public final int direction;
    public final String text;
    public final int textColor;
    public final int textSize;
    /**
     * Null when no background was set; setBackgroundColor wraps a colour in a ColorDrawable.
     */
    public final Drawable background;

    private SlideMenuItem(SlideMenuItemBuilder builder) {
        width = builder.width;
        direction = builder.direction;
        text = builder.text;
        textColor = builder.textColor;
        textSize = builder.textSize;
        background = builder.background;
    }

    public static class SlideMenuItemBuilder {
        private int width;
        /**
         * New items go on the right unless setDirection(DIRECTION_LEFT) is called.
         */
        private int direction = DIRECTION_RIGHT;
        private String text;
        private int textColor;
        private int textSize = 14;
        private Drawable background;

        public SlideMenuItemBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public SlideMenuItemBuilder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public SlideMenuItemBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public SlideMenuItemBuilder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** Text size in sp. */
        public SlideMenuItemBuilder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public SlideMenuItemBuilder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public SlideMenuItemBuilder setBackgroundColor(int color) {
            this.background = new ColorDrawable(color);
            return this;
        }

        public SlideMenuItem build() {
            // Values are copied here, so later builder changes leave a built item alone, though a
            // Drawable object is shared.
            return new SlideMenuItem(this);
        }
    }
}
