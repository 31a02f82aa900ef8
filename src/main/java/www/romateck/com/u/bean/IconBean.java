/*
 * Serializable pairing of an id with an icon value, both set in the constructor.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

public class IconBean implements Serializable {
    public int id;
    public int icon;

    public IconBean(int id, int icon) {
        this.id = id;
        this.icon = icon;
    }
}
