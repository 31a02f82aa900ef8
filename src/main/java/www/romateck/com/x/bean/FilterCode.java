/*
 * Holds one filter entry that links code IDs to a key, its two key names and a chosen flag.
 * toString leaves out ecode_ids.
 */
package www.romateck.com.x.bean;

public class FilterCode {
    public int fid;
    public String ecode_ids;
    public int keyID;
    public String key_ename;
    public String key_cname;
    public boolean isChose;

    @Override
    public String toString() {
        return "FilterCode{" +
                "fid=" + fid +
                ", keyID=" + keyID +
                ", key_ename='" + key_ename + '\'' +
                ", key_cname='" + key_cname + '\'' +
                ", isChose=" + isChose +
                '}';
    }
}
