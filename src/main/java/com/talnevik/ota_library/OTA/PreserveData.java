/*
 * Reassembles a block of preserved data that arrives in address-tagged pieces, then validates it.
 * setPreserveInformation must come first: it fixes the start address, size and checksum, allocates
 * the buffer and raises all flags. updateData then copies each piece into place, and once the
 * received count equals dataSize the block is checked against the checksum. dataStatus is a bit
 * set of the three error flags, and getData releases the buffer only when it is zero.
 */
package com.talnevik.ota_library.OTA;

import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;

import java.util.Arrays;

public class PreserveData {
    public static final String TAG = PreserveData.class.getSimpleName();
    public int startAddress;
    public int dataSize;
    public byte[] checksum;
    /**
     * 7 is all three flags (1|2|4), so a fresh object counts as invalid until data has been
     * checked.
     */
    public int dataStatus=7;
    private DataCompleteListener listener;
    public static final int DATA_NORMALLY=0;
    public static final int DATA_SIZE_INVALID= 1;
    public static final int DATA_DOES_NOT_COMPLETE = 2;
    public static final int DATA_CHECKSUM_DOES_NOT_MATCHED = 4;
    public int receiveSizeCounter;
    private byte[] data;
    private byte[] lastCalculatedChecksum;

    private boolean isDataCompleted(){
        // Called after every updateData piece, so the listener hears DATA_DOES_NOT_COMPLETE once
        // per partial piece, not just once.
        if (receiveSizeCounter!=dataSize){
            dataStatus|=DATA_DOES_NOT_COMPLETE;
            if(listener!=null){
                listener.errorOccurred(DATA_DOES_NOT_COMPLETE);
            }
        }else{
            if ((dataStatus&DATA_DOES_NOT_COMPLETE)==DATA_DOES_NOT_COMPLETE){
                // XOR clears the bit here only because the test above guarantees it is set.
                dataStatus^=DATA_DOES_NOT_COMPLETE;
            }
        }
        return receiveSizeCounter==dataSize;
    }

    private void validPreserveInformationCheck(){
        //Rule 1 : data size should be the multiple of 4
        if ((dataSize ) % 4 != 0) {
            dataStatus|=DATA_SIZE_INVALID;
            if(listener!=null){
                listener.errorOccurred(DATA_SIZE_INVALID);
            }

        }else{
            if ((dataStatus&DATA_SIZE_INVALID)==DATA_SIZE_INVALID)
                dataStatus^=DATA_SIZE_INVALID;
        }
    }

    private void verifyChecksum(){//X-OR

        // Returns silently on unusable sizes and leaves the checksum flag set; for example,
        // dataSize 0 completes at once, yet getData still returns null.
        if (dataSize < 4 || dataSize % 4 != 0 || data.length < dataSize) {
            return;
        }
        byte[] calculated_checksum=new byte[4];
        System.arraycopy(data,0,calculated_checksum,0,4);
        // Folds words 4 onward into the first word, so a block of n words makes n-1 XORByteArray
        // calls.
        int index=4;
        while (index<dataSize){
            byte[] temp=new byte[4];
            System.arraycopy(data,index,temp,0,4);
            calculated_checksum= Utils.XORByteArray(calculated_checksum,temp);
            index+=4;
        }

        // Saved before the comparison, so getLastCalculatedChecksum reports it on a match or a
        // mismatch.
        lastCalculatedChecksum=calculated_checksum;
        if (!Arrays.equals(calculated_checksum,checksum)){
            dataStatus|=DATA_CHECKSUM_DOES_NOT_MATCHED;
            if(listener!=null){
                listener.errorOccurred(DATA_CHECKSUM_DOES_NOT_MATCHED);
            }
        }else{
            if ((dataStatus&DATA_CHECKSUM_DOES_NOT_MATCHED)==DATA_CHECKSUM_DOES_NOT_MATCHED)
                dataStatus^=DATA_CHECKSUM_DOES_NOT_MATCHED;
            if (listener!=null)
                listener.dataIsReady();
        }


    }

    public byte[] getData(){
        byte[] data=null;
        // Returns the internal buffer itself, so a caller writing into it changes the stored data.
        if (dataStatus==DATA_NORMALLY)
            data=this.data;
        return data;
    }

    public byte[] getLastCalculatedChecksum(){
        return lastCalculatedChecksum;
    }

    public void resetUpdatePoint(){
        receiveSizeCounter=0;
        // Restarts reception but leaves dataStatus and the listener untouched; Math.max turns a
        // negative size into an empty buffer instead of an exception.
        data=new byte[Math.max(dataSize, 0)];
    }

    public void setDataCompleteListener(DataCompleteListener listener){
        this.listener=listener;
    }
    public interface DataCompleteListener{
        void errorOccurred(int flag);
        void dataIsReady();
    }
    /**
     * 设置需预存的信息
     *
     * @param start_add 需预存的开始地址
     * @param data_size 需预存资料大小(byte) (需为4的倍数)
     * @param checksum  需预存资料checksum
     */
    public void setPreserveInformation(int start_add, int data_size, byte[] checksum) {
        Log.i(TAG, "setPreserveInformation: (" + start_add + "," + data_size + ", " + Utils.byteArray2String(checksum) + ")");
        this.startAddress=start_add;
        this.dataSize=data_size;
        this.checksum=checksum;//Checksum
        receiveSizeCounter = 0;
        data=new byte[Math.max(data_size, 0)];
        // All flags are raised first; the size flag is cleared next if dataSize is a multiple of
        // 4, and the other two clear only through updateData.
        dataStatus=DATA_SIZE_INVALID|DATA_DOES_NOT_COMPLETE|DATA_CHECKSUM_DOES_NOT_MATCHED;

        validPreserveInformationCheck();
    }

    public void updateData(int notify_start_add,byte[] notify){
        // Offset into the buffer; with startAddress 0x1000, a piece tagged 0x1004 lands at index
        // 4.
        int indexToUpdate=notify_start_add-startAddress;

        if (indexToUpdate<0||notify==null){
            Log.i(TAG,"indexToUpdate out of range");
            return ;
        }

        // A piece starting beyond the bytes received so far would leave a gap, so it is dropped;
        // for example, index 8 after only 6 bytes.
        if (receiveSizeCounter<indexToUpdate){
            Log.i(TAG,"receiveSizeCounter<indexToUpdate");
            return ;
        }
        // Rewinding lets a repeated or overlapping piece overwrite from its offset. For example,
        // with dataSize 8 and 6 bytes received, a 4-byte piece at index 4 resets the count to 4
        // and then fills it to 8.
        receiveSizeCounter = indexToUpdate;



        Log.i(TAG,"update data from [" + indexToUpdate + "] to ["+ ((indexToUpdate + notify.length) >= dataSize ? dataSize - 1 : (indexToUpdate + notify.length) - 1)+"]"
                + ", limit at[" + (dataSize - 1) + "]");
        int temp_counter=0;
        // Stops at dataSize, at the end of the piece, or at the end of the buffer, so extra bytes
        // in a piece are discarded.
        while (receiveSizeCounter<dataSize&&temp_counter<notify.length&&indexToUpdate<data.length){
            data[indexToUpdate]=notify[temp_counter];
            indexToUpdate++;
            temp_counter++;
            receiveSizeCounter++;
        }
        if (isDataCompleted()){
            verifyChecksum();
        }

    }
}
