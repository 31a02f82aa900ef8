/*
 * Stores one custom key: its code strings, name, state, format and key number. Both constructors
 * fix type at 1.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;

/**
 * Emoji添加的按键的自定义Bean
 */
public class CKeyBean implements Serializable{
    public String fre,keyname,pulse,format,state;
    public String repulse,flippulse;
    public int type ,keyNumber;

    /**
     * All strings stay null and keyNumber starts at 0.
     */
    public CKeyBean() {
        type = 1;
        keyNumber = 0;
    }

    /**
     * The parameter order differs from the field order, so callers must pass values by parameter
     * position, not field position.
     */
    public CKeyBean(int keyNumber,String keyname,String state,String format,String fre,String pulse,String repulse,String flippulse) {
        this.keyNumber = keyNumber;
        this.fre = fre;
        this.keyname = keyname;
        this.pulse = pulse;
        this.repulse = repulse;
        this.flippulse = flippulse;
        this.state = state;
        this.format = format;
        this.type = 1;
    }

    /**
     * keyNumber does not appear in the printed text.
     */
    @Override
    public String toString() {
        return "CKeyBean{" +
                "fre='" + fre + '\'' +
                ", keyname='" + keyname + '\'' +
                ", pulse='" + pulse + '\'' +
                ", repulse='" + repulse + '\'' +
                ", flippulse='" + flippulse + '\'' +
                ", format='" + format + '\'' +
                ", state='" + state + '\'' +
                ", type=" + type +
                '}';
    }
}
