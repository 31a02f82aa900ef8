/*
 * Protocol-buffer-style message holding one repeated list of OooO0O0_2 entries, together with its
 * nested entry type and their builders. Each class creates one default instance at load time and
 * hands it to o00O0000.OooOOo0. That default is used for parsing, as the base of each builder, and
 * as one of the results of OooOO0O. OooOO0O dispatches on a code mapped through
 * oO000OOo.OooO00o[method - 1] and returns a new instance, a new builder, schema data, the
 * default, the shared parser, the byte 1 or null. Entry fields change only through builder
 * methods, and each of those records a presence bit in zzbb.
 */
package com.google.android.gms.internal.clearcut;

import java.util.List;

public final class oO0Oo0oo extends o00O0000<oO0Oo0oo, oO0Oo0oo.OooO00o> implements o0oOO {
    private static volatile o0O000<oO0Oo0oo> zzbg;
    private static final oO0Oo0oo zzbir = new oO0Oo0oo();
    /**
     * Starts as the list returned by o00O0000.OooOOoo(); OooOo0 hands out this same list object
     * rather than a copy.
     */
    private o00O00<oO0Oo0oo.OooO0O0_2> zzbiq = o00O0000.OooOOoo();

    static {
        o00O0000.OooOOo0(oO0Oo0oo.class, zzbir);
    }

    private oO0Oo0oo() {
    }

    /**
     * Parsing is delegated with the default instance as its template, and o00O00O is the declared
     * checked failure.
     */
    public static oO0Oo0oo OooOo(byte[] bytes) throws o00O00O {
        return o00O0000.OooOOo(zzbir, bytes);
    }

    public static oO0Oo0oo OooOo0O() {
        return zzbir;
    }

