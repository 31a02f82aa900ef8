package certdata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;

import safeparcel.ParcelReader;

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

    /**
     * Reads tagged fields until the header's end position, so the fields may come in any order.
     * Field 1 goes to the first constructor argument, 2 and 3 are booleans, and 4 and 5 are ints.
     * Missing fields keep their zero or false defaults, and unknown ids are skipped.
     */
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int i = 0;
        int j = ParcelReader.readHeader(parcel);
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
            i1 = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(i1))
            {
            default:
                ParcelReader.skipUnknownField(parcel, i1);
                break;

            case 1:
                k = ParcelReader.readInt(parcel, i1);
                break;

            case 2:
                flag = ParcelReader.readBoolean(parcel, i1);
                break;

            case 3:
                flag1 = ParcelReader.readBoolean(parcel, i1);
                break;

            case 4:
                l = ParcelReader.readInt(parcel, i1);
                break;

            case 5:
                i = ParcelReader.readInt(parcel, i1);
                break;
            }
        } while (true);
        // Checks that reading stopped exactly at the declared end.
        ParcelReader.ensureAtEnd(parcel, j);
        return new RootTelemetryConfiguration(k, flag, flag1, l, i);
    }
}
