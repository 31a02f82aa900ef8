/*
 * Builds and dispatches logging events. A ClearcutLogger holds per-app identity (package name,
 * version code, log source, upload account, anonymity, QoS tier) together with a clock, a sender
 * and a filter, and newEvent hands out a LogEventBuilder tied to that logger. The builder
 * timestamps the event when it is created, takes an event code and optional payload bytes, and
 * log() wraps everything into one event that reaches the sender only if the filter accepts it.
 * Each builder can be logged once.
 */
package com.google.android.gms.clearcut;

import app.clearcut.ClearcutSender;

import app.api.Api;

import app.api.PendingResults;

import com.google.android.gms.common.internal.Preconditions;

import util.Clock;
import util.WallClock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.clearcut.oO000Oo;
import com.google.android.gms.internal.clearcut.oO00O0o0;
import com.google.android.gms.internal.clearcut.o0O000O;
import com.google.android.gms.internal.clearcut.oO000O0;
import com.google.android.gms.internal.clearcut.oO00OOOo;
import com.google.android.gms.internal.clearcut.zzr;
import com.google.android.gms.phenotype.ExperimentTokens;

import java.util.ArrayList;
import java.util.TimeZone;

import javax.annotation.Nullable;

public final class ClearcutLogger {
    /**
     * CLIENT_KEY and CLIENT_BUILDER are passed to the API object declared below.
     */
    private static final Api.ClientKey<oO00O0o0> CLIENT_KEY = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<oO00O0o0, Object> CLIENT_BUILDER = new OooO0O0_2();

    @Deprecated
    public static final Api<Object> API = new Api<>("ClearcutLogger.API", CLIENT_BUILDER, CLIENT_KEY);
    private static final ExperimentTokens[] EMPTY_EXPERIMENTS = new ExperimentTokens[0];
    private static final String[] EMPTY_STRINGS = new String[0];
    private static final byte[][] EMPTY_BYTES = new byte[0][];
    /**
     * Fixed at construction; when true, the constructor requires that no upload account is set.
     */
    private final boolean anonymous;
    private final ClearcutSender eventSink;
    private final EventFilter eventFilter;
    private final Context context;
    private final Clock clock;
    private final String packageName;

    /**
     * Copied into each new builder; the constructor sets it to -1.
     */
    private int logSourceId = -1;
    private final int versionCode;

    private String logSourceName;
    private String uploadAccountName;
    private String loggingId;
    private LogEventData logEvent;
    private oO000O0 qosTier = oO000O0.DEFAULT;

    /**
     * Full constructor; the public one supplies the sender, the wall clock and the filter.
     */
    private ClearcutLogger(Context context, int logSourceId, String logSourceName, String uploadAccountName, String loggingId,
                           boolean anonymous, ClearcutSender eventSink, Clock clock,
                           LogEventData logEventData, EventFilter eventFilter) {
        this.context = context;
        packageName = context.getPackageName();
        // Looked up once here, so every event from this logger carries the same version code.
        versionCode = getVersionCode(context);
        this.logSourceId = -1;
        this.logSourceName = logSourceName;
        this.uploadAccountName = uploadAccountName;
        this.loggingId = null;
        this.anonymous = anonymous;
        this.eventSink = eventSink;
        this.clock = clock;
        logEvent = new LogEventData();
        this.qosTier = oO000O0.DEFAULT;
        this.eventFilter = eventFilter;
        // An anonymous logger with a non-null upload account makes Preconditions.checkArgument
        // throw IllegalArgumentException.
        if (anonymous) {
            Preconditions.checkArgument(uploadAccountName == null, "can't be anonymous with an upload account");
        }
    }

    /**
     * Reads the installed versionCode of this app's own package; if the package manager cannot
     * find it, logs through Log.wtf and returns 0.
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException error) {
            Log.wtf("ClearcutLogger", "This can't happen.", error);
        }
        return versionCode;
    }

    /**
     * Unboxes the list into an int array of the same size; null gives null, an empty list gives a
     * zero-length array, and [3, 7] becomes {3, 7}.
     */
    private static int[] toIntArray(ArrayList<Integer> list) {
        if (list == null) {
            return null;
        }
        int[] array = new int[list.size()];
        int i = 0;
        for (Integer element : list) {
            array[i++] = element;
        }
        return array;
    }

