/*
 * Groups a list of devices under one name and type, and sorts suggestions by type, lowest first.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;
import java.util.List;

public class ActivitySuggestBean implements Comparable<ActivitySuggestBean>,Serializable{
    public String name;
    public int type;
    public List<DeviceBean> datas;

    @Override
    public String toString() {
        // This calls datas.size(), so datas must be set before the object is printed.
        return "ActivitySuggestBean{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", datas=" + datas.size() +
                '}';
    }

    @Override
    public int compareTo(ActivitySuggestBean o) {
        return type - o.type;
    }
}
