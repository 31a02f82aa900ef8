/*
 * Serializable device record kept with the survey beans: a code id, a name and a brand name, each
 * a public string with plain getters and setters.
 */
package www.romateck.com.u.bean.survey;

import java.io.Serializable;

public class SurveyDevice implements Serializable{
    public String codeid;
    public String name;
    public String brandName;

    public String getBrandName() {
        return brandName;
    }

    public String getCodeid() {
        return codeid;
    }

    public String getName() {
        return name;
    }




    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCodeid(String codeid) {
        this.codeid = codeid;
    }

    public void setName(String name) {
        this.name = name;
    }
}
