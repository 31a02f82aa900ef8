/*
 * Holds a device model with its code IDs, and models sort by name ignoring case.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelBean implements Serializable,Comparable<ModelBean> {
    public String emodel_id, name, etype_id, logo;
    public int isshare;//ecode_id 是否可以分享
    //es不走下面
    public String ecode_id, regular, typename;//默认项 从 设备选型 过来的
    //设备选型界面  所有可选的ecode_id
    public List<String> ecode_ids;

    public ModelBean() {

    }

    /**
     * name becomes an empty string, emodel_id becomes "0" and ecode_ids an empty list, so the
     * model can be sorted and its list added to right away.
     */
    public ModelBean(String ecode_id) {
        this.ecode_id = ecode_id;
        this.name = "";
        this.emodel_id = "0";
        ecode_ids = new ArrayList<>();
    }

    /**
     * compareToIgnoreCase needs a non-null name on both sides.
     */
    @Override
    public int compareTo(ModelBean o) {
        return name.compareToIgnoreCase(o.name);
    }
}
