/*
 * Wraps a remote-control code cloud service as static calls. Each public request method starts
 * from getMap, adds fields from the shared selection state (region, deviceId, brandId, codeNum,
 * orderOption, id_type, id_value), posts the result as JSON to baseUrl plus a numeric path, and
 * hands the parsed reply to a TecCallback. getMap derives a fresh AES key from a ten-second time
 * bucket corrected by cTime, so init should run first to set the credentials, register them and
 * fetch the server clock offset. The setters must be called before the requests that read those
 * fields. PrepareInteractiveSearch must succeed before InteractiveSearch, which reuses the stored
 * conversation_id.
 */
package www.thl.mvp.remotetec;

import json.JsonUtils;
import json.JsonObject;

import android.app.Activity;
import android.util.Base64;

import androidx.annotation.NonNull;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import http.HttpResponse;

import http.HttpClient;

import www.thl.com.utils.MD5Utils;
import www.thl.mvp.remotetec.bean.DbVersion;
import www.thl.mvp.remotetec.bean.RegionBean;
import www.thl.mvp.remotetec.bean.TecBrandBean;
import www.thl.mvp.remotetec.bean.TecCodeBrand;
import www.thl.mvp.remotetec.bean.TecKeyLabeBean;
import www.thl.mvp.remotetec.bean.TecTestBean;
import www.thl.mvp.remotetec.bean.TecTypeBean;

public class RemoteTec {

    //用户邮箱
    private static String email="000000000000@cloud-user.example";
    //用户密码
    private static String pwd="000000000000";
    //用户密钥
    private static String pakey="EXCO000000000000";

    //云平台地址
    private static String baseUrl=System.getProperty("u1.server", "https://340.remoteble.com/") + "c2/";
    //地区
    private static String region="";
    //设备id
    private static int deviceId;
    //设备名称
    private static String deviceName="";
    //品牌id
    private static int brandId;
    //品牌名称
    private static String brandName="";

    //排序选项
    private static String orderOption="";

    //码库编号
    private static int codeNum;


    //与服务器时间戳的差值
    private static long cTime;

    /**
     * Together with id_value, this selector is read only by GetBrandId. The two keep their
     * defaults, an empty string and 0, until setId_type and setId_value are called.
     */
    private static String id_type="";
    private static int id_value;

    /**
     * Written by PrepareInteractiveSearch on success and read by InteractiveSearch, so a search
     * made before a successful prepare sends an empty id.
     */
    private static String conversation_id="";

    /**
     * 获取设备下的品牌列表：Get Supported Brand
     * request:{"region","deviceId"}
     * response中brandName为品牌id与名称的对应表
     */
    public static void GetSupportedBrand(TecCallback<List<TecBrandBean>> callback){
        // getMap supplies the encrypted credentials and timestamp. region and deviceId come from
        // setRegion and setDeviceId, and they default to an empty string and 0 if those setters
        // were never called.
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);
        String sendData = JsonUtils.toJson(map);
        // The endpoint is chosen by the numeric suffix appended to baseUrl. Every request except
        // UserRegister and GetServerTimestamp also carries pakey in the X-PAKEY header.
        HttpClient.post(baseUrl+"3")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        JsonObject jsonObject = JsonUtils.parseJson(result.body());
                        // The field holds a JSON object as a string, so it is parsed a second time
                        // into a key-to-name map.
                        String json=jsonObject.getString("brandName");

