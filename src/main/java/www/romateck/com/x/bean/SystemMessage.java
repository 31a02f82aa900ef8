/*
 * Holds a message's title, content and add time as strings.
 */
package www.romateck.com.x.bean;

public class SystemMessage {
	public String title,content,add_time;
}
