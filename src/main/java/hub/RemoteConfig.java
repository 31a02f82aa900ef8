/*
 * Process-wide singleton that keeps the current and the remote hub in memory and mirrors their
 * fields to preferences through DataHelper, under h_ and r_ keys. loadHubFromStorage rebuilds a
 * hub from the h_ keys only, and clearHubStorage blanks them. Two key tables are built here: HTTP
 * keypress paths from getKeyBeans, and UPnP SOAP requests from buildRenderKeys, which queryVolume
 * sends back through VolumeCallback together with two volume keys. The capability checks derive
 * their answers solely from the hardware and firmware versions of currentHub. Static helpers keep
 * a message time and a share-code flag in SharedPreferencesUtil.
 */
package hub;

import android.app.Activity;
import android.text.TextUtils;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.util.ArrayList;

import http.HttpRequest;
import http.HttpResponse;

import app.logging.Logger;

import http.HttpClient;

import org.json.JSONObject;

import www.romateck.com.x.bean.HubBean;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.utils.SharedPreferencesUtil;
import www.thl.com.utils.DataHelper;
import www.thl.com.utils.Utils;
import www.thl.mvp.base.BConfig;
import www.thl.mvp.base.DialogCallback;

public class RemoteConfig {
    /**
     * Public and non-final, so any caller can reassign these codes at runtime.
     */
    public static int typeRemote = 1;
    public static int typeAudio = 3;
    public static int typeHub = 26;
    public static int typeInput = 10;
    public static int typeNetwork = 27;
    public static int typeSetup = 29;
    public static int typeSystem = 28;
    public static int typeHome = 30;
    /**
     * Every capability check below reads this field; while it is null they report false, and
     * getHubModel reports X1.
     */
    private HubBean currentHub = null;
    /**
     * setRemoteHub persists this hub under r_ keys, but loadHubFromStorage reads only the h_ keys.
     */
    private HubBean remoteHub = null;
    private RemoteConfig(){

    }
    /**
     * The JVM initialises Holder once, on the first getInstance call, even when callers arrive
     * concurrently.
     */
    private static class Holder {
        private static final RemoteConfig instance = new RemoteConfig();
    }
    public static RemoteConfig getInstance() {
        return Holder.instance;
    }

