/*
 * Serializable model entry holding cloud code ids and a display name, ordered by name ignoring
 * case.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ModelBean implements Serializable, Comparable<ModelBean> {
    public String name;
    public String emodel_id;
    public List<String> ecode_ids;//网络请求：对应的codeid
    public String ecode_id;//云端ID: 对应的codeid
    public String secode_id;//用来拆词使用
    public String typename;//品牌|类型|型号——用来加密传输
    public String logo;//图标
    public String etype_id;
    public String regular;
    public int isshare;//【是否共享】1共享按键，2删除按键

    public ModelBean() {

    }

    @Override
    public String toString() {
        return "ModelBean{" +
                "name='" + name + '\'' +
                ", emodel_id='" + emodel_id + '\'' +
                ", ecode_ids=" + ecode_ids +
                ", ecode_id='" + ecode_id + '\'' +
                ", secode_id='" + secode_id + '\'' +
                ", typename='" + typename + '\'' +
                ", logo='" + logo + '\'' +
                ", etype_id='" + etype_id + '\'' +
                '}';
    }

    /**
     * Builds a placeholder for a known ecode_id: name becomes "" so compareTo works, emodel_id
     * "0", and ecode_ids an empty list ready to add to.
     */
    public ModelBean(String ecode_id) {
        this.ecode_id = ecode_id;
        this.name = "";
        this.emodel_id = "0";
        ecode_ids = new ArrayList<>();
    }

    /**
     * Case-insensitive by name, so "tv" and "TV" compare equal; name must be non-null on both
     * sides, and the no-argument constructor leaves it unset.
     */
    @Override
    public int compareTo(ModelBean o) {
        return name.compareToIgnoreCase(o.name);
    }
}
