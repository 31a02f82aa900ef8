/*
 * Copies IR remote data from the Kookong SDK to a separate server, limited by counters and
 * timestamps stored through DataHelper. startGet asks the server for one remote id and type,
 * fetches that remote's IR data from the SDK, reshapes the first entry into MIrData and MIrKey,
 * and uploads it as JSON. getIdss asks the server for a type and brand, fetches all remote ids for
 * that pair from the SDK and uploads the id list. Failures from the SDK are reported back to the
 * server through the marking endpoints. Each step runs in a callback of the previous one, so the
 * counters are updated asynchronously.
 */
package www.thl.mvp.kk;

import json.JsonUtils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.kookong.app.data.IrData;
import com.kookong.app.data.IrDataList;
import com.kookong.app.data.RemoteList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import http.HttpResponse;

import http.HttpRequest;

import http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import www.thl.com.utils.DataHelper;
import www.thl.com.utils.DateTimeUtils;

public class GetDataKK {
    /**
     * Used as the Context for every DataHelper read and write; the callbacks stop updating
     * counters once it is null.
     */
    private Activity activity;

    public GetDataKK(Activity activity) {
        this.activity = activity;
    }

    /**
     * 自动抓取码库
     */
    public void startGet() {
        try {
            long getTime = DataHelper.getLongSF(activity, "GETTIME");
            long timeDown = System.currentTimeMillis() - getTime;
            // Skips the run if the last attempt started less than 5 minutes (300000 ms) ago.
            if (timeDown < 5 * 60 * 1000) {
                return;
            }
            getAllDataKK = DataHelper.getIntergerSF(activity, "getAllDataKK");
            // Stops for good once more than 10 uploads have succeeded, counted in upload's success
            // callback.
            if (getAllDataKK > 10) {
                return;
            }
            String timeStr = DateTimeUtils.getTime(new Date());
            String key = "G" + timeStr;
            // The per-period counter is keyed by "G" plus the DateTimeUtils.getTime string, so it
            // starts again from 0 whenever that string changes; more than 5 attempts under one key
            // stops further runs.
            getDataKK = DataHelper.getIntergerSF(activity, key);
            if (getDataKK > 5) {
                return;
            }
            // The count and timestamp are saved before the request goes out, so a failed request
            // still uses up an attempt and starts the 5-minute wait.
            getDataKK++;
            DataHelper.setIntergerSF(activity, key, getDataKK);
            DataHelper.setLongSF(activity, "GETTIME", System.currentTimeMillis());


            HttpRequest request = HttpClient.get(KUrls.getGrabCode).tag(this);
            request.execute(new KHttpCallback() {
                @Override
                public void success(HttpResponse<String> response) {
                    String body = response.body();
                    try {
                        // Only the "data" field is used; a missing or empty one ends the chain
                        // silently.
                        String data = new JSONObject(body).optString("data");
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        CodeVo codeVo = JsonUtils.fromJson(data, CodeVo.class);
                        if (codeVo == null) {
                            return;
                        }
                        // kmsg serves as the remote id and type as the IR data type for
                        // backupCode.
                        String rid = codeVo.getKmsg() + "";
                        String type = codeVo.getType() + "";
                        backupCode(rid, type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These counters are reloaded from DataHelper at the start of each run and changed by the
     * callbacks, so they hold the last loaded value plus what this instance has added since.
     */
    private int getDataKK = 0;
    private int getAllDataKK = 0;
    private int getDataIds = 0;//当天获取id的次数
    private int getAllDataIds = 0;//全部获取过的数量

    /**
     * 获取所有id数据
     */

    public void getIdss() {
        try {
            if (activity == null) {
                return;
            }
            long getTime = DataHelper.getLongSF(activity, "GETTIMEIDS");
            long timeDown = System.currentTimeMillis() - getTime;
            // Same pattern as startGet, with a 10-minute gap, a total limit of 30 and a per-period
            // limit of 5 under an "IDS" key.
            if (timeDown < 10 * 60 * 1000) {
                return;
            }
            getAllDataIds = DataHelper.getIntergerSF(activity, "getAllDataIds");
            if (getAllDataIds > 30) {
                return;
            }
            String timeStr = DateTimeUtils.getTime(new Date());
            String key = "IDS" + timeStr;
            getDataIds = DataHelper.getIntergerSF(activity, key);
            if (getDataIds > 5) {
                return;
            }
            // As in startGet, the timestamp and count are saved before the request is sent.
            DataHelper.setLongSF(activity, "GETTIMEIDS", System.currentTimeMillis());
            getDataIds++;
            DataHelper.setIntergerSF(activity, key, getDataIds);
            HttpRequest request = HttpClient.get(KUrls.getUploadBrandMsg1).tag(this);
            request.execute(new KHttpCallback() {
                @Override
                public void success(HttpResponse<String> response) {
                    String body = response.body();
                    try {
                        String data = new JSONObject(body).optString("data");
                        if (TextUtils.isEmpty(data)) {
                            return;
                        }
                        Brandtype brandtype = JsonUtils.fromJson(data, Brandtype.class);
                        if (brandtype == null) {
                            return;
                        }
                        // Passes the server-chosen type and brand to the SDK query.
                        getIdsBykk(brandtype.typeId, brandtype.kid);

                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取某一个厂商的ｉｄ
     */
    private void getIdsBykk(final int etypeId, final int kid) {
        // The SDK query asks for all remote ids of one device type and brand, with "US" as the
        // region argument.
        KookongSDK.getAllRemoteIds(etypeId, kid, "US", new IRequestResult<RemoteList>() {
            @Override
            public void onSuccess(String customTag, RemoteList remoteList) {
                ArrayList<Integer> records = (ArrayList<Integer>) remoteList.rids;
                // The brand key is kid, a dash, then the type id; for example kid 12 and type 3
                // give "12-3".
                uploadIds(kid + "-" + etypeId, records);
                if (activity == null) {
                    return;
                }
                // The total counter goes up after the upload is sent, not after it succeeds.
                getAllDataIds++;
                DataHelper.setIntergerSF(activity, "getAllDataIds", getAllDataIds);
            }

            @Override
            public void onFail(Integer errorCode, String msg) {

                // When the SDK query fails, the type and kid pair is reported to
                // markingErrorCode2.
                fixCuoWu2(etypeId, kid);
            }
        });
    }

    private void fixCuoWu2(final int typeId, final int kid) {
        try {
            HttpRequest request = HttpClient.get(KUrls.markingErrorCode2).tag(this);
            request.params("etype_id", typeId)
                    .params("kid", kid)
                    .execute(new KHttpCallback() {
                        @Override
                        public void success(HttpResponse<String> response) {

                        }

                        @Override
                        public void error(HttpResponse<String> response) {
                            super.error(response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传ｉｄ
     */
    public void uploadIds(String brandign, ArrayList<Integer> list) {
        try {
            // The id list is sent as a JSON string in the "ids" query parameter.
            String msg = JsonUtils.toJson(list);
            HttpRequest request = HttpClient.get(KUrls.uploadBrandMsg1).tag(this);
            request.params("brand", brandign)
                    .params("country", "USA")
                    .params("ids", msg)
                    .execute(new KHttpCallback() {
                        @Override
                        public void success(HttpResponse<String> response) {

                        }

                        @Override
                        public void error(HttpResponse<String> response) {
                            super.error(response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches IR data through getIRDataById; a failure from the SDK is ignored, and an empty list
     * marks the id as bad.
     */
    private void getCode(final String rid, int type) {
        KookongSDK.getIRDataById(rid, type, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                try {
                    List<IrData> list = irDataList.getIrDataList();

                    // An empty result reports the remote id through fixCuoWu instead of uploading.
                    if (list.size() <= 0) {
                        fixCuoWu(rid);
                        return;
                    }
                    extracted(rid, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Integer rcode, String msg) {
            }
        });
    }

    /**
     * Same flow as getCode but through getNoStateIRDataById, which backupCode uses only for type
     * 5.
     */
    private void getKKCode(final String rid, int type) {
        KookongSDK.getNoStateIRDataById(rid, type, new IRequestResult<IrDataList>() {
            @Override
            public void onSuccess(String s, IrDataList irDataList) {
                try {
                    List<IrData> list = irDataList.getIrDataList();
                    if (list.size() <= 0) {
                        fixCuoWu(rid);
                        return;
                    }
                    extracted(rid, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Integer rcode, String msg) {
            }
        });
    }

    private void extracted(String rid, List<IrData> list) {

        try {
            // Only the first IrData entry is converted and uploaded; any others are ignored.
            IrData data = list.get(0);
            MIrData irData = new MIrData();
            irData.rid = data.rid;
            irData.fre = data.fre;
            irData.type = "" + (int) data.type;
            //注意 这里对exts个要进行BASE64处理
            String exts = JsonUtils.toJson(data.exts);
            try {
                // The exts JSON is Base64 encoded on one line (NO_WRAP); if the UTF-8 decode
                // failed, the plain JSON would be kept.
                exts = new String(Base64.encode(exts.getBytes(), Base64.NO_WRAP), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            irData.exts = exts;
            irData.extJSON = data.extJSON;
            ArrayList<IrData.IrKey> keys1 = data.keys;
            List<MIrKey> keys = new ArrayList<>();
            if (keys1 != null) {
                for (IrData.IrKey key : keys1) {
                    MIrKey irKey = new MIrKey();
                    irKey.fid = key.fid;
                    irKey.fkey = key.fkey;
                    irKey.fname = key.fname;
                    irKey.format = key.format;
                    irKey.scode = key.scode;
                    irKey.dcode = key.dcode;
                    irKey.pulse = key.pulse;
                    // Each key's exts is stored as plain JSON, without the Base64 step used for
                    // the top-level exts.
                    irKey.exts = JsonUtils.toJson(key.exts);
                    keys.add(irKey);
                }
            }
            // The whole key list is stored as one JSON string inside the MIrData, so the upload
            // holds JSON nested within JSON.
            irData.keys = JsonUtils.toJson(keys);
            List<MIrData> ds = new ArrayList<>();
            ds.add(irData);
            // Wrapped in a one-element list so the upload always receives an array.
            upload(rid, ds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 码错误，上报需要删除的码ID
     */
    private void fixCuoWu(final String rid) {
        // Reports a remote id that came back with no IR data; the response is ignored.
        HttpRequest request = HttpClient.get(KUrls.markingErrorCode).tag(this);
        request.params("kCodeId", rid).execute(new KHttpCallback() {
            @Override
            public void success(HttpResponse<String> response) {

            }

            @Override
            public void error(HttpResponse<String> response) {
                super.error(response);
            }
        });

    }

    /**
     * 上传所有数据
     */
    private void upload(final String rid, List<MIrData> list) {
        try {
            String msg = JsonUtils.toJson(list);
            // The serialized list is sent as a query parameter of a GET request together with the
            // remote id.
            HttpRequest request = HttpClient.get(KUrls.uploadCodeMsg).tag(this);
            request.params("data", msg)
                    .params("kCodeId", rid)
                    .execute(new KHttpCallback() {
                        @Override
                        public void success(HttpResponse<String> response) {
                            try {
                                if (activity == null) {
                                    return;
                                }
                                // Only a successful upload raises the total that startGet compares
                                // against 10.
                                getAllDataKK++;
                                DataHelper.setIntergerSF(activity, "getAllDataKK", getAllDataKK);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void error(HttpResponse<String> response) {
                            super.error(response);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 备份码库
     */
    public void backupCode(String rid, String type) {
        try {
            // A type that does not parse as an int throws here, and the exception is caught and
            // printed, so nothing is fetched.
            int itype = Integer.parseInt(type);

            // Type 5 uses the no-state SDK call; every other type uses the regular one.
            if (itype == 5) {
                getKKCode(rid, itype);
            } else {
                getCode(rid, itype);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
