/*
 * Serializable id and name pair; both fields are public and mutable.
 */
package www.thl.mvp.remotetec.bean;

import java.io.Serializable;

public class RegionBean implements Serializable {

    public int id;
    public String name;
}
