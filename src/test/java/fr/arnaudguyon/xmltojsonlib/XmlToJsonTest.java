package fr.arnaudguyon.xmltojsonlib;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import json.JsonUtils;
import www.romateck.com.x.bean.AppBean;

/** The Roku app list and the SOAP volume reply, read the way RokuSetDeviceMsgPresenter and RemoteConfig read them. */
@RunWith(RobolectricTestRunner.class)
public class XmlToJsonTest {

    @Test
    public void attributesTextAndRepeatedElementsBecomeJson() {
        String apps = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<apps>\n"
                + "  <app id=\"12\" type=\"appl\" version=\"5.1\">Netflix</app>\n"
                + "  <app id=\"837\" type=\"appl\" version=\"2.0\">YouTube</app>\n</apps>";
        JSONObject json = new XmlToJson.Builder(apps).build().toJson();
        List<AppBean> list = JsonUtils.parseList(json.optJSONObject("apps").optString("app"), AppBean.class);
        assertEquals(2, list.size());
        assertEquals(837, list.get(1).id);
        assertEquals("appl", list.get(1).type);
        assertEquals("YouTube", list.get(1).content);

        String soap = "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<u:GetVolumeResponse xmlns:u=\"urn:schemas-upnp-org:service:RenderingControl:1\">"
                + "<CurrentVolume>23</CurrentVolume></u:GetVolumeResponse></s:Body></s:Envelope>";
        JSONObject reply = new XmlToJson.Builder(soap).build().toJson();
        assertEquals("23", reply.optJSONObject("s:Envelope").optJSONObject("s:Body")
                .optJSONObject("u:GetVolumeResponse").optString("CurrentVolume"));
    }
}
