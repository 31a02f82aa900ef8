/*
 * Describes a recommended brand or model entry with its logo, code, brand and type IDs, and
 * entries sort by sort, lowest first.
 */
package www.romateck.com.x.bean;

public class RecommendBrand implements Comparable<RecommendBrand>{
    public String logo;
    public String ecode_id;
    public int sort;
    public String brand_id, etype_id, brand_name, type_name;
    /**
     * Both default to empty strings, so toString prints '' rather than null when they are never
     * set.
     */
    public String model_name = "", emodel_id = "";//空间配电器品牌界面 升级界面
    public int type = 1; // 1 品牌   2 地图型号

    @Override
    public String toString() {
        return "RecommendBrand{" +
                "logo='" + logo + '\'' +
                ", ecode_id='" + ecode_id + '\'' +
                ", sort=" + sort +
                ", brand_id='" + brand_id + '\'' +
                ", etype_id='" + etype_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", type_name='" + type_name + '\'' +
                ", model_name='" + model_name + '\'' +
                ", emodel_id='" + emodel_id + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * Lower sort comes first, so 1 comes before 3. This assumes the difference of two sort values
     * fits in an int.
     */
    @Override
    public int compareTo(RecommendBrand o) {
        return sort - o.sort;
    }
}
