/*
 * Collects share data for the keys of one macro. getPowerMsg shows a loading dialog, clears the
 * result list and counter, then sends a pair request built from cid and kid. The reply is parsed
 * as macros, and only the first macro's key list is used. If that list is empty, has no key with
 * both ids other than 255, or the request fails, fail is called and the dialog closes. Otherwise
 * getKeyMsgs walks the keys one at a time, starting each next step from the previous reply's
 * callback, and finally passes the list to success.
 */
package www.romateck.com.x.utils.share;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;
import app.parse.MacroPacketParser;

import app.protocol.command.PairPacketBuilder2;
import app.protocol.command.Command12PacketBuilder;

import app.tcp.SocketManager;

import app.protocol.Packet;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.MacroBean;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.thl.mvp.base.LoadingDialog;

public class SharePowerUtils {
    /**
     * Created once from the first activity passed and reused on later calls.
     */
    private LoadingDialog mLoadingDialog;
    public void getPowerMsg(Activity mActivity, int cid, int kid, final Datalistener mDatalistener) {
        if(mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        mLoadingDialog.show();
        // acs and position are shared by all callbacks of one run, so they are reset before the
        // request goes out.
        acs = new ArrayList<>();
        position = 0;
        SocketManager controller = SocketManager.getInstance();
        // Installs this listener on the shared SocketManager before sending, so the pair reply is
        // handled here rather than by an earlier listener.
        controller.setListener(new PacketCollectingListener(){
            @Override
            public void onReceives(List<Packet> packets) {
                super.onReceives(packets);
                "size:".concat(packets.size() + "");
                List<MacroBean> beans = new MacroPacketParser().parseMacros(packets);
                "size2:".concat(beans.size() + "");
                // Each empty or failing branch below both reports fail and closes the dialog.
                if (beans.size() > 0){
                    MacroBean onMacroBean = beans.get(0);
                    ArrayList<MacroBean.MacroKeyBean> macroKeyBeans = onMacroBean.mMacroKeyBeans;
                    "size3:".concat(macroKeyBeans.size() + "");
                    if (macroKeyBeans.size() > 0){
                        //判断是否存在有效的key
                        boolean isUse = false;
                        for (MacroBean.MacroKeyBean macroKeyBean:
                             macroKeyBeans) {
                            if (macroKeyBean.deviceID !=255 && macroKeyBean.keyID != 255){
                                isUse = true;
                            }
                        }
                        "isUse:".concat(isUse + "");
                        if (!isUse){
                            if(mDatalistener != null){
                                mDatalistener.fail();
                            }
                            if(mLoadingDialog != null){
                                mLoadingDialog.dismiss();
                            }
                            return;
                        }
                        // Starts the walk at the first macro key.
                        position = 0;
                        getKeyMsgs(onMacroBean,mDatalistener);
                    }else {
                        if(mDatalistener != null){
                            mDatalistener.fail();
                        }
                        if(mLoadingDialog != null){
                            mLoadingDialog.dismiss();
                        }
                    }
                }else {
                    if(mDatalistener != null){
                        mDatalistener.fail();
                    }
                    if(mLoadingDialog != null){
                        mLoadingDialog.dismiss();
                    }
                }
            }

            @Override
            public void onFail(int statCode) {
                super.onFail(statCode);
                if(mDatalistener != null){
                    mDatalistener.fail();
                }
                if(mLoadingDialog != null){
                    mLoadingDialog.dismiss();
                }
            }
        }).sendFrames(new PairPacketBuilder2().buildPairPacket(cid,kid));
    }

    private int position = 0;
    /**
     * Handles the key at position and advances the counter before any request; reaching the end of
     * the list closes the dialog and calls success with acs.
     */
    private void getKeyMsgs(final MacroBean onMacroBean, final Datalistener mDatalistener){
        ArrayList<MacroBean.MacroKeyBean> macroKeyBeans = onMacroBean.mMacroKeyBeans;
        if (position >= macroKeyBeans.size()){
            if(mLoadingDialog != null){
                mLoadingDialog.dismiss();
            }
            if(mDatalistener != null) {
                mDatalistener.success(acs);
            }
            return;
        }
        final MacroBean.MacroKeyBean macroKeyBean = macroKeyBeans.get(position);
        position++;
        "macroKeyBean.deviceID：".concat(macroKeyBean.deviceID + "\t\tmacroKeyBean.keyID：" + macroKeyBean.keyID);
        // A 255 in either id means there is no signal to fetch, so an entry holding only the
        // macro's duration and delay is added and the next key follows synchronously. Unlike in
        // ShareInputUtils, an id of 0 is fetched here.
        if (macroKeyBean.deviceID == 255 || macroKeyBean.keyID == 255){
            AcBean ac = new AcBean();
            ac.type = "";
            ac.name = "";
            ac.fid = "";
            ac.fre = "";
            ac.pulse = "";
            ac.repulse = "";
            ac.flippulse = "";
            ac.duration = macroKeyBean.duration + "";
            ac.delay = macroKeyBean.delay + "";
            // "2" marks a placeholder entry, while fetched entries get "1".
            ac.cont = "2";
            acs.add(ac);
            getKeyMsgs(onMacroBean,mDatalistener);
        }else {
            Command12PacketBuilder builder = new Command12PacketBuilder();
            List<byte[]> packets = builder.buildCommand12PacketById(macroKeyBean.deviceID,macroKeyBean.keyID);
            SocketManager controller = SocketManager.getInstance();
            // Replaces the socket listener for this key; the next key starts only from onReceives
            // or onFail, so requests go out one at a time.
            controller.setListener(new PacketCollectingListener(){
                @Override
                public void onReceives(List<Packet> packets) {
                    super.onReceives(packets);
                    KeyPacketParser builder = new KeyPacketParser();
                    List<KeyBean> list = builder.parseKeys(packets);
                    // Only the first parsed key is used. type stays empty and null signal fields
                    // become "", while duration and delay come from the macro key rather than the
                    // fetched key.
                    if (list != null && list.size() > 0 ){
                        KeyBean keyBean = list.get(0);
                        AcBean ac = new AcBean();
                        ac.type = "";
                        // A null keyname or fre is stored as an empty string.
                        ac.name = keyBean.keyname == null ? "" : keyBean.keyname + "";
                        ac.fid = keyBean.fid + "";
                        ac.fre = keyBean.fre == null ? "" : keyBean.fre + "";
                        String pulse = keyBean.pulse;
                        if (pulse == null) pulse = "";
                        ac.pulse = pulse;//正脉冲
                        String repulse = keyBean.repulse;
                        if (repulse == null) repulse = "";
                        ac.repulse = repulse;//反脉冲
                        String flippulse = keyBean.flippulse;
                        if (flippulse == null) flippulse = "";
                        ac.flippulse = flippulse;//反脉冲折反类型
                        ac.duration = macroKeyBean.duration + "";
                        ac.delay = macroKeyBean.delay + "";
                        ac.cont = "1";
                        acs.add(ac);
                    }
                    getKeyMsgs(onMacroBean,mDatalistener);
                }
                @Override
                public void onFail(int statCode) {
                    super.onFail(statCode);
                    // A failed fetch adds nothing for this key and the walk continues, so the list
                    // can be shorter than the macro's key list.
                    getKeyMsgs(onMacroBean,mDatalistener);
                }
            }).sendFrames(packets);
        }
    }

    /**
     * Entries in macro key order, filled across callbacks and handed to success.
     */
    private List<AcBean> acs;
    public interface Datalistener{
        void success(List<AcBean> acs);
        void fail();
    }
}