    /**
     * bs may be null, in which case no payload bytes are set on the event.
     */
    public final LogEventBuilder newEvent(@Nullable byte[] bs) {
        return new LogEventBuilder(bs);
    }

    /**
     * A non-anonymous logger using WallClock plus a sender and filter built from the context; a
     * null uploadAccountName is allowed.
     */
    public ClearcutLogger(Context context, String logSourceName, @Nullable String uploadAccountName) {
        this(context, -1, logSourceName, uploadAccountName, null, false, o0O000O.OooOO0o(context), WallClock.getInstance(), null, new oO00OOOo(context));
    }

    public interface Marker {
    }

    public static final class LogEventData {
    }

    /**
     * Decides for each event whether log() forwards it to the sender.
     */
    public interface EventFilter {
        boolean accept(zze event);
    }

    /**
     * Single-use builder; as an inner class it reads the enclosing logger's package name, version
     * code, clock, sender and filter.
     */
    public class LogEventBuilder {
        private final oO000Oo eventProto;
        private int logSourceId;
        private String logSourceName;
        private String uploadAccount;
        private String loggingId;
        private oO000O0 qosTier;
        private ArrayList<Integer> eventCodes;
        private ArrayList<String> mendelPackages;
        private ArrayList<Integer> testCodes;
        private ArrayList<ExperimentTokens> experimentTokens;
        private ArrayList<byte[]> extensionBytes;

        private boolean includeClientInfo;
        private boolean built;

        private LogEventBuilder(byte[] bs) {
            this(bs, null);
        }

        /**
         * The built flag makes a second call throw IllegalStateException before anything is sent.
         */
        public void log() {
            if (built) {
                throw new IllegalStateException("do not reuse LogEventBuilder");
            }
            built = true;
            // Log source, account and QoS tier come from the builder's copies taken at creation,
            // while packageName, versionCode and anonymous come from the enclosing logger.
            zze event = new zze(new zzr(packageName, versionCode, logSourceId, logSourceName, uploadAccount, loggingId, anonymous, qosTier),
                    eventProto, null, null, toIntArray(null), null,
                    toIntArray(null), null, null, includeClientInfo);
            // A rejected event is not sent; an immediate pending result with a fixed status is
            // created instead.
            if (eventFilter.accept(event)) {
                eventSink.send(event);
            } else {
                PendingResults.immediatePendingResult(Status.OooO0o, null);
            }
        }

        /**
         * Writes straight into the event proto and returns this for chaining.
         */
        public LogEventBuilder setEventCode(int eventCode) {
            eventProto.OooO0oO = eventCode;
            return this;
        }

        private LogEventBuilder(byte[] bs, Marker marker) {
            // The logger's log source, account and QoS tier are copied now, when newEvent is
            // called.
            logSourceId = ClearcutLogger.this.logSourceId;
            logSourceName = ClearcutLogger.this.logSourceName;
            uploadAccount = uploadAccountName;
            loggingId = null;
            qosTier = ClearcutLogger.this.qosTier;
            eventCodes = null;
            mendelPackages = null;
            testCodes = null;
            experimentTokens = null;
            extensionBytes = null;
            includeClientInfo = true;
            eventProto = new oO000Oo();
            built = false;
            eventProto.OooOoOO = com.google.android.gms.internal.clearcut.OooO0O0_2.OooO00o(context);
            // Both times come from the injected clock when the builder is made, not when log()
            // runs.
            eventProto.OooO0OO = clock.currentTimeMillis();
            eventProto.OooO0Oo = clock.elapsedRealtime();
            // The offset below is taken at the event's wall-clock time, so daylight saving is
            // included; e.g. 3600000 ms is stored as 3600.
            LogEventData logEvent = ClearcutLogger.this.logEvent;
            // Time zone offset in seconds at the event time.
            eventProto.OooOOoo = TimeZone.getDefault().getOffset(eventProto.OooO0OO) / 1000;
            // Only a non-null payload is written; with null, that proto field is left unassigned.
            if (bs != null) {
                eventProto.OooOOO = bs;
            }
        }
    }
}
