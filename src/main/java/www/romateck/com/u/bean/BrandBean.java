/*
 * Serializable brand record whose natural order puts the highest hot first and then sorts by
 * brand_name ignoring case.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

public class BrandBean implements Serializable, Comparable<BrandBean> {
    public int hot;
    public String brand_id;
    public String kid;
    public String brand_name;
    public int type = 1;//  设备类型
    public int add_num = 0;//拓展
    public String model_name = "";//型号
    public String emodel_id = "";//型号id
    public String i;//  首字
    public String n;//  名字
    public int t=1;

    @Override
    public String toString() {
        return "BrandBean{" +
                "hot=" + hot +
                ", brand_id='" + brand_id + '\'' +
                ", kid='" + kid + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", type=" + type +
                ", add_num=" + add_num +
                ", model_name='" + model_name + '\'' +
                ", emodel_id='" + emodel_id + '\'' +
                ", i='" + i + '\'' +
                ", n='" + n + '\'' +
                ", t=" + t +
                '}';
    }

    /**
     * A larger hot comes first: hot 5 against 2 returns -1. Names are compared only when hot is
     * equal, e.g. "acer" before "Sony"; both brand_name values must then be non-null.
     */
    @Override
    public int compareTo(BrandBean o) {
        if (hot > o.hot) {
            return -1;
        } else if (hot < o.hot) {
            return 1;
        } else {
            return brand_name.compareToIgnoreCase(o.brand_name);
        }
    }
}
