package www.romateck.com.u.bean;

/**
 * Video entry; add_time stays as its raw string.
 */
public class VideoBean {
    public String title;//标题
    public String type;//类型
    public String url;//视频链接
    public String add_time;//增加时间
    public String cont;
    public String img;//图片
}
