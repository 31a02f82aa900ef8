package com.kookong.app.data;

/** Stands in for the Kookong IR SDK's test key: one key of one candidate remote id (rid). */
public class RcTestRemoteKeyV3 {
    public int rid;
    public int functionId;
    public String functionName;
    public int frequency;
    public String pulseData;
}
