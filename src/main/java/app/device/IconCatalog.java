/*
 * Maps numeric icon ids to drawable-backed IconBean entries: allIcons builds the fixed table, and
 * findIcon searches it by id, falling back to defaultIcon.
 */
package app.device;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.R;
import www.romateck.com.u.bean.IconBean;

public class IconCatalog {

    public static IconBean defaultIcon() {
        return new IconBean(1, R.drawable.tv_icon);
    }

    /**
     * Scans the whole table and keeps the last match; an id with no entry, such as 7 or 0, yields
     * the id-1 TV icon from defaultIcon.
     */
    public static IconBean findIcon(int id) {
        IconBean bean = null;
        for (IconBean icon : allIcons()) {
            if (id == icon.id) {
                bean = icon;
            }
        }
        return bean == null ? defaultIcon() : bean;
    }

    /**
     * Builds a fresh list on every call, so a caller may modify it without affecting later
     * results.
     */
    public static List<IconBean> allIcons() {
        List<IconBean> iconBeanList = new ArrayList<>();
        iconBeanList.add(new IconBean(1, R.drawable.tv_icon));
        iconBeanList.add(new IconBean(2,R.drawable.icon_stb));
        iconBeanList.add(new IconBean(3,R.drawable.icon_projector));
        iconBeanList.add(new IconBean(4,R.drawable.icon_dvd));
        iconBeanList.add(new IconBean(5,R.drawable.icon_avm));
        iconBeanList.add(new IconBean(6,R.drawable.icon_streaming_player));
        iconBeanList.add(new IconBean(8,R.drawable.icon_fire_tv));
        return iconBeanList;
    }
}
