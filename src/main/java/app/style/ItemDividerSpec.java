package app.style;

/**
 * Class that contains information about the ItemDivider
 * particularly about its parameters with reference to its sides.
 */

public class ItemDividerSpec {
    // BorderStyle object to store left side style of the divider
    public BorderStyle leftStyle;

    // BorderStyle object to store top side style of the divider
    public BorderStyle topStyle;

    // BorderStyle object to store bottom side style of the divider
    public BorderStyle bottomStyle;

    // BorderStyle object to store right side style of the divider
    public BorderStyle rightStyle;

    // Constructor to set the values to BorderStyle objects
    public ItemDividerSpec(
            BorderStyle left, BorderStyle top,
            BorderStyle bottom, BorderStyle right) {
        // No null checks here. Missing sides are filled with a default only by the builder.
        this.leftStyle = left;
        this.topStyle = top;
        this.bottomStyle = bottom;
        this.rightStyle = right;
    }

    // Getter method for left side style of the divider
    public BorderStyle getLeftStyle() {
        // The fields are also public, so callers may bypass these getters and mutate sides
        // directly.
        return leftStyle;
    }

    // Getter method for top side style of the divider
    public BorderStyle getTopStyle() {
        return topStyle;
    }

    // Getter method for bottom side style of the divider
    public BorderStyle getBottomStyle() {
        return bottomStyle;
    }

    // Getter method for right side style of the divider
    public BorderStyle getRightStyle() {
        return rightStyle;
    }
}
