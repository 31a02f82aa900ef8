/*
 * Holds AV, action and layout type strings plus an ordered list of steps.
 */
package www.thl.mvp.remotetec.bean;

import java.util.List;

public class TecTestBean {

    public String AV;
    public String action;
    public String layoutType;
    public List<TecStepBean> steps;//"steps":[]
}
