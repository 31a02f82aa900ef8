/*
 * Adapts the abstract unknown-field operations of oO0O0OoO to oOo00OO0 sets, which each o0O000O
 * message keeps in its zzb field. Callers pass plain Objects and every method casts them to those
 * two types, so a wrong argument fails with ClassCastException.
 */
package com.google.android.gms.internal.vision;

final class oO00O0o extends oO0O0OoO {
    private static void OooOOO0(Object message, oOo00OO0 unknownFields) {
        ((o0O000O) message).zzb = unknownFields;
    }

    @Override
    final Object OooO(Object message, Object other) {
        oOo00OO0 value1 = (oOo00OO0) message;
        oOo00OO0 value2 = (oOo00OO0) other;
        // When the second set equals the value from oOo00OO0.OooO00o(), the first set is returned
        // unchanged; otherwise the result comes from oOo00OO0.OooO0O0 over both.
        return value2.equals(oOo00OO0.OooO00o()) ? value1 : oOo00OO0.OooO0O0(value1, value2);
    }

    @Override
    final Object OooO00o() {
        return oOo00OO0.OooO0oO();
    }

    /**
     * The tag is the field number shifted left three bits with zero low bits, so field 5 becomes
     * tag 40.
     */
    @Override
    final void OooO0O0(Object unknownFields, int fieldNumber, long value) {
        // varint wire type
        ((oOo00OO0) unknownFields).OooO0OO(fieldNumber << 3, value);
    }

    /**
     * Wire type 2 is ORed into the low bits, so field 5 becomes tag 42.
     */
    @Override
    final void OooO0OO(Object unknownFields, int fieldNumber, o00O00o0 value) {
        // length-delimited wire type
        ((oOo00OO0) unknownFields).OooO0OO((fieldNumber << 3) | 2, value);
    }

    @Override
    final void OooO0Oo(Object fields, oO0O000 reader) throws o00OO0OO.OooO0O0_2 {
        ((oOo00OO0) fields).OooO0oo(reader);
    }

    @Override
    final Object OooO0o(Object message) {
        return ((o0O000O) message).zzb;
    }

    @Override
    final void OooO0o0(Object message, Object unknownFields) {
        OooOOO0(message, (oOo00OO0) unknownFields);
    }

    @Override
    final void OooO0oO(Object fields, oO0O000 reader) throws o00OO0OO.OooO0O0_2 {
        ((oOo00OO0) fields).OooO0o0(reader);
    }

    /**
     * Does the same store as OooO0o0, replacing the message's zzb reference.
     */
    @Override
    final void OooO0oo(Object message, Object unknownFields) {
        OooOOO0(message, (oOo00OO0) unknownFields);
    }

    @Override
    final void OooOO0(Object message) {
        ((o0O000O) message).zzb.OooO();
    }

    @Override
    final int OooOO0O(Object unknownFields) {
        return ((oOo00OO0) unknownFields).OooOO0();
    }

    @Override
    final int OooOO0o(Object unknownFields) {
        return ((oOo00OO0) unknownFields).OooOO0O();
    }
}
