/*
 * Drives learning of a fixed code from a key press. startLearn sends a learn command and gathers
 * the reply frames until the last expected one. It then parses them into a key and passes it to
 * the activity, which can write it back to the device with saveKey or upload it with shareFixCode.
 * The gathered frames and the id of the expected last frame are fields that each new start resets.
 * Most failure paths restart learning and tell the user to learn again.
 */
package app.presenter2;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.protocol.command.PulseFrameBuilder;
import app.protocol.command.SystemCommandBuilder;
import org.greenrobot.eventbus.EventBus;
import http.HttpClient;
import app.parse.KeyPacketParser2;
import app.protocol.Packet;
import http.HttpResponse;
import app.tcp.SocketManager;
import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyBean;
import www.romateck.com.x.bean.UpdateControlBean;
import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.device.edit.key.FixByLearnActivity;
import www.romateck.com.x.utils.HexUtils;
import www.thl.mvp.base.HttpCallback;
import www.thl.mvp.base.Urls;
import www.thl.mvp.mvp.BasePresenter;

public class FixByLearnPresenter
        extends BasePresenter<FixByLearnActivity>
{
    /**
     * Frames gathered in the current learning round, in arrival order; replaced by a new list on
     * each startLearn.
     */
    private List<Packet> keyList;
    /**
     * Key id and frame id of the last frame, taken from the first frame; a round ends when a frame
     * matches both, and they stay 0 until the first frame arrives.
     */
    private int learnKeyId = 0;
    private int learnFid = 0;

    /**
     * Sends the buildCommand5 frame with a plain DefaultTcpListener, so no reply result reaches
     * the view from here.
     */
    public void loadKeys()
    {
        //读取所有的按键信息
        SocketManager.getInstance().setListener(new DefaultTcpListener())
                .sendFrames(new SystemCommandBuilder().buildCommand5());
    }

    /**
     * Leaves learning mode when the user backs out: frame 05 ends what frame 04 (startLearn)
     * began.
     */
    public void shareFixCodeCancel()
    {
        loadKeys();
    }

    /**
     * 固定码学习
     */
    public void startLearn()
    {
        keyList = new ArrayList<>();
        learnKeyId = 0;
        learnFid = 0;
        SocketManager.getInstance().setListener(new DefaultTcpListener()
        {
            @Override
            public void onFail(int error)
            {
                super.onFail(error);
                FixByLearnActivity activity = getV();
                if (null != activity)
                {
                    activity.showShort(R.string.x_learn_again);
                }
            }

            @Override
            public void onReceive(Packet packet)
            {
                byte[] data = packet.data;
                // Byte 3 holds the command code, masked to 0..255 so that codes at or above 0x80
                // do not compare as negative bytes.
                int cmd = data[3] & 0xff;
                // A code-5 reply restarts the round from scratch, which also discards any frames
                // gathered so far.
                if (cmd == 5)
                {
                    //重新学习
                    startLearn();
                    getV().showShort(R.string.x_learn_again);
                    return;
                }
                if (cmd == 0x68)
                {//提示重新学习
                    getV().showShort(R.string.x_learn_again);
                    return;
                }
                // Only code-6 frames carry learned data; any other code is ignored and the round
                // keeps waiting.
                if (cmd != 6)
                {
                    return;
                }
                // A frame that fails HexUtils.check is dropped without being stored, so the round
                // waits for more frames.
                if (!HexUtils.check(data))
                {
                    return;
                }

                keyList.add(packet);
                // Byte 4 is the frame's key id and bytes 5 to 6 its frame id, read as one two-byte
                // integer.
                byte key_id = data[4];
                int f_id = HexUtils.bytes2Int(data, 5, 2);
                // The first frame also names the terminating frame: its key id is in byte 7 and
                // its frame id in bytes 8 to 9. For example, if it names key 3, frame 4, the round
                // ends on the frame whose byte 4 is 3 and whose bytes 5 to 6 give 4.
                if (f_id == 1)
                {//首帧记录最后一帧的标识
                    learnKeyId = data[7];
                    learnFid = HexUtils.bytes2Int(data, 8, 2);
                }
                //如果是最后一行
                if (key_id == learnKeyId && f_id == learnFid)
                {
                    // All gathered frames, the first included, are parsed together, and only the
                    // first resulting key is used.
                    List<KeyBean> keyBeans = new KeyPacketParser2().parseKeys(keyList);
                    if (null == keyBeans || keyBeans.size() < 1)
                    {
                        //重新学习
                        startLearn();
                        getV().showShort(R.string.x_learn_again);
                        return;
                    }
                    KeyBean bean = keyBeans.get(0);
                    String pulse = bean.pulse;
                    // A pulse with fewer than ten comma-separated values counts as a failed
                    // capture; for example, "1,2,3" splits into 3 parts and restarts learning.
                    if (TextUtils.isEmpty(pulse) || pulse.split(",").length < 10)
                    {
                        //重新学习
                        startLearn();
                        getV().showShort(R.string.x_learn_again);
                        return;
                    }
                    FixByLearnActivity activity = getV();
                    if (null != activity && keyBeans.size() > 0)
                    {
                        activity.submitKey(keyBeans.get(0));
                    }
                }
            }
        }).sendFrames(new SystemCommandBuilder().buildCommand4());
    }

    /**
     * ecode_id 固定码ID
     * fid 固定码学习型号
     * pulse 脉冲码
     * repulse 复位码
     * flippulse 翻转码
     * fre 频率
     * keyname 按键名称
     */
    public void shareFixCode(String ecodeId,
                             String fid,
                             String pulse,
                             String repulse,
                             String flippulse,
                             String fre,
                             String keyname)
    {
        // Posts the learned code fields to the SHAREFIXCODE endpoint, tagged with this presenter;
        // both callbacks are empty, so the outcome is not reported to the view.
        HttpClient
                .post(Urls.SHAREFIXCODE)
                .tag(this)
                .param("ecode_id", ecodeId)
                .param("fid", fid)
                .param("pulse", pulse)
                .param("repulse", repulse)
                .param("flippulse", flippulse)
                .param("fre", fre)
                .param("keyName", keyname)
                .execute(new HttpCallback()
                {

                    @Override
                    public void success(HttpResponse<String> response)
                    {

                    }

                    @Override
                    public void error(HttpResponse<String> response)
                    {

                    }
                });
    }

    /**
     * Writes one learned key back to the device as pulse frames; on a reply, the activity is told
     * of success and an UpdateControlBean event is posted on the EventBus.
     */
    public void saveKey(final Activity activity, KeyBean keyBean)
    {
        List<KeyBean> list = new ArrayList<>();
        list.add(keyBean);
        List<byte[]> frames = new PulseFrameBuilder().buildPulseFrames(list);
        // An empty frame list means the key could not be encoded, so learning restarts instead of
        // sending nothing.
        if (frames.size() < 1)
        {
            //重新学习
            startLearn();
            getV().showShort(R.string.x_learn_again);
            return;
        }
        SocketManager.getInstance().setListener(new DefaultTcpListener()
        {
            @Override
            public void onFail(int error)
            {
                super.onFail(error);
                // A failed save starts a new learning round before the user is prompted.
                startLearn();
                FixByLearnActivity activity = getV();
                if (null != activity)
                {
                    activity.showShort(R.string.x_learn_again);
                }
            }

            @Override
            public void onReceive(Packet packet)
            {
                super.onReceive(packet);
                FixByLearnActivity activity = getV();
                if (null != activity)
                {
                    activity.onLearnSuccess();
                    // The event is posted only while the activity still exists.
                    EventBus.getDefault().post(new UpdateControlBean());
                }

            }
        }).sendFrames(frames);
    }
}
