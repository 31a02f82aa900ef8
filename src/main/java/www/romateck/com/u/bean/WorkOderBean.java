package www.romateck.com.u.bean;

public class WorkOderBean {
    public String workorder_id;
    public String msg;//处理后的内容
    public String bmsg;//反馈内容
    public String brand;//品牌
    public String model;//型号
    public String type;//类型
    public String time;//处理时间
    public String btime;//  反馈时间
    /**
     * state runs 1 no reply, 2 unread reply, 3 read reply; ustate runs 1 unread, 2 read.
     */
    public String state;//  状态1、未回复 2、未读回复 3、已读回复
    public String ustate;//  用户是否已读1未读2已读
}
