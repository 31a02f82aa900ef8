/*
 * Builds the single status query frame A5 5A 00 01 plus a check byte; the param argument is
 * ignored, and a new list and array are returned on every call.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

public class StatusQueryBuilder {
    public List<byte[]> buildFrame(Object param) {
        List<byte[]> frames = new ArrayList<>();
        byte[] frame = new byte[5];
        frame[0] = (byte) 0xa5;
        frame[1] = (byte) 0x5a;
        frame[2] = (byte) 0x00;
        frame[3] = (byte) 0x01;
        frame[frame.length - 1] = HexUtils.getCheckCode(frame);
        frames.add(frame);
        return frames;
    }
}
