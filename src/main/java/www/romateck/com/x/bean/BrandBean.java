/*
 * Holds one brand or model entry for a pick list, where the type field tells which kind it is.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

public class BrandBean implements Serializable,Comparable<BrandBean> {
    public String brand_id;
    public String brand_name;
    public String kid;
    public String model_name="";
    public int hot;
    public int type = 1; // 1 品牌   2 地图型号  3 条码品牌

    @Override
    public String toString() {
        return "BrandBean{" +
                "brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", model_name='" + model_name + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Higher hot values sort first, and ties fall back to brand name ignoring case. For example,
     * hot 5 comes before hot 2, and with equal hot "apple" comes before "Bose". brand_name must be
     * non-null.
     */
    @Override
    public int compareTo(BrandBean o) {
        if (hot > o.hot)
            return -1;
        else if (hot < o.hot)
            return 1;
        else
            return brand_name.compareToIgnoreCase(o.brand_name);
    }
}
