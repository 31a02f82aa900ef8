package www.romateck.com.x.bean;

/**
 * Connected uses 0 and 1 only by the comment; nothing here enforces it.
 */
public class CloudBean {
    public int type;//哪个云（1：一体机，2：阿里，3：讯通，4：阿里杭州服务器）
    public String name;//云名称
    public String url;//云地址
    public int connected;//连接状态，0未连接，1已连接
}
