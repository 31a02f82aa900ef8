/*
 * Checks the byte layout of a block-data request: one header byte, the block number as one or two
 * bytes with the low byte first, then the 16 block bytes unchanged.
 */
package com.talnevik.ota_library.OTA;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.talnevik.ota_library.Tools.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The 3-byte update sends each 16-byte block behind 0xFA and its block number, the low byte
 * first; the number comes from Utils.decToHex as OTA_Main formats it.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowControlCommandsTest {

    @Test
    public void blockRequestCarriesTheBlockNumberLowByteFirst() {
        byte[] block = new byte[16];
        block[0] = 0x11;
        block[15] = 0x22;
        byte[] oneByte = FlowControlCommands.Send_Update_Code_Data_Request_3Bytes(Utils.decToHex(10, 2), block);
        // One header byte, one number byte and 16 data bytes make 18.
        assertEquals(18, oneByte.length);
        assertArrayEquals(new byte[]{(byte) 0xFA, 0x0A, 0x11}, new byte[]{oneByte[0], oneByte[1], oneByte[2]});
        // 300 is 0x012C, so the two number bytes go out as 0x2C and then 0x01, and the frame grows
        // to 19 bytes.
        byte[] twoBytes = FlowControlCommands.Send_Update_Code_Data_Request_3Bytes(Utils.decToHex(300, 4), block);
        assertEquals(19, twoBytes.length);
        assertArrayEquals(new byte[]{(byte) 0xFA, 0x2C, 0x01, 0x11}, new byte[]{twoBytes[0], twoBytes[1], twoBytes[2], twoBytes[3]});
        // The last block byte lands at index 3 + 15 = 18, which shows the data follows the number
        // without padding.
        assertEquals(0x22, twoBytes[18]);
    }
}
