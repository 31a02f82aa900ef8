/*
 * Resolves icon ids to drawable resources and picks between two icon sets by
 * RemoteConfig.hasHardwareTwo on each call. The older set holds ids 1 to 25 and the newer set ids
 * 1 to 16. Both sets are rebuilt as fresh lists whenever they are needed. Lookups scan the active
 * list for a matching id and fall back to id 1 when none matches. getKeyIcon maps a few key values
 * to fixed icons in each set.
 */
package hub;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.IconBean;

public class IconLookup {

    /**
     * Ids run 1 through 25 and each is paired with the icon_ drawable of the same number. A new
     * list is built on every call.
     */
    private static List<IconBean> buildIconList() {
        List<IconBean> list = new ArrayList<>();
        list.add(new IconBean(1, R.drawable.icon_1));
        list.add(new IconBean(2, R.drawable.icon_2));
        list.add(new IconBean(3, R.drawable.icon_3));
        list.add(new IconBean(4, R.drawable.icon_4));
        list.add(new IconBean(5, R.drawable.icon_5));
        list.add(new IconBean(6, R.drawable.icon_6));
        list.add(new IconBean(7, R.drawable.icon_7));
        list.add(new IconBean(8, R.drawable.icon_8));
        list.add(new IconBean(9, R.drawable.icon_9));
        list.add(new IconBean(10, R.drawable.icon_10));
        list.add(new IconBean(11, R.drawable.icon_11));
        list.add(new IconBean(12, R.drawable.icon_12));
        list.add(new IconBean(13, R.drawable.icon_13));
        list.add(new IconBean(14, R.drawable.icon_14));
        list.add(new IconBean(15, R.drawable.icon_15));
        list.add(new IconBean(16, R.drawable.icon_16));
        list.add(new IconBean(17, R.drawable.icon_17));
        list.add(new IconBean(18, R.drawable.icon_18));
        list.add(new IconBean(19, R.drawable.icon_19));
        list.add(new IconBean(20, R.drawable.icon_20));
        list.add(new IconBean(21, R.drawable.icon_21));
        list.add(new IconBean(22, R.drawable.icon_22));
        list.add(new IconBean(23, R.drawable.icon_23));
        list.add(new IconBean(24, R.drawable.icon_24));
        list.add(new IconBean(25, R.drawable.icon_25));
        return list;
    }
    /**
     * The newer set stops at id 16, so ids 17 to 25 from the older set have no match here and fall
     * back to id 1.
     */
    private static List<IconBean> buildNewIconList() {
        List<IconBean> list = new ArrayList<>();
        list.add(new IconBean(1, R.drawable.nicon_1));
        list.add(new IconBean(2, R.drawable.nicon_2));
        list.add(new IconBean(3, R.drawable.nicon_3));
        list.add(new IconBean(4, R.drawable.nicon_4));
        list.add(new IconBean(5, R.drawable.nicon_5));
        list.add(new IconBean(6, R.drawable.nicon_6));
        list.add(new IconBean(7, R.drawable.nicon_7));
        list.add(new IconBean(8, R.drawable.nicon_8));
        list.add(new IconBean(9, R.drawable.nicon_9));
        list.add(new IconBean(10, R.drawable.nicon_10));
        list.add(new IconBean(11, R.drawable.nicon_11));
        list.add(new IconBean(12, R.drawable.nicon_12));
        list.add(new IconBean(13, R.drawable.nicon_13));
        list.add(new IconBean(14, R.drawable.nicon_14));
        list.add(new IconBean(15, R.drawable.nicon_15));
        list.add(new IconBean(16, R.drawable.nicon_16));
        return list;
    }

    /**
     * Returns id 1 of whichever set is active.
     */
    public static IconBean getDefaultIcon() {
        if (RemoteConfig.getInstance().hasHardwareTwo())
            return new IconBean(1, R.drawable.nicon_1);
        else return new IconBean(1, R.drawable.icon1);
    }

    /**
     * Keys 1, 2, 3, 4, 6 and 7 have set-specific icons; key 5 and every other value fall back to
     * id 1. In the newer set, keys 3 and 4 share id 9. Example: key 6 gives id 10 with hardware
     * two and id 23 otherwise.
     */
    public static IconBean getKeyIcon(int key) {
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            if (key == 1) {
                return new IconBean(8, R.drawable.nicon_8);
            } else if (key == 2) {
                return new IconBean(1, R.drawable.nicon_1);
            } else if (key == 3) {
                return new IconBean(9, R.drawable.nicon_9);
            } else if (key == 4) {
                return new IconBean(9, R.drawable.nicon_9);
            } else if (key == 6) {
                return new IconBean(10, R.drawable.nicon_10);
            } else if (key == 7) {
                return new IconBean(11, R.drawable.nicon_11);
            } else {
                return new IconBean(1, R.drawable.nicon_1);
            }
        } else {
            if (key == 1) {
                return new IconBean(20, R.drawable.icon_20);
            } else if (key == 2) {
                return new IconBean(1, R.drawable.icon_1);
            } else if (key == 3) {
                return new IconBean(22, R.drawable.icon_22);
            } else if (key == 4) {
                return new IconBean(24, R.drawable.icon_24);
            } else if (key == 6) {
                return new IconBean(23, R.drawable.icon_23);
            } else if (key == 7) {
                return new IconBean(19, R.drawable.icon_19);
            } else {
                return new IconBean(1, R.drawable.icon_1);
            }
        }
    }

    /**
     * This is a linear scan over a freshly built list. An unknown id such as 20 returns a new
     * nicon_1 bean with id 1, so the result is never null.
     */
    private static IconBean findNewIcon(int id) {
        IconBean iconBean = null;
        for (IconBean bean : buildNewIconList()) {
            if (id == bean.id) {
                iconBean = bean;
                break;
            }
        }
        if (iconBean == null) {
            iconBean =  new IconBean(1, R.drawable.nicon_1);
        }
        return iconBean;
    }

    /**
     * Same scan over the older set; an id such as 30 or 0 falls back to icon_1 with id 1.
     */
    private static IconBean findIcon(int id) {
        IconBean iconBean = null;
        for (IconBean bean : buildIconList()) {
            if (id == bean.id) {
                iconBean = bean;
                break;
            }
        }
        if (iconBean == null) {
            iconBean =  new IconBean(1, R.drawable.icon_1);
        }
        return iconBean;
    }


    /**
     * The id is interpreted in whichever set is active at call time, so the same id can resolve to
     * different drawables.
     */
    public static IconBean getIcon(int id) {
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return findNewIcon(id);
        } else
            return findIcon(id);
    }

    /**
     * Each call returns a newly built list, so callers may change it without affecting later
     * lookups.
     */
    public static List<IconBean> getIconList() {
        List<IconBean> list;
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            list = buildNewIconList();
        } else
            list = buildIconList();
        return list;
    }


}