    // 保存、获取信息时间
    public static void setMessageTime(String time) {
        SharedPreferencesUtil.putData("message_time", time);
    }
    public static String getMessageTime() {
        // Falls back to a fixed timestamp string when nothing has been saved; the cast assumes the
        // stored value is a String.
        return (String) SharedPreferencesUtil.getData("message_time", "2020-01-01 00:00:00");
    }
    public static void setShareCodeEnabled() {
        SharedPreferencesUtil.putData("share_code", "1");
    }
    public static boolean isShareCodeEnabled() {
        // The flag is stored as text: only "1" counts as enabled, while the default "0" and any
        // other value count as disabled.
        return ((String) SharedPreferencesUtil.getData("share_code", "0")).equals("1");
    }
    /**
     * Expects dotted IPv4 text and returns null for null or empty input. A non-numeric part throws
     * NumberFormatException, more than four parts throws ArrayIndexOutOfBoundsException, and fewer
     * than four leave the remaining bytes at 0.
     */
    public static byte[] parseIpBytes(String ip) {
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        String[] parts = ip.split("\\.");
        byte[] bytes = new byte[4];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        return bytes;
    }
    /**
     * Each entry pairs a control path relative to the device with one string that holds the
     * SOAPACTION header, a Content-Length line, a blank line and then the XML envelope. Every
     * entry passes 6 where getKeyBeans passes 2, and codes 106 and 146 reuse the keypress codes
     * with the same last values, 14 and 18.
     */
    private ArrayList<KeyBean> buildRenderKeys() {
        ArrayList<KeyBean> list = new ArrayList<>();

        list.add(new KeyBean(146, "MediaRenderer/AVTransport/Control", "SOAPACTION: \"urn:schemas-upnp-org:service:AVTransport:1#Play\" \nContent-Length: 266\n\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:Play xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID><Speed>1</Speed></u:Play></s:Body></s:Envelope>\n", "Play", 6, 18));
        list.add(new KeyBean(166, "MediaRenderer/AVTransport/Control", "SOAPACTION: \"urn:schemas-upnp-org:service:AVTransport:1#Pause\" \nContent-Length: 268\n\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:Pause xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID><Speed>1</Speed></u:Pause></s:Body></s:Envelope>\n", "Pause", 6, 0));
        list.add(new KeyBean(206, "MediaRenderer/AVTransport/Control", "SOAPACTION: \"urn:schemas-upnp-org:service:AVTransport:1#Next\" \nContent-Length: 266\n\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:Next xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID><Speed>1</Speed></u:Next></s:Body></s:Envelope>\n", "Next", 6, 19));
        list.add(new KeyBean(201, "MediaRenderer/AVTransport/Control", "SOAPACTION: \"urn:schemas-upnp-org:service:AVTransport:1#Previous\"\nContent-Length:258\n\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:Previous xmlns:u=\"urn:schemas-upnp-org:service:AVTransport:1\"><InstanceID>0</InstanceID></u:Previous></s:Body></s:Envelope>\n", "Previous", 6, 17));
        list.add(new KeyBean(106, "MediaRenderer/RenderingControl/Control", "SOAPACTION: \"urn:schemas-upnp-org:service:RenderingControl:1#SetMute\" \nContent-Length: 314\n\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:SetMute xmlns:u=\"urn:schemas-upnp-org:service:RenderingControl:1\"><InstanceID>0</InstanceID><Channel>Master</Channel><DesiredMute>1</DesiredMute></u:SetMute></s:Body></s:Envelope>\n", "Mute", 6, 14));

        // Same SetMute request as code 106 but with DesiredMute 0, so 106 and 60000 form a mute
        // and unmute pair.
        list.add(new KeyBean(60000, "MediaRenderer/RenderingControl/Control", "SOAPACTION: \"urn:schemas-upnp-org:service:RenderingControl:1#SetMute\" \nContent-Length: 314\n\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:SetMute xmlns:u=\"urn:schemas-upnp-org:service:RenderingControl:1\"><InstanceID>0</InstanceID><Channel>Master</Channel><DesiredMute>0</DesiredMute></u:SetMute></s:Body></s:Envelope>\n", "unMute", 6, 0));

        // 61000 and 61001 send SetGroupMute with DesiredMute 1 and 0 but carry the same label, so
        // only the code tells them apart.
        list.add(new KeyBean(61000, "MediaRenderer/GroupRenderingControl/Control",
                "SOAPACTION: \"urn:schemas-upnp-org:service:GroupRenderingControl:1#SetGroupMute\" \nContent-Length: 316\n\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:SetGroupMute xmlns:u=\"urn:schemas-upnp-org:service:GroupRenderingControl:1\"><InstanceID>0</InstanceID><DesiredMute>1</DesiredMute></u:SetGroupMute></s:Body></s:Envelope>\n",
                "SetGroupMute", 6, 0));

        list.add(new KeyBean(61001, "MediaRenderer/GroupRenderingControl/Control",
                "SOAPACTION: \"urn:schemas-upnp-org:service:GroupRenderingControl:1#SetGroupMute\" \nContent-Length: 316\n\n<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:SetGroupMute xmlns:u=\"urn:schemas-upnp-org:service:GroupRenderingControl:1\"><InstanceID>0</InstanceID><DesiredMute>0</DesiredMute></u:SetGroupMute></s:Body></s:Envelope>\n",
                "SetGroupMute", 6, 0));

        // 62000 + i: relative group volume steps of 10..100
        for (int i = 10; i <= 100; i += 10) {
            // The loop value is sent as the Adjustment, and Content-Length is computed from
            // body.length(), which equals the byte count because the envelope is plain ASCII; the
            // fixed entries above use hard-coded lengths instead. For i = 10 the code is 62010 and
            // the label GroupVolume10; for i = 100 they are 62100 and GroupVolume100.
            String body = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:SetRelativeGroupVolume  xmlns:u=\"urn:schemas-upnp-org:service:GroupRenderingControl:1\"><InstanceID>0</InstanceID><Adjustment>" + i + "</Adjustment></u:SetRelativeGroupVolume ></s:Body></s:Envelope>";
            list.add(new KeyBean(i + 62000, "MediaRenderer/GroupRenderingControl/Control",
                    "SOAPACTION: \"urn:schemas-upnp-org:service:GroupRenderingControl:1#SetRelativeGroupVolume\" \nContent-Length: " + body.length() + "\n\n" + body + "\n",
                    "GroupVolume" + i, 6, 0));
        }

        // A new list is built on each call, so queryVolume can append to it without changing the
        // result of later calls.
        return list;
    }
    /**
     * Keypress keys addressed by path; every entry passes 2 as its type argument. A new list is
     * returned on each call, so callers may modify it.
     */
    public ArrayList<KeyBean> getKeyBeans() {
        ArrayList<KeyBean> list = new ArrayList<>();

        list.add(new KeyBean(5912, "keypress/PowerOff", "PowerOff", 2, 0));
        list.add(new KeyBean(5907, "keypress/PowerOn", "PowerOn", 2, 1));
        list.add(new KeyBean(1882, "keypress/InputTuner", "InputTuner", 2, 0));
        list.add(new KeyBean(12802, "keypress/InputHDMI1", "InputHDMI1", 2, 0));
        list.add(new KeyBean(12803, "keypress/InputHDMI2", "InputHDMI2", 2, 0));
        list.add(new KeyBean(12804, "keypress/InputHDMI3", "InputHDMI3", 2, 0));
        list.add(new KeyBean(12805, "keypress/InputHDMI4", "InputHDMI4", 2, 0));
        list.add(new KeyBean(12898, "keypress/InputAV1", "InputAV1", 2, 0));
        list.add(new KeyBean(116, "keypress/Back", "Back", 2, 9));
        list.add(new KeyBean(1991, "keypress/Home", "Home", 2, 10));
        list.add(new KeyBean(48, "keypress/Left", "Left", 2, 5));
        list.add(new KeyBean(46, "keypress/Up", "Up", 2, 4));
        list.add(new KeyBean(49, "keypress/Right", "Right", 2, 7));
        list.add(new KeyBean(47, "keypress/Down", "Down", 2, 8));
        list.add(new KeyBean(42, "keypress/Select", "Ok", 2, 6));
        list.add(new KeyBean(598, "keypress/InstantReplay", "InstantReplay", 2, 0));
        list.add(new KeyBean(211, "keypress/Info", "Info", 2, 0));


        list.add(new KeyBean(106, "keypress/VolumeMute", "VolumeMute", 2, 14));
        list.add(new KeyBean(51, "keypress/VolumeDown", "VolumeDown", 2, 15));
        list.add(new KeyBean(11895, "keypress/VolumeUp", "VolumeUp", 2, 12));

        list.add(new KeyBean(141, "keypress/Rev", "Rev", 2, 17));
        list.add(new KeyBean(146, "keypress/Play", "Play", 2, 18));
        list.add(new KeyBean(151, "keypress/Fwd", "Fwd", 2, 19));

        return list;
    }
    /**
     * Overwrites the h_ keys with "" and 0 rather than removing them; the empty h_mac is what
     * makes loadHubFromStorage return null afterwards. Without a context nothing is written.
     */
    public void clearHubStorage() {
        Activity activity = Utils.getContext();
        if (activity == null) {
            return;
        }
        DataHelper.setStringSF(activity, "h_mac", "");
        DataHelper.setIntergerSF(activity, "h_electricity", 0);
        DataHelper.setIntergerSF(activity, "h_hardware_version", 0);
        DataHelper.setStringSF(activity, "h_production_batch", "");
        DataHelper.setIntergerSF(activity, "h_firmware_version", 0);
        DataHelper.setStringSF(activity, "h_name", "");
        DataHelper.setStringSF(activity, "h_ip", "");
        DataHelper.setIntergerSF(activity, "h_port", 0);
    }
    /**
     * Returns "" when no context is available; otherwise it returns whatever DataHelper holds
     * under esp_email.
     */
    public String getEspEmail() {
        Activity activity = Utils.getContext();
        if (activity == null) {
            return "";
        }
        return DataHelper.getStringSF(activity, "esp_email");
    }
    /**
     * Rebuilds a new HubBean from the h_ keys that setCurrentHub wrote. It does not assign
     * currentHub. bip is derived again from the stored ip, so a malformed stored ip makes
     * parseIpBytes throw here.
     */
    public HubBean loadHubFromStorage() {
        Activity context = Utils.getContext();
        if (context == null) {
            return null;
        }
        String mac = DataHelper.getStringSF(context, "h_mac");
        int electricity = DataHelper.getIntergerSF(context, "h_electricity");
        int hardwareVersion = DataHelper.getIntergerSF(context, "h_hardware_version");
        String productionBatch = DataHelper.getStringSF(context, "h_production_batch");
        int firmwareVersion = DataHelper.getIntergerSF(context, "h_firmware_version");
        String name = DataHelper.getStringSF(context, "h_name");
        String ip = DataHelper.getStringSF(context, "h_ip");
        int port = DataHelper.getIntergerSF(context, "h_port");
        // All values are read before this check, but an empty mac, such as the one clearHubStorage
        // leaves, means no hub is stored.
        if (TextUtils.isEmpty(mac)) {
            return null;
        }
        HubBean hub = new HubBean();
        hub.mac = mac;
        hub.electricity = electricity;
        hub.hardware_version = hardwareVersion;
        hub.production_batch = productionBatch;
        hub.firmware_version = firmwareVersion;
        hub.name = name;
        hub.bip = parseIpBytes(ip);
        hub.ip = ip;
        hub.port = port;
        return hub;
    }
    public HubBean getCurrentHub() {
        return currentHub;
    }
    public HubBean getRemoteHub() {
        return remoteHub;
    }
    public void queryVolume(Activity activity, String url, VolumeCallback callback) {
        // A one-element array lets the anonymous callback update a value captured from this
        // method; the string "30" remains if no volume is parsed.
        String[] volume = new String[]{"30"};
        ((HttpRequest) ((HttpRequest) ((HttpRequest) HttpClient.post("http://" + url + ":1400/MediaRenderer/RenderingControl/Control")
                .headers("SOAPACTION", "urn:schemas-upnp-org:service:RenderingControl:1#GetVolume"))
                .upString("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">  <s:Body>     <u:GetVolume xmlns:u=\"urn:schemas-upnp-org:service:RenderingControl:1\">     <InstanceID>0</InstanceID>     <Channel>Master</Channel></u:GetVolume>  </s:Body></s:Envelope>"))
                .tag(this))
                .execute(new DialogCallback(activity) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The volume keys are appended after the render keys and carry the most
                        // recent volume string; codes 11895 and 51 match VolumeUp and VolumeDown
                        // in getKeyBeans.
                        ArrayList<KeyBean> list = buildRenderKeys();
                        list.add(new KeyBean(11895, "MediaRenderer/VolumeUp/Control", volume[0], "Volume up", 6, 12));
                        list.add(new KeyBean(51, "MediaRenderer/VolumeDown/Control", volume[0], "Volume down", 6, 15));
                        // The list is delivered from onFinish rather than onSuccess, so it is
                        // still built when onSuccess leaves volume[0] at its default.
                        callback.onKeysLoaded(list);
                    }
                    @Override
                    public void onSuccess(HttpResponse<String> response) {
                        try {
                            Logger.d("onSuccess");
                            String res = response.body();
                            Logger.d(res);
                            XmlToJson xmlToJson = new XmlToJson.Builder(res).build();
                            Logger.d(xmlToJson.toString());
                            JSONObject jsonObject = xmlToJson.toJson();
                            // Follows s:Envelope, s:Body, u:GetVolumeResponse, CurrentVolume. A
                            // missing intermediate element yields null and a NullPointerException
                            // that the catch below absorbs, leaving volume[0] as it was; a missing
                            // CurrentVolume yields "" from optString.
                            volume[0] = jsonObject.optJSONObject("s:Envelope").optJSONObject("s:Body").optJSONObject("u:GetVolumeResponse").optString("CurrentVolume");
                            Logger.d("CurrentVolume:" + volume[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * isLegacyHub is checked first. With a hub whose hardware_version is 2 or more the result is
     * X1S; with hardware 1 it is X1.
     */
    public String getHubModel() {
        if (getCurrentHub() == null) {
            return "X1";
        }
        if (isLegacyHub()) {
            return "X2";
        }
        if (hasHardwareTwo()) {
            return "X1S";
        }
        return "X1";
    }
    /**
     * Requires both hardware 2 or higher and firmware above 1: hardware 2 with firmware 1 gives
     * false, with firmware 2 gives true, and hardware 1 gives false at any firmware.
     */
    public boolean supportsFirmwareAboveOne() {
        HubBean hub = getCurrentHub();
        if (hub == null) {
            return false;
        }
        int FirmwareLevel = hub.firmware_version;
        if (hasHardwareTwo()) {
            return FirmwareLevel > 1;
        }
        return false;
    }
    /**
     * Hardware 2 or higher passes whatever the firmware; otherwise firmware must be at least 9, so
     * 8 fails and 9 passes.
     */
    public boolean supportsFirmwareNine() {
        HubBean hub = getCurrentHub();
        if (hub == null) {
            return false;
        }
        int FirmwareLevel = hub.firmware_version;
        if (hasHardwareTwo()) {
            return true;
        }
        return FirmwareLevel >= 9;
    }
    /**
     * Hardware 2 or higher passes; otherwise the comparison is strict, so firmware 15 fails and 16
     * passes.
     */
    public boolean supportsFirmwareFifteen() {
        HubBean hub = getCurrentHub();
        if (hub == null) {
            return false;
        }
        int FirmwareLevel = hub.firmware_version;
        if (hasHardwareTwo()) {
            return true;
        }
        return FirmwareLevel > 15;
    }
    /**
     * Like supportsFirmwareAboveOne but inclusive: it needs hardware 2 or higher and firmware 3 or
     * higher, and hardware below 2 gives false.
     */
    public boolean supportsFirmwareThree() {
        HubBean hub = getCurrentHub();
        if (hub == null) {
            return false;
        }
        int FirmwareLevel = hub.firmware_version;
        if (hasHardwareTwo()) {
            return FirmwareLevel >= 3;
        }
        return false;
    }
    /**
     * Needs hardware 2 or higher and firmware 4 or higher; hardware 2 with firmware 3 gives false.
     */
    public boolean supportsFirmwareFour() {
        HubBean hub = getCurrentHub();
        if (hub == null) {
            return false;
        }
        int FirmwareLevel = hub.firmware_version;
        if (hasHardwareTwo()) {
            return FirmwareLevel >= 4;
        }
        return false;
    }
    /**
     * The other capability checks call this and therefore read currentHub a second time.
     */
    public boolean hasHardwareTwo() {
        HubBean hub = getCurrentHub();
        if (hub == null) {
            return false;
        }
        return hub.hardware_version >= 2;
    }
    /**
     * Either condition is enough: hardware 1 with firmware 3 gives true, and hardware 2 with
     * firmware 0 gives true.
     */
    public boolean supportsFirmwareAboveTwo() {
        HubBean hub = getCurrentHub();
        if (hub == null) {
            return false;
        }
        int FirmwareLevel = hub.firmware_version;
        return FirmwareLevel > 2 || hasHardwareTwo();
    }
    /**
     * Returns false for every hub; getHubModel consults it before hasHardwareTwo.
     */
    public boolean isLegacyHub() {
        return false;
    }

    /**
     * Without a context this returns before assigning, so currentHub keeps its old value. A null
     * hub clears the h_ storage. Otherwise BConfig receives the hub's mac and name, and every
     * field except bip is persisted so that loadHubFromStorage can rebuild the hub.
     */
    public void setCurrentHub(HubBean hub) {
        Activity activity = Utils.getContext();
        if (activity == null) {
            return;
        }
        this.currentHub = hub;
        if (hub == null) {
            clearHubStorage();
            return;
        }
        String mac = hub.mac;
        BConfig.device_id = mac;
        BConfig.device_name = hub.name;
        DataHelper.setStringSF(activity, "h_mac", mac);
        DataHelper.setIntergerSF(activity, "h_electricity", hub.electricity);
        DataHelper.setIntergerSF(activity, "h_hardware_version", hub.hardware_version);
        DataHelper.setStringSF(activity, "h_production_batch", hub.production_batch);
        DataHelper.setIntergerSF(activity, "h_firmware_version", hub.firmware_version);
        DataHelper.setStringSF(activity, "h_name", hub.name);
        DataHelper.setStringSF(activity, "h_ip", hub.ip);
        DataHelper.setIntergerSF(activity, "h_port", hub.port);
    }

    /**
     * Unlike setCurrentHub, the field is assigned before the context check, and a null hub leaves
     * the stored r_ keys untouched.
     */
    public void setRemoteHub(HubBean hub) {
        this.remoteHub = hub;
        if (hub == null) return;
        Activity activity = Utils.getContext();
        if (activity == null) {
            return;
        }
        DataHelper.setStringSF(activity, "r_mac", hub.mac);
        DataHelper.setIntergerSF(activity, "r_electricity", hub.electricity);
        DataHelper.setIntergerSF(activity, "r_hardware_version", hub.hardware_version);
        DataHelper.setStringSF(activity, "r_production_batch", hub.production_batch);
        DataHelper.setIntergerSF(activity, "r_firmware_version", hub.firmware_version);
        DataHelper.setStringSF(activity, "r_name", hub.name);
        DataHelper.setStringSF(activity, "r_ip", hub.ip);
        DataHelper.setIntergerSF(activity, "r_port", hub.port);
    }

    /**
     * Receives the render keys plus the two volume keys from queryVolume.
     */
    public interface VolumeCallback {
        void onKeysLoaded(ArrayList<KeyBean> keys);
    }
}
