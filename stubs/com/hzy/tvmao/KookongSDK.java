/*
 * Each IR-database call is one GET of a c2/ path on the u1.server host, run on a new thread, read
 * by Gson and answered on the main looper.
 */
package com.hzy.tvmao;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RemoteList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the Kookong IR SDK's entry point: the online IR-code database calls. It asks the
 * IR database of the app server (the u1.server setting) and answers on the main thread.
 */
public class KookongSDK {

    public static void getAllRemoteIds(int typeId, int brandId, String country, IRequestResult<RemoteList> cb) {
        request("kkRemoteIds?type=" + typeId + "&brand=" + brandId + "&country=" + country, RemoteList.class, cb);
    }

    public static void getIRDataById(String rid, int type, IRequestResult<IrDataList> cb) {
        request("kkIrData?rid=" + rid + "&type=" + type, IrDataList.class, cb);
    }

    public static void getNoStateIRDataById(String rid, int type, IRequestResult<IrDataList> cb) {
        request("kkIrData?rid=" + rid + "&type=" + type + "&state=0", IrDataList.class, cb);
    }

    static <T> void request(final String call, final Class<T> type, final IRequestResult<T> cb) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("u1.server",
                            "http://127.0.0.1:8090/") + "c2/" + call).openConnection();
                    try (InputStream in = c.getInputStream()) {
                        final JsonObject reply = JsonParser.parseString(
                                new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                        // Only result_code 1 succeeds; otherwise onFail gets 0 and result_des, and
                        // any exception gives -1.
                        final boolean ok = reply.get("result_code").getAsInt() == 1;
                        final T result = new Gson().fromJson(reply, type);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ok) {
                                    cb.onSuccess(call, result);
                                } else {
                                    cb.onFail(0, reply.get("result_des").getAsString());
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            cb.onFail(-1, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
