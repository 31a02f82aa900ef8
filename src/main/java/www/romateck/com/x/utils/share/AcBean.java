/*
 * Plain holder for one shared key entry with every field kept as a string; the share utilities
 * fill each field, using "" where a value is missing.
 */
package www.romateck.com.x.utils.share;

public class AcBean {
    public String type;//按键类型
    public String name;//按键别名
    public String fid;
    public String fre;//频率
    public String pulse;//正向脉冲
    public String repulse;//反向脉冲
    public String flippulse;//反脉冲模式
    public String duration;
    public String delay;
    /**
     * In ShareInputUtils cont is the 1-based position of the key; in SharePowerUtils it is "1" for
     * a fetched signal or "2" for a placeholder.
     */
    public String cont;

    @Override
    public String toString() {
        return "AcBean{" +
                "type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", fid='" + fid + '\'' +
                ", fre='" + fre + '\'' +
                ", pulse='" + pulse + '\'' +
                ", repulse='" + repulse + '\'' +
                ", flippulse='" + flippulse + '\'' +
                ", duration='" + duration + '\'' +
                ", delay='" + delay + '\'' +
                ", cont='" + cont + '\'' +
                '}';
    }
}
