/*
 * A serializable reply: its time, its text and the feedback ID it belongs to.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

public class ReplyBean implements Serializable {
    public String reply_time;
    public String cont;
    public String feedback_id;
}
