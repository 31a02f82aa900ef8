/*
 * Builds RootTelemetryConfiguration objects from a SafeParcel: it reads tagged fields until the
 * object's end offset, keeping known ids 1 to 5 and skipping others, then passes them to the
 * constructor in id order.
 */
package certdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class RootTelemetryConfigCreator
    implements Parcelable.Creator
{

    public RootTelemetryConfigCreator()
    {
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new RootTelemetryConfiguration[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // Fields absent from the parcel keep these defaults, 0 or false, so a partial parcel still
        // decodes.
        int i = 0;
        // validateObjectHeader returns the end position of this object, which bounds the loop.
        int j = SafeParcelReader.validateObjectHeader(parcel);
        boolean flag = false;
        boolean flag1 = false;
        int l = 0;
        int k = 0;
        do
        {
            int i1;
            if (parcel.dataPosition() >= j)
            {
                break;
            }
            i1 = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(i1))
            {
            default:
                SafeParcelReader.skipUnknownField(parcel, i1);
                break;

            case 1:
                k = SafeParcelReader.readInt(parcel, i1);
                break;

            case 2:
                flag = SafeParcelReader.readBoolean(parcel, i1);
                break;

            case 3:
                flag1 = SafeParcelReader.readBoolean(parcel, i1);
                break;

            case 4:
                l = SafeParcelReader.readInt(parcel, i1);
                break;

            case 5:
                i = SafeParcelReader.readInt(parcel, i1);
                break;
            }
        } while (true);
        // ensureAtEnd checks that the reader stopped exactly at that end.
        SafeParcelReader.ensureAtEnd(parcel, j);
        // Argument order follows field ids 1 through 5: k, both booleans, then l and i.
        return new RootTelemetryConfiguration(k, flag, flag1, l, i);
    }
}
