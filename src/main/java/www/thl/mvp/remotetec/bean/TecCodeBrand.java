package www.thl.mvp.remotetec.bean;

import java.util.HashMap;
import java.util.Objects;

/**
 * Holds a single map field, codeNum, keyed by String.
 */
public class TecCodeBrand {

    public HashMap<String, Objects> codeNum;
}
