/*
 * A serializable record of one feedback entry: account, state, device brand, model and type, text,
 * email, time and image list.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;
import java.util.List;

public class FeedbackBean implements Serializable {
	public String feedback_id;
	public String account;
	public String state;
	public String brand;
	public String model;
	public String type;
	public String cont;
	public String email;
	public String time;
	public List<String> images;
}
