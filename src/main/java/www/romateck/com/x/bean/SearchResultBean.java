/*
 * Holds type, brand, model and code IDs with their names. The model fields default to empty
 * strings.
 */
package www.romateck.com.x.bean;

public class SearchResultBean {
    public String etype_id;
    public String type_name;
    public String brand_id;
    public String brand_name;
    public String emodel_id = "";
    public String model_name = "";
    public String ecode_id;
}
