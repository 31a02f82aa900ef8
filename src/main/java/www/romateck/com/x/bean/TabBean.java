/*
 * Wraps one position value, given when the object is built.
 */
package www.romateck.com.x.bean;

public class TabBean {
	public int position;

	public TabBean(int position) {
		this.position = position;
	}
}
