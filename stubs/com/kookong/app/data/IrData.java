package com.kookong.app.data;

import java.util.ArrayList;
import java.util.HashMap;

/** Stands in for the Kookong IR SDK's IR code set: carrier, protocol data and its keys. */
public class IrData {
    public int rid;
    public int fre;
    public int type;
    public HashMap<Integer, String> exts;
    public String extJSON;
    public ArrayList<IrKey> keys;

    public static class IrKey {
        public int fid;
        public String fkey;
        public String fname;
        public int format;
        public String scode;
        public String dcode;
        public String pulse;
        public HashMap<Integer, String> exts;
    }
}
