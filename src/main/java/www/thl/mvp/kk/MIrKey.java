/*
 * Serializable holder of public fields only, with no logic, so an instance can be passed whole
 * between components.
 */
package www.thl.mvp.kk;

import java.io.Serializable;

public class MIrKey implements Serializable {
    public int fid;
    public String fkey;
    public String fname;
    public int format;
    public String scode;
    public String dcode;
    public String pulse;
    public String exts;
}
