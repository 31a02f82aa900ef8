package app.style;

/**
 * The ItemDividerSpecBuilder class is used to build an instance of the ItemDividerSpec class.
 * Instances of this class act as builders to produce ItemDividerSpec objects.
 */
public class ItemDividerSpecBuilder {

    // Variables to store each itemEdge of the divider separately
    private BorderStyle leftStyle;
    /**
     * In build(), every side left null gets the same single default instance: disabled, colour
     * 0xFF666666, zero width, spacing and radius. Because BorderStyle is mutable, editing one such
     * side changes all of them. The defaults are written back into these fields, so a later build
     * reuses them.
     */
    private BorderStyle topStyle;
    private BorderStyle bottomStyle;
    private BorderStyle rightStyle;

    /**
     * This method builds  a new instance of ItemDividerSpec with
     * the specified properties of each of its itemEdge.
     *
     * @return ItemDividerSpec a new object of class ItemDividerSpec.
     * **/

    public ItemDividerSpec build() {
        // A default BorderStyle for each side of itemEdge of the divider
        BorderStyle defaultStyle = new BorderStyle(false, 0xFF666666,
                0, 0,0);

        // Check if the leftStyle value is null, if null then set the default style
        if (leftStyle == null) leftStyle = defaultStyle;
        // Check if the topStyle value is null, if null then set the default style
        if (topStyle == null) topStyle = defaultStyle;
        // Check if the bottomStyle value is null, if null then set the default style
        if (bottomStyle == null) bottomStyle = defaultStyle;
        // Check if the rightStyle value is null, if null then set the default style
        if (rightStyle == null) rightStyle = defaultStyle;

        // Return a new instance of ItemDividerSpec
        return new ItemDividerSpec(leftStyle, topStyle, bottomStyle, rightStyle);
    }
}
