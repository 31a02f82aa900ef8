/*
 * Serializable type entry with etype_id, name and an optional logo, usable as a wheel-picker row.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

import www.bigkoo.pickerview.wheelview.interfaces.IPickerViewData;

public class TypeBean implements Serializable, IPickerViewData {
    public String etype_id;
    public String name;
    public String logo;

    public TypeBean() {

    }

    /**
     * The picker shows name as the row's text.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public TypeBean(String etype_id, String name) {
        this.etype_id = etype_id;
        this.name = name;
    }

    public TypeBean(String etype_id, String name, String logo) {
        this.etype_id = etype_id;
        this.name = name;
        this.logo = logo;
    }
}
