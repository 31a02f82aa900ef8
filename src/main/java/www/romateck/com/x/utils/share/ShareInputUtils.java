/*
 * Collects share data for three key lists treated as one sequence: input keys first, then command
 * keys, then number keys. getMsg shows a loading dialog, resets the shared counter and result
 * list, and starts analysisKeyMsg. analysisKeyMsg handles one key per call and then calls itself
 * for the next. Keys without a usable id get an entry built locally, while the rest are fetched
 * over the socket, and the next key starts only from the reply or failure callback. When the
 * counter passes the end, the dialog closes and success receives the list.
 */
package www.romateck.com.x.utils.share;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.parse.KeyPacketParser;

import app.protocol.command.Command12PacketBuilder;

import app.tcp.SocketManager;

import app.protocol.Packet;

import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.socket.tcp.listener.PacketCollectingListener;
import www.thl.mvp.base.LoadingDialog;

public class ShareInputUtils {
    /**
     * Created on first use from the activity passed then and reused on later calls.
     */
    private LoadingDialog mLoadingDialog;

    public void getMsg(Activity mActivity, ArrayList<KeyBean> inputKeys, ArrayList<KeyBean> commandKeys, ArrayList<KeyBean> numKeys, Datalistener datalistener) {
        if(mLoadingDialog == null){
            mLoadingDialog = new LoadingDialog(mActivity);
        }
        mLoadingDialog.show();
        // position and acs are instance state read by every step of the asynchronous chain, so
        // they are reset here before the first step.
        position = 0;
        acs = new ArrayList<>();
        analysisKeyMsg(inputKeys,commandKeys,numKeys,datalistener);
    }

    /**
     * Index into the combined sequence; it is incremented before any request, so callbacks see the
     * 1-based number of the current key.
     */
    private int position = 0;
    private List<AcBean> acs;
    private void analysisKeyMsg(final ArrayList<KeyBean> inputKeys, final ArrayList<KeyBean> commandKeys, final ArrayList<KeyBean> numKeys, final Datalistener datalistener){
        final int isize = inputKeys.size();
        final int csize = commandKeys.size();
        final int nsize = numKeys.size();
        KeyBean keyBean = null;
        /**准备数据*/
        // 1 = input key, 2 = command key, 3 = number key
        int finalType = 0;
        // The end check comes first; with all three lists empty the total is 0, so success is
        // called at once with an empty list.
        if (position >= isize + csize + nsize){
            if(mLoadingDialog != null){
                mLoadingDialog.dismiss();
            }
            if(datalistener != null) {
                datalistener.success(acs);
            }
            return;
        }else if (0 <= position && position < isize){
            keyBean = inputKeys.get(position);
            finalType = 1;
        }
        if (isize <= position && position < isize + csize){
            keyBean = commandKeys.get(position-isize);
            finalType = 2;
        }
        if (isize + csize <= position && position < isize + csize + nsize){
            keyBean = numKeys.get(position-isize-csize);
            finalType = 3;
        }
        position++;
        /**实体类所需数据*/
        final String type = "" + finalType;
        // A null key name becomes "" so the entry never holds null.
        String keyname = keyBean.keyname;
        if (keyname == null) keyname = "";
        final String name = keyname;
        final String duration = "" + keyBean.keyTimes;
        final String delay = "" + keyBean.keydelays;
        /**开始发送数据*/
        if (keyBean.deviceID == 255 || keyBean.keyID == 255 || keyBean.deviceID == 0 || keyBean.keyID == 0){
            AcBean ac = new AcBean();
            ac.type = type;
            ac.name = name;
            ac.fid = keyBean.fid + "";
            ac.fre = "";
            ac.pulse = "";
            ac.repulse = "";
            ac.flippulse = "";
            ac.duration = duration;
            ac.delay = delay;
            ac.cont = position + "";
            acs.add(ac);
            // For local entries the next key is handled synchronously inside this call.
            analysisKeyMsg(inputKeys,commandKeys,numKeys,datalistener);
        }else {
            Command12PacketBuilder builder = new Command12PacketBuilder();
            List<byte[]> packets = builder.buildCommand12PacketById(keyBean.deviceID,keyBean.keyID);
            SocketManager controller = SocketManager.getInstance();
            // A new listener replaces the previous one on the shared SocketManager for each key.
            // The reply is therefore matched to this key's type, duration and delay, which are
            // captured as finals.
            controller.setListener(new PacketCollectingListener(){
                @Override
                public void onReceives(List<Packet> packets) {
                    super.onReceives(packets);
                    KeyPacketParser builder = new KeyPacketParser();
                    List<KeyBean> list = builder.parseKeys(packets);
                    // Only the first parsed key is used; its own name and signal fields replace
                    // the local ones, with nulls turned into "". A null or empty parse adds no
                    // entry, so cont values can skip numbers.
                    if (list != null && list.size() > 0 ){
                        KeyBean keyBean = list.get(0);
                        AcBean ac = new AcBean();
                        ac.type = type;
                        String receivedName = keyBean.keyname;
                        if (receivedName == null) receivedName = "";
                        ac.name = receivedName;
                        ac.fid = keyBean.fid + "";
                        String fre = keyBean.fre;
                        if (fre == null) fre = "";
                        ac.fre = fre;
                        String pulse = keyBean.pulse;
                        if (pulse == null) pulse = "";
                        ac.pulse = pulse;
                        String repulse = keyBean.repulse;
                        if (repulse == null) repulse = "";
                        ac.repulse = repulse;
                        String flippulse = keyBean.flippulse;
                        if (flippulse == null) flippulse = "";
                        ac.flippulse = flippulse;
                        ac.duration = duration;
                        ac.delay = delay;
                        ac.cont = position + "";
                        acs.add(ac);
                    }
                    analysisKeyMsg(inputKeys,commandKeys,numKeys,datalistener);
                }
                @Override
                public void onFail(int statCode) {
                    super.onFail(statCode);
                    analysisKeyMsg(inputKeys,commandKeys,numKeys,datalistener);
                }
            }).sendFrames(packets);
        }
    }

    /**
     * Callback for the finished run; success receives the same list instance that the steps
     * filled.
     */
    public interface Datalistener{
        void success(List<AcBean> acs);
        void fail();
    }
}
