/*
 * Brand id and name, sorted by name ignoring case; a null name on either side throws during
 * comparison.
 */
package www.thl.mvp.remotetec.bean;

import java.io.Serializable;

public class TecBrandBean implements Serializable,Comparable<TecBrandBean> {

    public int id;
    public String name;

    @Override
    public int compareTo(TecBrandBean o) {
        return name.compareToIgnoreCase(o.name);
    }

}
