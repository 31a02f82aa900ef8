/*
 * Pairs an id with an icon value, and both are set by the only constructor.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

/**
 * 增强版自定义图标设备的图标Bean
 */

public class IconBean implements Serializable{
    public int id,icon;

    public IconBean(int id, int icon) {
        this.id = id;
        this.icon = icon;
    }
}
