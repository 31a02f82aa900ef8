/*
 * Stands in for Android-PickerView's IPickerViewData (the wheel picker library is not served
 * here): the text a picker row shows for an item.
 */
package www.bigkoo.pickerview.wheelview.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