    @Override
    protected final Object OooOO0O(int method, Object arg, Object extra) {
        // A method code whose index falls outside the table throws before the switch, and mapped
        // values outside 1 to 7 reach the default branch and throw UnsupportedOperationException.
        switch (oO000OOo.OooO00o[method - 1]) {
            case 1:
                return new oO0Oo0oo();
            case 2:
                return new oO0Oo0oo.OooO00o();
            case 3: {
                Object[] objects = {"", oO0Oo0oo.OooO0O0_2.class};
                return o00O0000.OooOO0o(zzbir, "", objects);
            }
            case 4:
                return zzbir;
            case 5: {
                // Lazily creates the shared parser.
                Object parser = oO0Oo0oo.zzbg;
                // Double-checked locking: the volatile field is read once outside the lock and
                // again inside it, so only one thread builds the parser and all others return that
                // same instance.
                if (parser == null) {
                    synchronized (oO0Oo0oo.class) {
                        parser = oO0Oo0oo.zzbg;
                        if (parser == null) {
                            parser = new o00O0000.OooO0O0_2<>(zzbir);
                            oO0Oo0oo.zzbg = (o0O000) parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                return (byte) 1;
            case 7:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final List<oO0Oo0oo.OooO0O0_2> OooOo0() {
        return this.zzbiq;
    }

    public static final class OooO00o extends o00O0000.OooO00o<oO0Oo0oo, oO0Oo0oo.OooO00o> implements o0oOO {
        private OooO00o() {
            super(oO0Oo0oo.zzbir);
        }
    }

    public static final class OooO0O0_2 extends o00O0000<oO0Oo0oo.OooO0O0_2, oO0Oo0oo.OooO0O0_2.OooO00o> implements o0oOO {
        private static volatile o0O000<oO0Oo0oo.OooO0O0_2> zzbg;
        private static final oO0Oo0oo.OooO0O0_2 zzbiv = new oO0Oo0oo.OooO0O0_2();
        private int zzbb;
        private long zzbit;
        private long zzbiu;
        private int zzya;
        private String zzbis = "";

        static {
            o00O0000.OooOOo0(oO0Oo0oo.OooO0O0_2.class, zzbiv);
        }

        private OooO0O0_2() {
        }

        /**
         * Gets a fresh builder by calling the default entry's OooOO0O with the code
         * o00O0000.OooO_2.OooO0o0.
         */
        public static oO0Oo0oo.OooO0O0_2.OooO00o OooOoo() {
            return (oO0Oo0oo.OooO0O0_2.OooO00o) zzbiv.OooOO0O(o00O0000.OooO_2.OooO0o0, null, null);
        }

        /**
         * Rejects null with a NullPointerException before touching zzbb, so a failed call leaves
         * both the presence bit and the value unchanged.
         */
        private final void OooOooo(String value) {
            if (value != null) {
                this.zzbb |= 2;
                this.zzbis = value;
            } else {
                throw new NullPointerException();
            }
        }

        /**
         * The zzbb bits are 2 for zzbis, 4 for zzbit and 8 for zzbiu; OooOoO0 tests bit 1, which
         * none of the setters shown sets.
         */
        private final void Oooo000(long value) {
            this.zzbb |= 4;
            this.zzbit = value;
        }

        private final void Oooo00O(long value) {
            this.zzbb |= 8;
            this.zzbiu = value;
        }

        @Override
        protected final Object OooOO0O(int method, Object arg, Object extra) {
            switch (oO000OOo.OooO00o[method - 1]) {
                case 1:
                    return new oO0Oo0oo.OooO0O0_2();
                case 2:
                    return new oO0Oo0oo.OooO0O0_2.OooO00o();
                case 3: {
                    Object[] objects = {"", "", "", "", ""};
                    return o00O0000.OooOO0o(zzbiv, "", objects);
                }
                case 4:
                    return zzbiv;
                case 5: {
                    // Lazily creates the shared parser.
                    Object parser = oO0Oo0oo.OooO0O0_2.zzbg;
                    if (parser == null) {
                        synchronized (oO0Oo0oo.OooO0O0_2.class) {
                            parser = oO0Oo0oo.OooO0O0_2.zzbg;
                            if (parser == null) {
                                parser = new o00O0000.OooO0O0_2<>(zzbiv);
                                oO0Oo0oo.OooO0O0_2.zzbg = (o0O000) parser;
                            }
                        }
                    }
                    return parser;
                }
                case 6:
                    return (byte) 1;
                case 7:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        /**
         * The getters return the stored field even when its presence bit is clear, so an unset
         * field yields its initial value.
         */
        public final int OooOo0() {
            return this.zzya;
        }

        public final String OooOoO() {
            return this.zzbis;
        }

        public final boolean OooOoO0() {
            return (this.zzbb & 1) == 1;
        }

        public final long OooOoOO() {
            return this.zzbit;
        }

        public final long OooOoo0() {
            return this.zzbiu;
        }

        public static final class OooO00o extends o00O0000.OooO00o<oO0Oo0oo.OooO0O0_2, oO0Oo0oo.OooO0O0_2.OooO00o> implements o0oOO {
            private OooO00o() {
                super(oO0Oo0oo.OooO0O0_2.zzbiv);
            }

            /**
             * Each setter first calls the inherited OooOo00, then updates the entry held in
             * OooO0O0, and returns this so calls can be chained; for example,
             * OooOoo().OooOo(5L).OooOoO0(7L) sets zzbit to 5, zzbiu to 7, and bits 4 and 8 of
             * zzbb.
             */
            public final oO0Oo0oo.OooO0O0_2.OooO00o OooOo(long value) {
                this.OooOo00();
                ((oO0Oo0oo.OooO0O0_2) this.OooO0O0).Oooo000(value);
                return this;
            }

            /**
             * A null value throws a NullPointerException from the entry setter after OooOo00 has
             * already run.
             */
            public final oO0Oo0oo.OooO0O0_2.OooO00o OooOo0o(String value) {
                this.OooOo00();
                ((oO0Oo0oo.OooO0O0_2) this.OooO0O0).OooOooo(value);
                return this;
            }

            public final oO0Oo0oo.OooO0O0_2.OooO00o OooOoO0(long value) {
                this.OooOo00();
                ((oO0Oo0oo.OooO0O0_2) this.OooO0O0).Oooo00O(value);
                return this;
            }
        }
    }
}
