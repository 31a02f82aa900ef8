package www.romateck.com.u.bean;

/*
 * 遥控器搜索结果(云端)
 * */
public class SearchResultBean {
    public String emodel_id = "";// 该品牌下型号id
    public String model_name = "";// 该品牌下型号
    public String brand_name;
    public String etype_id;
    public String ecode_id;
    /**
     * The full brand id joins etype_id, "_" and brand_id.
     */
    public String brand_id;//品牌自定义ID 品牌id==etype_id + "_" + brand_id
    public String type_name;//品牌类型
}
