/*
 * Rebuilds a GoogleSignInAccount from a Parcel written in the SafeParcel layout. The object header
 * gives the end offset, then each field header is read and sent by its numeric id to the matching
 * reader, and ids without a case are skipped. Fields absent from the parcel keep their defaults (0
 * for the numbers, null otherwise) and go to the constructor in that state.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // end is the parcel position where this object's data stops; the loop below must not read
        // past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults kept when an id never appears; e.g. a parcel holding only id 2
        // yields intField1 0 and every other reference null.
        int intField1 = 0;
        String stringField2 = null;
        String stringField3 = null;
        String stringField4 = null;
        String stringField5 = null;
        Uri uriField6 = null;
        String stringField7 = null;
        String stringField9 = null;
        ArrayList scopesField10 = null;
        String stringField11 = null;
        String stringField12 = null;
        long longField8 = 0;
        // Fields may arrive in any order; each pass consumes one header plus its payload, so the
        // position moves forward until it reaches end.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    intField1 = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    stringField2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    stringField3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    stringField4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    stringField5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    // Field 6 is a nested Parcelable decoded with Uri.CREATOR.
                    uriField6 = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    stringField7 = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    longField8 = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    stringField9 = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    // Field 10 is a typed list whose elements are decoded with Scope.CREATOR.
                    scopesField10 = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    stringField11 = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    stringField12 = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping by the size in the header keeps later fields aligned, so a parcel
                    // with extra ids still parses.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that the position landed exactly at end after the loop.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field ids 1 through 12 in order, so longField8 sits between fields 7
        // and 9.
        return new GoogleSignInAccount(intField1, stringField2, stringField3, stringField4, stringField5, uriField6,
                stringField7, longField8, stringField9, scopesField10, stringField11, stringField12);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls of the requested length, typed as GoogleSignInAccount.
        return new GoogleSignInAccount[size];
    }
}
