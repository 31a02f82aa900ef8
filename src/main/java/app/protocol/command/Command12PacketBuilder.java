/*
 * Builds a one-packet list for command 0x0C: sync bytes A5 5A, a length byte of 2, the command, a
 * device id, a data byte, and a check code computed over the array. The bean variant always sends
 * 0xFF as the data byte.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

public class Command12PacketBuilder {

	public List<byte[]> buildCommand12PacketById(int id,int data) {
		List<byte[]> pairPackets = new ArrayList<>();
		byte[] lignt = new byte[7];
		lignt[0] = (byte) 0xA5;
		lignt[1] = 0x5A;
		lignt[2] = 2;
		lignt[3] = 0x0C;
		// Only the low 8 bits survive the cast, so id 300 goes out as 44.
		lignt[4] = (byte)id;
		lignt[5] = (byte)data;
		lignt[6] = HexUtils.getCheckCode(lignt);
		pairPackets.add(lignt);
		return pairPackets;
	}
	public List<byte[]> buildCommand12PacketByBean( DeviceBean bean) {
		List<byte[]> pairPackets = new ArrayList<>();

		byte[] lignt = new byte[7];
		lignt[0] = (byte) 0xA5;
		lignt[1] = 0x5A;
		lignt[2] = 2;
		lignt[3] = 0x0C;
		lignt[4] = (byte)bean.deviceID;
		lignt[5] = (byte)0xff;
		lignt[6] = HexUtils.getCheckCode(lignt);
		pairPackets.add(lignt);
		return pairPackets;
	}

}
