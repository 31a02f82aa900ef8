/*
 * Holds one server record parsed from JSON by JsonUtils. GetDataKK uses kmsg as the remote id and
 * type as the IR data type, and toString prints all four fields for logging.
 */
package www.thl.mvp.kk;

public class CodeVo {

    private int id;
    private int type;
    private String kaccount;
    private String kmsg;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getKaccount() {
        return kaccount;
    }

    public String getKmsg() {
        return kmsg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKaccount(String kaccount) {
        this.kaccount = kaccount;
    }

    public void setKmsg(String kmsg) {
        this.kmsg = kmsg;
    }

    @Override
    public String toString() {
        return "CodeVo{" +
                "id=" + id +
                ", type=" + type +
                ", kaccount='" + kaccount + '\'' +
                ", kmsg='" + kmsg + '\'' +
                '}';
    }
}
