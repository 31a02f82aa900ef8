/*
 * Reassembles a multi-frame BLE reply. Each frame that passes HexUtils.check is stored, and its
 * header counters are compared with the counts kept so far; a mismatch discards everything. All
 * counters are instance fields, so one collector follows one reply stream at a time.
 */
package app.transfer;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.u.ble.BleDataEvent;
import www.romateck.com.u.utils.HexUtils;

/**
 * Collects BLE frames until the declared number of objects and packets has arrived, then passes
 * them to {@link #onSuccess(List)}. Out-of-order frames reset the state.
 */
public class BatchCollector implements TransferListener {
    //数据声明的对象总数，默认为0
    private int objects = 0;
    //当前对象声明的分包总数，默认为0
    private int objectTotalPageket = 0;
    //当前对象已经接收到的分包数量，默认为0
    private int cPageket = 0;
    //已经接收到的对象数量，默认为0
    private int cObjects = 0;
    //存储所有的数据帧，因为不知道需要获得几帧，所以用list存起来，等该包数据全部收到了之后再处理
    private List<BleDataEvent> datas = new ArrayList<>();

    public BatchCollector(Activity activity) {
        objects = 0;
        objectTotalPageket = 0;
        cPageket = 0;
        cObjects = 0;
    }

    @Override
    public void onSuccess(BleDataEvent data) {
        byte[] bytes = data.data;
        if (!HexUtils.check(bytes)) {
            return;
        }

        datas.add(data);

        int objets;//对象总数

        // Byte 4 is the one-based ordinal of the current object, and bytes 5 and 6 hold its packet
        // number. Packet 1 also carries the object total at byte 7 and this object's packet total
        // at bytes 8 and 9.
        int oc = bytes[4];
        int pageket_number = HexUtils.bytes2Int(bytes, 5, 2);
        if (pageket_number == 1) {
            objets = bytes[7];
            objectTotalPageket = HexUtils.bytes2Int(bytes, 8, 2);
            objects = objets;
            cObjects++;
            cPageket = 0;

        }
        cPageket = ++cPageket;

        if (objects != 0 && objectTotalPageket != 0 && cObjects == oc && cPageket == pageket_number) {
            // Completes only on the final packet of the final object. With 2 objects of 2 and 1
            // packets, frames (1,1) and (1,2) wait, and frame (2,1) delivers all three.
            if (oc == objects && pageket_number == objectTotalPageket) {

                onSuccess(datas);
                datas = new ArrayList<>();
                objects = 0;
                objectTotalPageket = 0;
                cPageket = 0;
                cObjects = 0;
            }
        } else {
            datas = new ArrayList<>();
            objects = 0;
            objectTotalPageket = 0;
            cPageket = 0;
            cObjects = 0;
        }

    }


    @Override
    public void onProgress(int total, int current) {

    }

    @Override
    public void onFail(int failType) {
    }

    @Override
    public void onStart() {
    }

    public void onSuccess(List<BleDataEvent> data) {
    }
}
