/*
 * Asks the server for the infrared code data of a chosen type, brand and model, and turns the
 * reply into the objects the sync screen needs. requestCodeMessage posts the type, brand, model
 * and code IDs. On success it parses the key list, builds one key-to-key mapping per key with a
 * positive keyID, builds optional power-on and power-off macros whose steps are linked back to
 * keys by fid, and parses an optional input macro. Everything is handed to the activity's
 * gotoSynCode in one call, while a JSON error or an HTTP error shows the x_fail message instead.
 */
package app.ir.presenter;

import json.JsonUtils;

import android.text.TextUtils;

import java.util.ArrayList;

import http.HttpResponse;

import hub.KeyCodes;

import app.logging.Logger;

import http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.BrandBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.KeyToKeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.x.bean.ModelBean;
import www.romateck.com.u.bean.TypeBean;
import www.romateck.com.x.ui.activity.device.add.ir.IrFillDeviceMsgActivity;
import www.thl.mvp.base.HttpDialogCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

/**
 * 填写红外遥控器设备信息页面
 */
public class IrFillDeviceMsgPresenter extends BasePresenter<IrFillDeviceMsgActivity> {

    /**
     * The name and type_id are not sent to the server; they are only passed through unchanged to
     * gotoSynCode once the reply is parsed. tb, bb and mb must be non-null, since their fields are
     * read while building the request.
     */
    public void requestCodeMessage(final String name, final int type_id, TypeBean tb, BrandBean bb, ModelBean mb) {
        // saveState is fixed at 1 and shortID at 0 for every request, and tag(this) labels the
        // request with this presenter.
        HttpClient.post(Urls.GETCODEMSG)
                .tag(this)
                .param("saveState", "1")
                .param("shortID", "0")
                .param("etype_id", tb.etype_id)
                .param("brand_id", bb.brand_id)
                .param("emodel_id", mb.emodel_id)
                .param("ecode_id", mb.ecode_id)
                .execute(new HttpDialogCallback(getV()) {
                    @Override
                    public void success(HttpResponse<String> response) {
                        String body = response.getBody();
                        Logger.log(body);
                        try {
                            JSONObject object = new JSONObject(body);
                            // The keys field is read as a string and parsed into KeyBean objects;
                            // this one list is used for the mappings, for linking macro steps by
                            // fid, and as the keys passed to gotoSynCode.
                            ArrayList<KeyBean> keys = (ArrayList<KeyBean>) JsonUtils.parseList(object.optString("keys"), KeyBean.class);
                            ArrayList<KeyToKeyBean> k2kList = new ArrayList<>();
                            for (KeyBean key : keys) {
                                int keyID = key.keyID;
                                // Keys with a keyID of 0 or below get no mapping but stay in keys,
                                // so k2kList can be shorter than keys; for example keyIDs 5, 0, 7
                                // give two mappings.
                                if (keyID > 0) {
                                    KeyToKeyBean k2k = new KeyToKeyBean();
                                    k2k.deviceID = 0;
                                    // Only the encoded form of the key ID goes into the mapping
                                    // and the key's fid becomes sFid; every other device, key and
                                    // fid field of the mapping is set to 0.
                                    k2k.keyID = KeyCodes.encodeKeyId(keyID);
                                    k2k.sDeviceID = 0;
                                    k2k.sFid = key.fid;
                                    k2k.sKeyID = 0;

                                    k2k.lDeviceID = 0;
                                    k2k.lKeyID = 0;
                                    k2k.lFid = 0;
                                    k2kList.add(k2k);
                                }
                            }
                            // optString gives an empty string when code_type is missing, and that
                            // empty string is passed on as is.
                            String code_type = object.optString("code_type");
                            String power = object.optString("power");
                            // powerType stays 0 when the reply has no power field or it is empty,
                            // and becomes 1 when power is present but has no type; for example
                            // power {"on":"..."} with no type gives 1.
                            int powerType = 0;
                            MacroBean powerOnMacro = null;
                            MacroBean powerOfMacro = null;
                            if (!TextUtils.isEmpty(power)) {
                                // A power value that is not a JSON object throws JSONException
                                // here, which skips gotoSynCode and shows the failure message.
                                JSONObject object1 = new JSONObject(power);
                                powerType = object1.optInt("type", 1);

                                String on = object1.optString("on", "");
                                if (!TextUtils.isEmpty(on)) {
                                    powerOnMacro = new MacroBean();
                                    powerOnMacro.keyName = "POWER_ON";
                                    powerOnMacro.deviceID = 0;
                                    // The power-on macro always gets keyID 198 and name POWER_ON,
                                    // the power-off macro 199 and POWER_OFF; deviceID is 0 on
                                    // both.
                                    powerOnMacro.keyID = 198;
                                    ArrayList<MacroBean.MacroKeyBean> macroKeyBeans = (ArrayList<MacroBean.MacroKeyBean>) JsonUtils.parseList(on, MacroBean.MacroKeyBean.class);
                                    // Each macro step is matched against every key by fid; the
                                    // inner loop does not stop at a match, so if two keys share a
                                    // fid the last one in keys is linked. Steps with no matching
                                    // key keep the keyID and mKeyBean they were parsed with.
                                    for (MacroBean.MacroKeyBean macroKey : macroKeyBeans) {
                                        for (KeyBean keyBean : keys) {
                                            if (macroKey.fid == keyBean.fid) {
                                                macroKey.keyID = 0;//无按键ID
                                                macroKey.mKeyBean = keyBean;
                                            }
                                        }
                                    }
                                    powerOnMacro.mMacroKeyBeans = macroKeyBeans;
                                }
                                // The off macro is built the same way as the on macro, and either
                                // can be null on its own, e.g. a power object with only on gives a
                                // null powerOfMacro.
                                String off = object1.optString("off", "");
                                if (!TextUtils.isEmpty(off)) {
                                    powerOfMacro = new MacroBean();
                                    powerOfMacro.keyName = "POWER_OFF";
                                    powerOfMacro.deviceID = 0;
                                    powerOfMacro.keyID = 199;
                                    ArrayList<MacroBean.MacroKeyBean> macroKeyBeans = (ArrayList<MacroBean.MacroKeyBean>) JsonUtils.parseList(off, MacroBean.MacroKeyBean.class);
                                    for (MacroBean.MacroKeyBean macroKey : macroKeyBeans) {
                                        for (KeyBean keyBean : keys) {
                                            if (macroKey.fid == keyBean.fid) {
                                                macroKey.keyID = 0;//无按键ID
                                                macroKey.mKeyBean = keyBean;
                                            }
                                        }
                                    }
                                    powerOfMacro.mMacroKeyBeans = macroKeyBeans;
                                }
                            }

                            // Unlike the power macros, the input macro is parsed straight into one
                            // MacroBean with no fid linking to keys, and stays null when input is
                            // missing or empty.
                            String input = object.optString("input");
                            MacroBean inputMacro = null;
                            if (!TextUtils.isEmpty(input)) {
                                inputMacro = JsonUtils.fromJson(input, MacroBean.class);
                            }

                            // The view is read only after all parsing has succeeded, so a
                            // half-built result never reaches the activity; if the view is gone
                            // the parsed data is discarded.
                            IrFillDeviceMsgActivity a = getV();
                            if (a != null)
                                a.gotoSynCode(name, type_id, code_type, keys, k2kList, powerType, powerOnMacro, powerOfMacro, inputMacro);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // As above, the message is dropped if the view is already gone when
                            // parsing fails.
                            IrFillDeviceMsgActivity v = getV();
                            if (v != null)
                                v.showShort(R.string.x_fail);
                        }
                    }

                    @Override
                    public void error(HttpResponse<String> response) {
                        // An HTTP error shows the same x_fail message as a parse failure, again
                        // only while a view is attached.
                        IrFillDeviceMsgActivity v = getV();
                        if (v != null)
                            v.showShort(R.string.x_fail);
                    }
                });
    }
}
