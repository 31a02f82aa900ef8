/*
 * Public, mutable fields for a single step entry: IR data, key id and name, answer, code count and
 * numbers, region, IR index and group position.
 */
package www.thl.mvp.remotetec.bean;

public class TecStepBean {

    public String layoutType;
    public String irData;
    public int keyId;
    public String keyName;
    public String answer;
    public int codes;
    public String codeNums;
    public String action;
    public String region;
    public String isLast;
    public int irIndex;

    public int groupCount;
    public int groupPointer;
    public String dataId;

    /**
     * Leaves out groupCount and groupPointer, so two steps that differ only in those fields print
     * the same text.
     */
    @Override
    public String toString() {
        return "TecStepBean{" +
                "layoutType='" + layoutType + '\'' +
                ", irData='" + irData + '\'' +
                ", keyId=" + keyId +
                ", keyName='" + keyName + '\'' +
                ", answer='" + answer + '\'' +
                ", codes=" + codes +
                ", codeNums='" + codeNums + '\'' +
                ", action='" + action + '\'' +
                ", region='" + region + '\'' +
                ", isLast='" + isLast + '\'' +
                ", irIndex=" + irIndex +
                ", dataId='" + dataId + '\'' +
                '}';
    }
}
