/*
 * Builds a 6-byte query packet for command 0x48 about one device, taking the id directly or from a
 * bean. Both methods produce identical bytes for the same id: a length byte of 1, the id, then a
 * check code.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.bean.DeviceBean;
import www.romateck.com.x.utils.HexUtils;

public class DeviceQueryPacketBuilder {

	public List<byte[]> buildDeviceQueryById(int id) {
		List<byte[]>	command = new ArrayList<>();
		byte[] bs = new byte[6];
		bs[0] = (byte) 0xA5;
		bs[1] = 0x5A;
		bs[2] = 1;
		bs[3] = 0x48;
		bs[4] = (byte)id;
		bs[5] = HexUtils.getCheckCode(bs);
		command.add(bs);
		return command;
	}
	public List<byte[]> buildDeviceQueryByBean(DeviceBean bean) {
		List<byte[]>	command = new ArrayList<>();
		byte[] bs = new byte[6];
		bs[0] = (byte) 0xA5;
		bs[1] = 0x5A;
		bs[2] = 1;
		bs[3] = 0x48;
		bs[4] = (byte)bean.deviceID;
		bs[5] = HexUtils.getCheckCode(bs);
		command.add(bs);
		return command;
	}
}
