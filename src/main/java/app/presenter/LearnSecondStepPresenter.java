/*
 * Runs key learning over BLE. learnKey resets the reassembly state, sends a press or release
 * packet for the key and then reads each reply by its type byte at index 3. Type 4 starts the
 * view's progress and type 5 reports failure and resends the release packet. Type 13 frames carry
 * learned data in numbered segments. They are collected until the last packet of the last segment
 * arrives, and then KeyParser turns them into KeyBeans. stopLearning sends query packets with the
 * base callback.
 */
package app.presenter;

import java.util.ArrayList;
import java.util.List;

import app.protocol.frame.KeyCommandBuilder;

import app.transfer.BleCallback;

import remote.parse.KeyParser;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.ble.BleManager2;
import www.romateck.com.u.bean.KeyBean;
import www.romateck.com.u.ui.activity.add.learn.LearnSecondStepActivity;
import www.romateck.com.u.utils.HexUtils;
import www.thl.mvp.mvp.BasePresenter;

public class LearnSecondStepPresenter extends BasePresenter<LearnSecondStepActivity> {
    /**
     * Failure counter: send failures resend after three, and a type-5 reply resets it at once.
     */
    private int retryCount = 0;
    /**
     * Type-13 frames collected since the last reset, handed whole to KeyParser on completion.
     */
    private List<BleDataEvent> responses;
    /**
     * segmentCount and segmentSize come from the first packet of a segment; segmentIndex counts
     * segments started and segmentPosition counts packets within the current segment.
     */
    private int segmentCount = 0;
    private int segmentSize = 0;
    private int segmentPosition = 0;
    private int segmentIndex = 0;

    public void stopLearning() {
        List<byte[]> pressPackets = new KeyCommandBuilder().buildQueryPackets();
        BleManager2.getInstance().sendPackets(pressPackets, new BleCallback());
    }

    public void learnKey(final boolean isLongAction, final KeyBean keyBean) {
        // All reassembly state is reset here, so a resend through learnKey drops any partly
        // collected frames.
        responses = new ArrayList<>();
        segmentCount = 0;
        segmentSize = 0;
        segmentPosition = 0;
        segmentIndex = 0;


        List<byte[]> releasePackets = null;
        // Only the long-action path clears retryCount, so a short press keeps the count left from
        // earlier calls.
        if (isLongAction) {
            retryCount = 0;
            releasePackets = new KeyCommandBuilder().buildKeyReleasePacket(keyBean);

        } else {
            releasePackets = new KeyCommandBuilder().buildKeyPressPacket(keyBean);
        }
        BleManager2.getInstance().sendPackets(releasePackets, new BleCallback() {
            @Override
            public void onFail(int i) {
                super.onFail(i);
                LearnSecondStepActivity learnSecondStepActivity = LearnSecondStepPresenter.this.getV();
                if (learnSecondStepActivity != null) {
                    learnSecondStepActivity.fail();
                }
                retryCount++;
                // Starting from 0, the third failure resends the release packet and starts the
                // count again.
                if (retryCount == 3) {
                    retryCount = 0;
                    learnKey(true, keyBean);
                }
            }

            @Override
            public void onSuccess(BleDataEvent event) {
                super.onSuccess(event);
                byte[] response = event.data;
                byte responseType = (byte) (response[3] & 0xff);
                if (responseType == 5) {
                    LearnSecondStepActivity learnSecondStepActivity = LearnSecondStepPresenter.this.getV();
                    if (learnSecondStepActivity != null) {
                        learnSecondStepActivity.fail();
                    }
                    retryCount++;
                    // After the increment the count is at least 1, so every type-5 reply restarts
                    // learning with the release packet.
                    if (retryCount >= 1) {
                        retryCount = 0;
                        learnKey(true, keyBean);
                    }
                    return;
                }
                if (responseType == 6) {
                    return;
                }
                if (responseType == 4) {
                    LearnSecondStepActivity learnSecondStepActivity = LearnSecondStepPresenter.this.getV();
                    if (learnSecondStepActivity != null) {
                        learnSecondStepActivity.startProgress();
                    }
                } else if (responseType == 13) {
                    // A type-13 frame failing HexUtils.check is dropped without touching the
                    // reassembly state.
                    if (!HexUtils.check(response)) {
                        return;
                    }
                    responses.add(event);

                    // Byte 4 is the segment number and bytes 5–6 the packet number within it;
                    // packet 1 also carries the segment count at byte 7 and the packets per
                    // segment at bytes 8–9.
                    byte offset = response[4];
                    int accurate = HexUtils.bytes2Int(response, 5, 2);
                    if (accurate == 1) {
                        segmentCount = response[7];
                        segmentSize = HexUtils.bytes2Int(response, 8, 2);

                        segmentIndex++;
                        segmentPosition = 0;
                    }
                    segmentPosition++;
                    // Any gap resets everything: with 2 segments of 3 packets, frames must come as
                    // (1,1),(1,2),(1,3),(2,1),(2,2),(2,3); a (1,3) right after (1,1) leaves
                    // segmentPosition at 2, not 3, so collection starts over.
                    if (segmentCount == 0 || segmentSize == 0 || segmentIndex != offset || segmentPosition != accurate) {
                        responses = new ArrayList<>();
                        segmentCount = 0;
                        segmentSize = 0;
                        segmentPosition = 0;
                        segmentIndex = 0;
                    } else if (offset == segmentCount && accurate == segmentSize) {
                        final List<KeyBean> keyBeans = new KeyParser().parseKeys(responses);
                        LearnSecondStepActivity learnSecondStepActivity = LearnSecondStepPresenter.this.getV();
                        if (learnSecondStepActivity != null) {
                            learnSecondStepActivity.onLearnSucceeded(keyBeans);
                        }
                    }
                }
            }
        });
    }
}
