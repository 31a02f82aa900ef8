/*
 * Stands in for Android-PickerView's OnOptionsSelectListener (not served here): the chosen row
 * of each wheel when the user confirms.
 */
package www.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
