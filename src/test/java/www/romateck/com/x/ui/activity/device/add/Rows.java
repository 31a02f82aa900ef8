/*
 * Taps a list row by its text. The list is laid out at a fixed size, and each child's view tree is
 * searched for a TextView whose text equals the given string. row polls with waitFor and forces a
 * layout on every try, because a list creates its row children only once it has been measured and
 * laid out.
 */
package www.romateck.com.x.ui.activity.device.add;

import static www.romateck.com.u.USession.waitFor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Taps the row of a list (RecyclerView or ListView) that shows the given text, as a user would;
 * the add-flow tests pick brands, models, devices and keys this way.
 */
public final class Rows {

    /**
     * No instances; only the static helpers are used.
     */
    private Rows() {
    }

    public static void click(ViewGroup list, String text) {
        row(list, text).performClick();
    }

    /** The row that shows the text, once the list holds it. */
    public static View row(ViewGroup list, String text) {
        waitFor(() -> {
            layout(list);
            return find(list, text) != null;
        });
        // Searches again after the wait returns; when several rows show the same text, the first
        // child in order is the one returned.
        return find(list, text);
    }

    private static void layout(View list) {
        // A fixed 480 by 4000 pixel area makes the list create rows down to 4000 pixels; a row
        // placed below that is not created as a child and so is never found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** The list's child (row) that holds a TextView with the text. */
    private static View find(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (holds(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares the characters exactly, so a difference in case or spacing
            // makes the row not match, while styled text still matches by its characters.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
