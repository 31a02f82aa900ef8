/*
 * A serializable message with a title, content text, time and image string.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

public class MsgBean implements Serializable{
    public String title;
    public String cont;
    public String time;
    public String img;
}
