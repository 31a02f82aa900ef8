/*
 * Holds a home-screen key as a device ID and key ID, a name and an optional macro. Keys sort by
 * sort, ascending.
 */
package www.romateck.com.x.bean;

/**
 * 首页自定义
 */
public class CollectionKey implements Comparable<CollectionKey>{
    public int deviceID;
    public int keyID;
    public int sort;
    public String name;
    public MacroBean sMacroBean;

    @Override
    public String toString() {
        return "CollectionKey{" +
                "deviceID=" + deviceID +
                ", keyID=" + keyID +
                ", sort=" + sort +
                ", name='" + name + '\'' +
                '}';
    }

    /**
     * For example, sort 1 comes before sort 4.
     */
    @Override
    public int compareTo(CollectionKey o) {
        return sort - o.sort;
    }
}
