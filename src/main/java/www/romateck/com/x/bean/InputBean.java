package www.romateck.com.x.bean;

/**
 * Type is a plain int; no values are defined here.
 */
public class InputBean {
    public int icon;//提示图标
    public String title;//提示标题
    public String msg;//信息
    public int type;//类型
}
