package com.talnevik.ota_library.OTA;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import com.talnevik.ota_library.Ble.BleServiceListener;
import com.talnevik.ota_library.Ble.CCallBack;
import com.talnevik.ota_library.Tools.Log;
import com.talnevik.ota_library.Tools.Utils;
import java.util.Arrays;
import java.util.List;


public class OTA_Main   implements BleServiceListener,ServiceConnection {
  public final static String TAG = OTA_Main.class.getSimpleName();
private byte[] filedata;
    BluetoothGattCharacteristic cmdChar;
    private BluetoothGattCharacteristic preserveDataCmdChar;
    private boolean checksumSupported;

    private long blockSize;

    private int currentBlock;

    static public int OTAmode;
  private ProcedureListener procedureListener;
    private ErrorReportListener errorReportListener;
    public static procedureStatus proStatus;
  public static SharedPreferences.Editor editor;
  private List<PreserveData> preserveDatas;
  private List<Boolean> preserveDataCompleteFlags;
  private static final byte[] STATUS_2 = {-1, 0};
  private int sendDataCount ;//用来计ota更新过程的发出的笔数
    private long UpdatingStartTime;
    private String updating_result;
    private byte[] OTAstatus;
    private long UpdatingEndTime;
    public static int  speedModeCheckingThreshold;

  private Thread requestPreserveDataTimeCounterThread;
  private long preserveDataRequestStartTime = 0;
  private long preserveDataResponseInterval = 200L;
  private Handler requestPreserveDataTimeCounterHandler = new Handler();
  private boolean requestedPreserveData;
  private String preserveDataContent = "";
  private byte[] updateData;

