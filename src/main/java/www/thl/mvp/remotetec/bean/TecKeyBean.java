/*
 * Holds no logic; because it is Serializable, it can be passed whole between screens.
 */
package www.thl.mvp.remotetec.bean;

import java.io.Serializable;

/**
 * One key of a region code set: key id, its label and its IR data as hex text.
 */
public class TecKeyBean implements Serializable {

    public int id;
    public String name;
    public String code;
}
