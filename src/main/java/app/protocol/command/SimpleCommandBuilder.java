/*
 * Builds the five-byte status request: A5 5A, a zero length byte for no payload, command 102, and
 * a check byte.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

/**
 * Build the status request packet.
 */
public class SimpleCommandBuilder {
    public List<byte[]> buildStatusRequest(Object value) {
        List<byte[]> writes = new ArrayList<>();
        byte[] command = new byte[5];
        command[0] = (byte) 0xA5;
        command[1] = (byte) 0x5A;
        command[2] = 0;
        command[3] = 102;
        // The check code is computed while slot 4 is still zero.
        command[4] = HexUtils.getCheckCode(command);
        writes.add(command);
        return writes;
    }
}
