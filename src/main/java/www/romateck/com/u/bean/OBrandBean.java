/*
 * Serializable brand with brandId, kkType and the cname, ename, pinyin and initial strings,
 * exposing bean getters and setters and ordered by ename. Unlike BrandBean and ModelBean, this
 * order is case-sensitive.
 */
package www.romateck.com.u.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class OBrandBean implements Serializable, Comparable<OBrandBean> {
    public int brandId;
    public int kkType;
    public String pinyin;//用来给行首字母做索引
    public String cname;
    public String ename;
    public String initial;
    public String kkTypeName;
    public int isFormLM = 0;//isFormLM默认是0如果是来自码库的话就是1

    public int getBrandId() {
        return brandId;
    }

    public String getCname() {
        return cname;
    }

    public String getEname() {
        return ename;
    }

    public String getInitial() {
        return initial;
    }

    public int getIsFormLM() {
        return isFormLM;
    }

    public int getKkType() {
        return kkType;
    }

    public String getKkTypeName() {
        return kkTypeName;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public void setInitial(String initial) {
        this.initial = initial;
    }

    public void setIsFormLM(int isFormLM) {
        this.isFormLM = isFormLM;
    }

    public void setKkType(int kkType) {
        this.kkType = kkType;
    }

    public void setKkTypeName(String kkTypeName) {
        this.kkTypeName = kkTypeName;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Leaves out isFormLM and kkTypeName.
     */
    @Override
    public String toString() {
        return "BrandBean{" +
                "brandId=" + brandId +
                ", initial='" + initial + '\'' +
                ", cname='" + cname + '\'' +
                ", ename='" + ename + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", kkType=" + kkType +
                '}';
    }

    /**
     * String.compareTo compares UTF-16 code units, so every uppercase ASCII letter sorts before
     * any lowercase one: "Zenith" comes before "acer". Both ename values must be non-null.
     */
    @Override
    public int compareTo(@NonNull OBrandBean o) {
        return ename.compareTo(o.ename);
    }
}
