/*
 * Holds one map with string keys and untyped values, which callers must cast.
 */
package www.thl.mvp.remotetec.bean;

import java.util.HashMap;

public class TecCodeBrand {

    public HashMap<String, Object> codeNum;
}
