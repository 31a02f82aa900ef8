/*
 * Serializable holder of public fields with no logic, so an instance can travel whole in a Bundle.
 */
package www.thl.mvp.kk;

import java.io.Serializable;

public class MIrData implements Serializable {
    public int rid;
    public int fre;
    public String type;
    public String exts;
    public String extJSON;
    public String keys;
}
