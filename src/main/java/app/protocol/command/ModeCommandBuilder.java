/*
 * Builds single six-byte frames that switch a mode on (command 75) or off (command 76). Each frame
 * is A5 5A, a length byte of 1, the command, one value byte, and a check byte.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * Build mode on and mode off packets.
 */
public class ModeCommandBuilder {
    /**
     * Only the low eight bits of value are sent, so 300 goes out as 44, and a null value throws.
     */
    public List<byte[]> buildModeOnPacket(Integer value) {
        List<byte[]> writes = new ArrayList<>();
        byte[] command = new byte[6];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0x5A;
        command[2] = 1;
        command[3] = 75;
        command[4] = (byte) (value.byteValue() & 0xFF);
        // Slot 5 is still zero here, so the check code covers the first five bytes plus a zero.
        command[5] = HexUtils.getCheckCode(command);

        writes.add(command);
        return writes;
    }

    /**
     * Identical to the on packet except for command 76.
     */
    public List<byte[]> buildModeOffPacket(Integer value) {
        List<byte[]> writes = new ArrayList<>();
        byte[] command = new byte[6];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0x5A;
        command[2] = 1;
        command[3] = 76;
        command[4] = (byte) (value.byteValue() & 0xFF);
        command[5] = HexUtils.getCheckCode(command);


        writes.add(command);
        return writes;
    }
}
