/*
 * Serializable link between a yid, a fid and an fkey string, with bean getters and setters.
 */
package www.romateck.com.u.bean;

import java.io.Serializable;

public class KeyToKey implements Serializable {
    public int fid;
    public int yid;
    public String fkey;

    public KeyToKey() {

    }

    public int getFid() {
        return fid;
    }

    public String getFkey() {
        return fkey;
    }

    public int getYid() {
        return yid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public void setFkey(String fkey) {
        this.fkey = fkey;
    }

    public void setYid(int yid) {
        this.yid = yid;
    }

    @Override
    public String toString() {
        return "KeyToKey{" +
                "fid='" + fid + '\'' +
                ", yid='" + yid + '\'' +
                ", fkey='" + fkey + '\'' +
                '}';
    }

    /**
     * Takes yid before fid, unlike the field order: new KeyToKey(7, 3, k) gives yid 7 and fid 3.
     */
    public KeyToKey(int yid, int fid, String fkey) {
        this.fid = fid;
        this.yid = yid;
        this.fkey = fkey;
    }
}
