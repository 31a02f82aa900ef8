package app.style;

/**
 * The ItemDividerSpecBuilder class is used to build an instance of the ItemDividerSpec class.
 * Instances of this class act as builders to produce ItemDividerSpec objects.
 */
public class ItemDividerSpecBuilder {

    // Variables to store each itemEdge of the divider separately
    private BorderStyle leftStyle;
    /**
     * In build(), every side left null gets its own new default instance: disabled, colour
     * 0xFF666666, zero width, spacing and radius. The defaults are not written back into these
     * fields, so a later build creates new ones.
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
        // Check if the leftStyle value is null, if null then set the default style
        BorderStyle left = (leftStyle == null) ? newDefaultStyle() : leftStyle;
        // Check if the topStyle value is null, if null then set the default style
        BorderStyle top = (topStyle == null) ? newDefaultStyle() : topStyle;
        // Check if the bottomStyle value is null, if null then set the default style
        BorderStyle bottom = (bottomStyle == null) ? newDefaultStyle() : bottomStyle;
        // Check if the rightStyle value is null, if null then set the default style
        BorderStyle right = (rightStyle == null) ? newDefaultStyle() : rightStyle;

        // Return a new instance of ItemDividerSpec
        return new ItemDividerSpec(left, top, bottom, right);
    }

    private static BorderStyle newDefaultStyle() {
        return new BorderStyle(false, 0xFF666666,
                0, 0,0);
    }
}
