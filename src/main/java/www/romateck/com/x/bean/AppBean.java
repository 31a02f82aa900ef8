package www.romateck.com.x.bean;

/**
 * Version info for one client platform; type and version stay strings.
 */
public class AppBean {
    public int id;
    public String type;//终端类型 1是ios，2是android，3是win phone
    public String version;//版本号
    public String content;//更新内容
}