  /**
   * Handles one preserve-data response: it logs it, re-arms the retry timer, stores the payload in
   * the first incomplete block and requests the next block once that block is full. The payload is
   * everything after the three address bytes.
   */
  private void OTA_Response_Preserve_Data_onDataavailable_Process(byte[] value) {
    Log.i(TAG, "OTA_Response_Preserve_Data_onDataavailable_Process("
            + Utils.byteArray2String(value)
            + ")");
    // A response that arrives outside the PreserveData phase is reported as error 24 with
    // "current-expected" status numbers and is otherwise ignored.
    if (proStatus != procedureStatus.PreserveData) {
      int peerStatus = proStatus.status();
      String msg = String.valueOf(peerStatus + "-" + String.valueOf(procedureStatus.PreserveData.status()));
      errorReportListener.ErrorReport(24, msg);
      return;
    }

    String temString = Utils.byteArray2String(value) + "\n<---------------\n";
    preserveDataContent += temString;
    reportPreserveDataProgress(false);

    // Any pending retry is cancelled first, so at most one retry timer is ever queued while a
    // response is being handled.
    requestPreserveDataTimeCounterHandler.removeCallbacksAndMessages(null);
    if (requestPreserveDataTimeCounterThread != null) {
      requestPreserveDataTimeCounterThread.interrupt();
      requestPreserveDataTimeCounterThread = null;
    }

    // The measured round trip of this request becomes the base for the retry timeout, so a slow
    // link gets a proportionally longer wait before re-sending.
    preserveDataResponseInterval = System.currentTimeMillis() - preserveDataRequestStartTime;
    Log.i(TAG, "Set re-send interval: 3*" + preserveDataResponseInterval);

    // Re-sends the request for the first incomplete block if no response arrives in time
    requestPreserveDataTimeCounterThread = new Thread(new Runnable() {
      @Override
      public void run() {
        // Falls back to the first block when every flag is already set, so a late retry still has
        // an address to request.
        PreserveData needRequestMd = preserveDatas.get(0);
        for (int k = 0; k < preserveDatas.size(); k++) {
          if (!preserveDataCompleteFlags.get(k)) {
            needRequestMd = preserveDatas.get(k);
            break;
          }
        }

        proStatus = procedureStatus.PreserveData;
        byte[] requestAddr = new byte[3];
        // The request resumes from the block start plus what it has already received, so a retry
        // never asks again for bytes already stored.
        byte[] addressByte = Utils.int2Byte(needRequestMd.startAddress + needRequestMd.receiveSizeCounter, 3);
        requestAddr[0] = addressByte[2];
        requestAddr[1] = addressByte[1];
        requestAddr[2] = addressByte[0];
        preserveDataCmdChar.setValue(PreserveDataCommands.Request_Preserve_Data(requestAddr));
        preserveDataCmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        CCallBack callBack = new CCallBack() {
          @Override
          public void callBack(BluetoothGattCharacteristic characteristic, int status) {}
        };
        String temString = Utils.byteArray2String(preserveDataCmdChar.getValue()) + "\n--------------->\n";
        preserveDataContent += temString;
        reportPreserveDataProgress(false);

        createThreadToWriteCharacteristic(preserveDataCmdChar, callBack);
        Log.i(TAG, "Timeout, re-send Request_Preserve_Data for address: " + (needRequestMd.startAddress + needRequestMd.receiveSizeCounter));
        preserveDataRequestStartTime = System.currentTimeMillis();
        requestedPreserveData = true;
      }
    });

    // Fires after three times the last round trip; for example a 200 ms response schedules the
    // retry at 600 ms. Posting the Thread object runs it on the Handler's thread, not as a
    // separate thread.
    requestPreserveDataTimeCounterHandler.postDelayed(requestPreserveDataTimeCounterThread,
            preserveDataResponseInterval * 3);

    // The first three bytes hold the address in little-endian order
    int address = 0;
    // Bytes 0..2 are reversed so the big-endian conversion yields the little-endian address; a
    // response shorter than three bytes throws here.
    byte[] addressByte = new byte[]{value[2], value[1], value[0]};
    address = Utils.byteArrayToInt(addressByte);

    byte[] preserveData = new byte[value.length - 3];
    System.arraycopy(value, 3, preserveData, 0, preserveData.length);

    // Each response is applied only to the first incomplete block; completed blocks are skipped,
    // and the unconditional return below stops the loop after that one block.
    for (int i = 0; i < preserveDatas.size(); i++) {
      if (preserveDataCompleteFlags.get(i)) {
        continue;
      }

      PreserveData md = preserveDatas.get(i);
      md.updateData(address, preserveData);
      preserveDatas.set(i, md);

      Log.i(TAG, "preserveDatas.get(i).getData()!=null: " + (preserveDatas.get(i).getData() != null));
      // getData() is non-null only once the block has collected all its bytes; until then the
      // retry timer queued above remains in place.
      if (preserveDatas.get(i).getData() != null) {
        requestPreserveDataTimeCounterHandler.removeCallbacksAndMessages(null);
        if (requestPreserveDataTimeCounterThread != null) {
          requestPreserveDataTimeCounterThread.interrupt();
          requestPreserveDataTimeCounterThread = null;
        }

        preserveDataCompleteFlags.set(i, true);
        requestedPreserveData = false;

        Log.i(TAG, "i: " + i + ", preserveDatasSize: " + preserveDatas.size());
        // The last block completing ends the preserve-data phase and continues with the remote
        // device checks; any other block triggers a request for the next block.
        if (i == preserveDatas.size() - 1) {
          Log.i(TAG, "PRESERVE_DATA_COMPLETE");
          reportPreserveDataProgress(true);
          onRemoteDeviceInformationChecked();
        } else {
          Log.i(TAG, "Start to next request.");
          proStatus = procedureStatus.PreserveData;
          byte[] requestAddr = new byte[3];
          address = preserveDatas.get(i + 1).startAddress + preserveDatas.get(i + 1).receiveSizeCounter;
          addressByte = Utils.int2Byte(address, 3);
          requestAddr[0] = addressByte[2];
          requestAddr[1] = addressByte[1];
          requestAddr[2] = addressByte[0];
          preserveDataCmdChar.setValue(PreserveDataCommands.Request_Preserve_Data(requestAddr));
          preserveDataCmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
          CCallBack callBack = new CCallBack() {
            @Override
            public void callBack(BluetoothGattCharacteristic characteristic, int status) {
              Log.i(TAG, "Wrote: " + Utils.byteArray2String(characteristic.getValue()) + ", status: " + status);
            }
          };
          String temString1 = Utils.byteArray2String(preserveDataCmdChar.getValue()) + "\n--------------->\n";
          preserveDataContent += temString1;
          reportPreserveDataProgress(false);

          createThreadToWriteCharacteristic(preserveDataCmdChar, callBack);
          preserveDataRequestStartTime = System.currentTimeMillis();
          requestedPreserveData = true;
        }
      }

      // Only the first incomplete block is processed per response
      return;
    }
  }

  /**
   * The first four bytes of the response must equal bytes 4..7 of the firmware file; a match moves
   * to the firmware version check and a mismatch reports error 22. Both arrays must be at least
   * that long.
   */
  private void OTA_Response_Product_Version_onDataAvailable_Process(byte[] value) {
    byte[] product_version = null;
    byte[] mcurrent_ota_product_version = new byte[4];

    if (proStatus != procedureStatus.ProVerChk) {
      int j = proStatus.status();
      String ererString = String.valueOf(j) + "-" + String.valueOf(procedureStatus.ProVerChk.status());
      errorReportListener.ErrorReport(24, ererString);
    } else {
      product_version = new byte[4];
      System.arraycopy(value, 0, product_version, 0, 4);
      mcurrent_ota_product_version[0] = filedata[4];
      mcurrent_ota_product_version[1] = filedata[5];
      mcurrent_ota_product_version[2] = filedata[6];
      mcurrent_ota_product_version[3] = filedata[7];

      if (Arrays.equals(product_version, mcurrent_ota_product_version)) {
        proStatus = procedureStatus.FirmVerChk;
        String msg = "Product version matched.";
        Log.d(TAG, msg);
        cmdChar.setValue(FlowControlCommands.Request_Firmware_Version());
        cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        CCallBack callBack = new CCallBack() {
          @Override
          public void callBack(BluetoothGattCharacteristic characteristic, int status) {
            String handleString = "Wrote: " + Utils.byteArray2String(characteristic.getValue());
            Log.i(TAG, handleString);
          }
        };

        createThreadToWriteCharacteristic(cmdChar, callBack);
      } else {
        String ererString = "ERROR:Product version do not match";
        errorReportListener.ErrorReport(22, ererString);
      }
    }
  }

