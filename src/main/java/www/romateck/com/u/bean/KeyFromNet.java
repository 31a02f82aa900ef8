/*
 * Parcelable key record, so it can travel in an Intent or Bundle; writeToParcel and the Parcel
 * constructor move its five fields in one fixed order.
 */
package www.romateck.com.u.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyFromNet implements Parcelable {
    public String keyName;
    public int keyNumber;
    /**
     * Stays 1 for instances made with the no-argument constructor; a parceled copy takes the
     * written value instead.
     */
    public int codeLibraryType = 1;
    public String keyData;//对应TKeyParameter的pulse
    public int fid;//网络按键id

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "KeyFromNet{" +
                "keyName='" + keyName + '\'' +
                ", keyNumber='" + keyNumber + '\'' +
                ", codeLibraryType='" + codeLibraryType + '\'' +
                ", keyData='" + keyData + '\'' +
                ", fid='" + fid + '\'' +
                '}';
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<KeyFromNet> CREATOR = new Creator<KeyFromNet>() {
        @Override
        public KeyFromNet createFromParcel(Parcel in) {
            return new KeyFromNet(in);
        }

        @Override
        public KeyFromNet[] newArray(int size) {
            return new KeyFromNet[size];
        }
    };

    /**
     * The order String, int, int, String, int must match the reads in KeyFromNet(Parcel); adding a
     * field means changing both together, or later reads get shifted values.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(keyName);
        parcel.writeInt(keyNumber);
        parcel.writeInt(codeLibraryType);
        parcel.writeString(keyData);
        parcel.writeInt(fid);
    }

    protected KeyFromNet(Parcel in) {
        keyName = in.readString();
        keyNumber = in.readInt();
        codeLibraryType = in.readInt();
        keyData = in.readString();
        fid = in.readInt();
    }

    public KeyFromNet() {

    }
}
