/*
 * Serves as a Parcelable callback that a dialog invokes with a ViewHolder so outside code can set
 * up the dialog's views. No state is written to the parcel, so an instance rebuilt by CREATOR is
 * an anonymous subclass whose convertView does nothing; the caller's own convertView logic does
 * not survive being unparcelled.
 */
package www.thl.mvp.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class ViewConvertListener implements Parcelable {

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        public ViewConvertListener createFromParcel(Parcel source) {

            return new ViewConvertListener(source) {
                @Override
                protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {

                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {

            return new ViewConvertListener[size];
        }
    };
    /**
     * 在Dialog里面回调出去，这样就可以在外部初始化Dialog里面的控件
     */
    protected abstract void convertView(ViewHolder holder, final BaseNiceDialog dialog);

    public ViewConvertListener() {
        
    }
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    protected ViewConvertListener(Parcel in) {

    }
}