  /**
   * A checksum acknowledgement is accepted only in the WriteChecksum phase and then starts the
   * transfer of the next block.
   */
  private void OTA_Response_Write_Checksum_onDataAvailable_Process() {
    if (proStatus != procedureStatus.WriteChecksum) {
      int j = proStatus.status();
      String ererString = String.valueOf(j) + "-" + String.valueOf(procedureStatus.WriteChecksum.status());
      errorReportListener.ErrorReport(24, ererString);
    } else {
      proStatus = procedureStatus.PrepareStart;
      cmdChar.setValue(FlowControlCommands.Update_Procedure_Start());
      cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
      CCallBack callBack = new CCallBack() {
        @Override
        public void callBack(BluetoothGattCharacteristic characteristic, int status) {}
      };

      createThreadToWriteCharacteristic(cmdChar, callBack);
    }
  }

  /**
   * Ends the whole update. Modes 1 and 3 always record success under the updating_result key. Mode
   * 2 records it only when OTAstatus equals {-1, 0}; other modes record nothing.
   */
  private void OTA_Update_Procedure_End_onDataAvailable_Process() {
    if (proStatus != procedureStatus.ProcedureEnd) {
      int peerStatus = proStatus.status();
      String ererString = String.valueOf(peerStatus) + "-" + String.valueOf(procedureStatus.ProcedureEnd.status());
      errorReportListener.ErrorReport(24, ererString);
    } else {
      proStatus = procedureStatus.Normal;

     if(OTAmode==1||OTAmode==3){
       editor.putInt(updating_result, 1);
       editor.commit();
     }
     else if(OTAmode==2){
        if(Arrays.equals(OTAstatus, STATUS_2)) {
          editor.putInt(updating_result, 1);
          editor.commit();
        }
     }

      UpdatingEndTime = System.currentTimeMillis();

      // The elapsed time is converted from milliseconds to seconds, so 12500 ms is logged as
      // 12.5s.
      double temp = (double) (UpdatingEndTime - UpdatingStartTime) /1000 ;
      Log.d(TAG, "Update time: " + String.valueOf(temp) + "s");
      procedureListener.onProcedureEnd();
    }
  }

  /**
   * Runs after each block finishes. currentBlock is counted before the comparison, so with
   * blockSize 3 the third finish sends Update_Procedure_End.
   */
  private void OTA_Update_Procedure_Finish_onDataAvailable_Process() {
    String handleString = "OTA_Update_Procedure_Finish_onDataAvailable_Process()";
    Log.d(TAG, handleString);

    if (proStatus != procedureStatus.ProcedureFin) {
      int peerStatus = proStatus.status();
      String ererString = String.valueOf(peerStatus) + "-" + String.valueOf(procedureStatus.ProcedureFin.status());
      errorReportListener.ErrorReport(24, ererString);
    } else {
      handleString = "sendDataCount: " + sendDataCount;
      Log.d(TAG, handleString);
      currentBlock++;
      if (blockSize == currentBlock) {
        // The threshold is set to 30 before the end command is written.
        speedModeCheckingThreshold = 30;
        proStatus = procedureStatus.ProcedureEnd;
        // Unlike the other writes, this one does not set a write type, so the characteristic keeps
        // whatever type it was last given.
        cmdChar.setValue(FlowControlCommands.Update_Procedure_End());
        CCallBack cCallBack = new CCallBack() {
          @Override
          public void callBack(BluetoothGattCharacteristic characteristic, int status) {
            String handleString = "Wrote: " + Utils.byteArray2String(characteristic.getValue());
            Log.i(TAG, handleString);
          }
        };

        createThreadToWriteCharacteristic(cmdChar, cCallBack);
      } else {
        // When checksums are supported, each following block starts with a checksum exchange;
        // otherwise the next block starts directly.
        if (checksumSupported) {
          OTA_Request_Checksum_Process();
        } else {
          proStatus = procedureStatus.PrepareStart;
          cmdChar.setValue(FlowControlCommands.Update_Procedure_Start());
          cmdChar.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
          CCallBack callBack = new CCallBack() {
            @Override
            public void callBack(BluetoothGattCharacteristic characteristic, int status) {
            String handleString = "Wrote: " + Utils.byteArray2String(characteristic.getValue());
            Log.i(TAG, handleString);
            }
          };

          createThreadToWriteCharacteristic(cmdChar, callBack);
        }
      }
    }
  }
}