                        HashMap<String,String> map = JsonUtils.fromJson(json,HashMap.class);
                        List<TecBrandBean> datas=new ArrayList<>();
                        // Each key is parsed as the integer id, and a non-numeric key throws
                        // NumberFormatException. HashMap iteration order is unspecified, so the
                        // list order need not match the reply.
                        for (String key : map.keySet()) {
                            TecBrandBean data=new TecBrandBean();
                            data.id= Integer.parseInt(key);
                            data.name=map.get(key);
                            datas.add(data);
                        }
                        // A fresh list is built for each reply, unlike GetMasterKey, which fills
                        // the shared datas list.
                        callback.onSuccess(datas);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });

    }
    /**
     * 获取设备类型列表：Get Supported Devices
     * request:{"region"}
     * response中deviceName15为类型id与名称的对应表
     */
    public static void GetSupportedDevice(TecCallback<List<TecTypeBean>> callback){
        // Only region is sent besides the common fields, so this can be called before any device
        // is chosen.
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"2")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        JsonObject jsonObject = JsonUtils.parseJson(result.body());
                        // Entries become TecTypeBean objects, whose id setDeviceId later copies
                        // into deviceId for the device-scoped requests.
                        String json=jsonObject.getString("deviceName15");

                        HashMap<String,String> map = JsonUtils.fromJson(json,HashMap.class);
                        List<TecTypeBean> datas=new ArrayList<>();
                        for (String key : map.keySet()) {
                            TecTypeBean data=new TecTypeBean();
                            data.id= Integer.parseInt(key);
                            data.name=map.get(key);
                            datas.add(data);
                        }
                        callback.onSuccess(datas);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });

    }

    /**
     * 获取支持的地域信息：Get Support Region
     */

    public static void GetSupportedRegion(TecCallback<List<RegionBean>> callback){
        // No selection state is sent, only the common credentials, so this lookup can run before
        // any other choice is made; its results feed setRegion.
        String sendData = JsonUtils.toJson(getMap());

        HttpClient.post(baseUrl+"1")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        JsonObject jsonObject = JsonUtils.parseJson(result.body());
                        String json=jsonObject.getString("region");
                        HashMap<String,String> map = JsonUtils.fromJson(json,HashMap.class);

                        List<RegionBean> datas=new ArrayList<>();
                        for (String key : map.keySet()) {
                            RegionBean data=new RegionBean();
                            // setRegion stores bean.name, not this parsed id, so later requests
                            // send the region as the name string.
                            data.id= Integer.parseInt(key);
                            data.name=map.get(key);
                            datas.add(data);
                        }
                        callback.onSuccess(datas);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });

    }

    /**
     * 获取设备涉及的所有按钮列表：Get SupportedKey
     * request:{"region","deviceId","codeNum"}
     */
    public static void GetSupportedKey(TecCallback<TecCodeBrand> callback){
        // codeNum must be set with setCodeNum first; otherwise 0 is sent.
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);
        map.put("codeNum",codeNum);
        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"7")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        // The whole body is mapped onto TecCodeBrand rather than unpacked field by
                        // field.
                        TecCodeBrand data = JsonUtils.fromJson(result.body(),TecCodeBrand.class);
                        callback.onSuccess(data);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });

    }
    /**
     * 获取命令码库对应的surfing-signature列表：GetCodeList-signature
     * request:{"region","deviceId","brandId","keyId","s0","s1","s2","s3"}
     */
    public static void GetCodeList_signature(int keyId,int s0,int s1,int s2,int s3,TecCallback<String> callback){
        // keyId and s0 to s3 come from the caller, while region, deviceId and brandId come from
        // the shared state set beforehand.
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);
        map.put("brandId",brandId);
        map.put("keyId",keyId);
        map.put("s0",s0);
        map.put("s1",s1);
        map.put("s2",s2);
        map.put("s3",s3);

        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"10")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        // The raw body is passed on without parsing, so the caller receives the
                        // response text itself.
                        String code = result.body();
                        callback.onSuccess(code);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });

    }
    /**
     * 获取code brand对应的按键组合：Get SupportedKey full
     * request:{"region","deviceId","brandId"}
     */
    public static void GetCodeListBrand_full(TecCallback<TecCodeBrand> callback){
        // brandId comes from one of the setBrandId overloads and is 0 if neither was called.
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);
        map.put("brandId",brandId);
        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"5")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        TecCodeBrand data = JsonUtils.fromJson(result.body(),TecCodeBrand.class);

                        callback.onSuccess(data);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });

    }

    /**
     * 按型号获取code brand对应的按键组合：Get SupportedKey model
     * request:{"region","deviceId","brandId","devModelNum","remoteModelNum"}
     */
    public static void GetCodeListBrand_model(String devModelNum,String remoteModelNum,TecCallback<TecCodeBrand> callback){
        // Apart from the two model strings passed by the caller, the fields are the same as in
        // GetCodeListBrand_full.
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);
        map.put("brandId",brandId);
        map.put("devModelNum",devModelNum);
        map.put("remoteModelNum",remoteModelNum);
        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"11")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        TecCodeBrand data = JsonUtils.fromJson(result.body(),TecCodeBrand.class);

                        callback.onSuccess(data);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });

    }

    /**
     * 获取数据库版本号：Get Db Version
     */
    public static void GetDbVersion(TecCallback<DbVersion> callback){
        // Only the common credential fields are sent; no selection state is needed.
        String sendData = JsonUtils.toJson(getMap());
        HttpClient.post(baseUrl+"9")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        DbVersion data = JsonUtils.fromJson(result.body(),DbVersion.class);
                        callback.onSuccess(data);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });
    }
    /**
     * 获取命令码库中单个按键的数据：GetCodeList-Key（单键）
     * request:{"region","deviceId","codeNum","keyId"}
     */
    public static void GetIrData_key(String keyId,TecCallback<TecCodeBrand> callback){
        // keyId is a String here, while GetCodeList_signature takes an int, so the JSON value type
        // differs between the two endpoints.
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);
        map.put("codeNum",codeNum);
        map.put("keyId",keyId);
        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"501")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        TecCodeBrand data = JsonUtils.fromJson(result.body(),TecCodeBrand.class);
                        callback.onSuccess(data);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });

    }
    /**
     * 获取命令码库中所有按键的数据：GetCodeList-Key all
     * request:{"region","deviceId","codeNum"}
     */
    public static void GetIrData_code(TecCallback<TecCodeBrand> callback){
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);
        map.put("codeNum",codeNum);
        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"502")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        TecCodeBrand data = JsonUtils.fromJson(result.body(),TecCodeBrand.class);
                        callback.onSuccess(data);
                    }

                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });

    }
    /**
     * Together with tdeviceId, this records which selection the contents of datas belong to. Both
     * start as an empty string and 0.
     */
    private static String tregion="";
    private static int tdeviceId=0;
    /**
     * This public, shared cache is filled by GetMasterKey, and the same list object is passed to
     * callbacks, so a caller that modifies the list changes the cache.
     */
    public static List<TecKeyLabeBean> datas=new ArrayList<>();

    /**
     * 获取全按键标签（AV中的KeyLabel7）：Get Master key
     * 地区和设备未变且已有数据时直接返回缓存
     * request:{"region","deviceId"}
     */
    public static void GetMasterKey(Activity activity,boolean show,TecCallback<List<TecKeyLabeBean>> callback){

        // Example: after a fetch with region "EU" and deviceId 3, a second call with the same
        // values and a non-empty list returns at once. After setDeviceId changes deviceId to 4,
        // the check fails and the labels are fetched again.
        if(tregion.equals(region)&&tdeviceId==deviceId&&datas.size()>0){
            callback.onSuccess(datas);
            return;
        }
        // The list is cleared and the key recorded before the request, so if the request fails,
        // datas stays empty and the size check forces a refetch on the next call.
        datas.clear();
        tdeviceId=deviceId;
        tregion=region;
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);

        String sendData = JsonUtils.toJson(map);
        // This request uses TecHttpDialogCallback, built with the activity and the show flag,
        // instead of the plain callback used by most methods.
        HttpClient.post(baseUrl+"8")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpDialogCallback(activity,show) {
                    @Override
                    public void success(HttpResponse<String> result) {
                        JsonObject jsonObject = JsonUtils.parseJson(result.body());
                        // The labels sit under AV.KeyLabel7 as a JSON string, which is parsed into
                        // an id-to-label map.
                        JsonObject jsonObjectAV=jsonObject.getJsonObject("AV");
                        String json=jsonObjectAV.getString("KeyLabel7");
                        HashMap<String,String> map = JsonUtils.fromJson(json,HashMap.class);
                        for (String key : map.keySet()) {
                            TecKeyLabeBean data=new TecKeyLabeBean();
                            data.id= Integer.parseInt(key);
                            data.name=map.get(key);
                            // Entries are appended to the shared list cleared above, and that same
                            // list goes to the callback.
                            datas.add(data);
                        }
                        callback.onSuccess(datas);
                    }
                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });
    }

    /**
     * 支持subRegion
     * request:{"region","deviceId"}
     */
    public static void GetSupportSubRegion(TecCallback<List<RegionBean>> callback){
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);

        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"13")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                       JsonObject jsonObject = JsonUtils.parseJson(result.body());


                    }
                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });
    }
    /**
     * 获取品牌列表：Get Brand Major
     * request:{"region","deviceId","orderOption"}
     */
    public static void GetBrandMajor(TecCallback<List<TecBrandBean>> callback){
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);
        // orderOption is an empty string until setOrderOption is called.
        map.put("orderOption",orderOption);

        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"4")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        JsonObject jsonObject = JsonUtils.parseJson(result.body());
                        String json=jsonObject.getString("brandName");

                        HashMap<String,String> map = JsonUtils.fromJson(json,HashMap.class);
                        List<TecBrandBean> datas=new ArrayList<>();
                        for (String key : map.keySet()) {
                            TecBrandBean data=new TecBrandBean();
                            data.id= Integer.parseInt(key);
                            data.name=map.get(key);
                            datas.add(data);
                        }
                        callback.onSuccess(datas);
                    }
                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });
    }
    /**
     * 按id获取品牌列表
     * request:{"id_type","id_value"}
     * response中brandId与brandName以相同的key对应
     */
    public static void GetBrandId(TecCallback<List<TecBrandBean>> callback){
        HashMap<String,Object> map= getMap();
        map.put("id_type",id_type);
        map.put("id_value",id_value);

        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"12")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        JsonObject jsonObject = JsonUtils.parseJson(result.body());
                        // brandId and brandName are both JSON-string maps that share keys. The id
                        // is parsed from the idMap value, not from the key.
                        String idJson=jsonObject.getString("brandId");
                        String nameJson=jsonObject.getString("brandName");

                        HashMap<String,String> idMap = JsonUtils.fromJson(idJson,HashMap.class);
                        HashMap<String,String> nameMap = JsonUtils.fromJson(nameJson,HashMap.class);
                        List<TecBrandBean> datas=new ArrayList<>();
                        // Iteration follows idMap, so a key missing from nameMap yields a bean
                        // with a null name, and a non-numeric id value throws
                        // NumberFormatException.
                        for (String key : idMap.keySet()) {
                            TecBrandBean data=new TecBrandBean();
                            data.id= Integer.parseInt(idMap.get(key));
                            data.name=nameMap.get(key);
                            datas.add(data);
                        }
                        callback.onSuccess(datas);
                    }
                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });
    }
    /**
     * 注册用户：User_Register
     */
    public static void UserRegister(String email,String pwd,String pakey){
        // The map is built directly rather than through getMap, so email, password and pakey are
        // sent as given, with no timestamp, and no X-PAKEY header is added.
        HashMap<String,Object> map= new HashMap<>();
        map.put("user_email",email);
        map.put("user_pwd",pwd);
        map.put("pa_key",pakey);
        map.put("project_code","ExampleCo_212");
        map.put("customer_code","ExampleCo");

        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"900")
                .upJson(sendData)
                .execute(new TecHttpCallback() {
                    // The reply is not passed to any caller; errors are left to the base
                    // TecHttpCallback handling through super.error.
                    @Override
                    public void success(HttpResponse<String> result) {
                    }
                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        super.error(result,errorCode);
                    }
                });
    }
    /**
     * 获取服务器时间戳：Get Server Timestamp
     */
    public static void GetServerTimestamp(){
        // This GET has no body and does not use getMap, so it needs no credentials or cTime.
        HttpClient.get(baseUrl+"907").execute(new TecHttpCallback() {
            @Override
            public void success(HttpResponse<String> result) {
                JsonObject jsonObject = JsonUtils.parseJson(result.body());
                // server_time is compared with the local clock in whole seconds.
                long sTime=jsonObject.getLong("server_time");
                long lTime=System.currentTimeMillis()/1000;
                // cTime is local time minus server time. For example, a local time of 1000 and a
                // server time of 990 give 10, and getMap later subtracts it to get 990 back. Until
                // this reply arrives, cTime is 0 and the local clock is used unchanged.
                cTime=lTime-sTime;
            }
        });
    }

    /**
     * 获取会话id：conversation_id
     */
    public static void PrepareInteractiveSearch(Activity activity,TecCallback<String> callback){
        // brandId must already be chosen, since the conversation is opened for the current region,
        // deviceId and brandId.
        HashMap<String,Object> map= getMap();
        map.put("region",region);
        map.put("deviceId",deviceId);
        map.put("brandId",brandId);
        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"504")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpDialogCallback(activity) {
                    @Override
                    public void success(HttpResponse<String> result) {
                        JsonObject jsonObject = JsonUtils.parseJson(result.body());
                        // The id is stored in the shared field before the callback runs, so
                        // InteractiveSearch can send it.
                        conversation_id=jsonObject.getString("conversation_id");
                        callback.onSuccess(conversation_id);
                    }
                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });
    }
    /**
     * 智能按键搜索测试
     */
    public static void InteractiveSearch(Activity activity, String key, TecCallback<TecTestBean> callback){
        HashMap<String,Object> map= getMap();
        // conversation_id comes from the last successful PrepareInteractiveSearch, and key is sent
        // as this step's answer.
        map.put("conversation_id",conversation_id);
        map.put("answer",key);
        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"505")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpDialogCallback(activity){
                    @Override
                    public void success(HttpResponse<String> result) {
                        TecTestBean data = JsonUtils.fromJson(result.body(),TecTestBean.class);
                        // A body that JsonUtils maps to null is reported as failure code 1.
                        if(data!=null)
                            callback.onSuccess(data);
                        else
                            callback.onFailure(1);
                    }
                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });
    }
    /**
     * 智能按键搜索测试advance
     */
    public static void InteractiveSearchAdvance(String cId,String key,TecCallback<TecTestBean> callback){

        HashMap<String,Object> map= getMap();
        // The caller passes the conversation id explicitly, so the stored conversation_id is
        // neither read nor updated here.
        map.put("conversation_id",cId);
        map.put("answer",key);
        String sendData = JsonUtils.toJson(map);
        HttpClient.post(baseUrl+"507")
                .upJson(sendData)
                .headers("X-PAKEY",pakey)
                .execute(new TecHttpCallback() {
                    @Override
                    public void success(HttpResponse<String> result) {
                        TecTestBean data = JsonUtils.fromJson(result.body(),TecTestBean.class);

                        callback.onSuccess(data);
                    }
                    @Override
                    public void error(HttpResponse<String> result,int errorCode) {
                        callback.onFailure(errorCode);
                    }
                });
    }

    /**
     * 公共请求参数：邮箱和密码用随时间变化的密钥做AES加密，前面拼上Base64编码的IV
     */
    @NonNull
    private static HashMap<String,Object> getMap(){
        // now is the estimated server time in seconds, computed as local seconds minus cTime. It
        // also goes out as the timestamp field.
        long now=System.currentTimeMillis()/1000-cTime;
        // Dividing by 10 makes the key change every ten seconds. For example, now values from
        // 1000000 to 1000009 all give time 100000 and thus the same key.
        long time=now/10;
        String ssss=time+"";
        // The key is a fixed 20-character prefix plus the first 12 characters of MD5Utils.MD5 of
        // the bucket's decimal string. With single-byte characters that makes 32 key bytes, which
        // selects AES-256 as auth_cipher declares.
        String key="ExampleCo___Cloud___"+ MD5Utils.MD5(ssss).substring(0,12);
        // One random IV is used for both encryptions in this request, and it is prepended to each
        // encrypted value.
        IvParameterSpec iv=generateIv();
        String ENemail = encrypt(key, email, iv);
        String ENpwd = encrypt(key, pwd, iv);

        // The 16 IV bytes encode to 24 Base64 characters with no line break. Each credential field
        // is therefore the 24-character IV followed directly by the Base64 ciphertext.
        String sIv= Base64.encodeToString(iv.getIV(), Base64.NO_WRAP);
        String email_code=sIv+ENemail;
        String pwdCode=sIv+ENpwd;

        HashMap<String,Object> map= new HashMap<>();
        map.put("user_email",email_code);
        map.put("user_pwd",pwdCode);
        map.put("project_code","ExampleCo_212");
        map.put("customer_code","ExampleCo");
        map.put("auth_cipher","aes-256-cbc");
        map.put("timestamp",now);
        return map;
    }

    /**
     * 生成IV
     */
    public static IvParameterSpec generateIv(){
        // The IV is 16 bytes, the AES block size that CBC mode requires for its IV.
        byte[] buff=new byte[16];
        new SecureRandom().nextBytes(buff);
        return new IvParameterSpec(buff);
    }

    /**
     * Encrypts data with AES in CBC mode with PKCS5 padding, using the key string's bytes directly
     * as the key. If the key length is not 16, 24 or 32 bytes, init throws. Any exception is
     * printed and an empty string is returned, so the caller then gets only the IV prefix.
     */
    public static String encrypt(String key, String data, IvParameterSpec iv) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            // The ciphertext is Base64 encoded with NO_WRAP so it can be concatenated after the IV
            // without line breaks.
            return Base64.encodeToString(cipher.doFinal(data.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
        return "";
    }


    public static int getDeviceId() {
        return deviceId;
    }

    public static String getDeviceName() {
        return deviceName;
    }

    public static int getBrandId() {
        return brandId;
    }

    public static String getBrandName() {
        return brandName;
    }

    /**
     * Sets both the id and the name from the bean. A changed deviceId also invalidates the
     * GetMasterKey cache through its tdeviceId comparison.
     */
    public static void setDeviceId(TecTypeBean bean) {
        deviceId = bean.id;
        deviceName=bean.name;
    }

    /**
     * Only the name is kept, so requests send this string as region.
     */
    public static void setRegion(RegionBean bean) {
        region = bean.name;
    }

    /**
     * Copies both id and name, so getBrandName stays in step with the id sent in requests.
     */
    public static void setBrandId(TecBrandBean bean) {
        brandId = bean.id;
        brandName=bean.name;
    }

    /**
     * Changes only the id; brandName keeps its previous value.
     */
    public static void setBrandId(int brandId) {
        RemoteTec.brandId = brandId;
    }

    public static void setOrderOption(String orderOption) {
        RemoteTec.orderOption = orderOption;
    }

    public static void setCodeNum(int codeNum) {
        RemoteTec.codeNum = codeNum;
    }

    public static void setId_type(String id_type) {
        RemoteTec.id_type = id_type;
    }

    public static void setId_value(int id_value) {
        RemoteTec.id_value = id_value;
    }

    /**
     * 初始化设置用户信息
     * @param mac
     */
    public static void init(String mac) {
        // The fields are assigned before UserRegister and GetServerTimestamp run, so registration
        // uses the new values and every later getMap encrypts them. For example, a mac of "AB12"
        // gives pwd "AB12" and pakey "EXCOAB12".
        email=mac+"@cloud-user.example";
        pwd=mac;
        pakey="EXCO"+mac;
        UserRegister(email,pwd,pakey);
        GetServerTimestamp();
    }
}
