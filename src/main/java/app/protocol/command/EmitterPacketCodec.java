/*
 * Builds the 5-byte ping with command 24 and an empty payload, and decodes a command-25 reply into
 * an EmitterBean holding three bytes.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import app.protocol.Packet;
import www.romateck.com.x.bean.EmitterBean;
import www.romateck.com.x.utils.HexUtils;

public class EmitterPacketCodec {

	public List<byte[]> buildPingPacket(Object o) {
		List<byte[]> ping = new ArrayList<>();
		byte[] bs = new byte[5];
		bs[0] = (byte) 0xA5;
		bs[1] = (byte) 0x5A;
		bs[2] = 0x00;
		bs[3] = 24;
		bs[4] = HexUtils.getCheckCode(bs);
		ping.add(bs);
		return ping;
	}

	public EmitterBean parseEmitterPacket(Packet packet) {
		byte[] bss = packet.data;
		byte one, two, three;
		one = two = three = (byte) (0xff & 0x00);
		// bss[3] is read before the check, so data needs at least four bytes. Bytes 5 to 7 are
		// taken only when the command is 25 and HexUtils.check accepts the packet. Any other
		// packet yields three zeros.
		if ((bss[3] & (0xFF)) == 25 && HexUtils.check(bss)) {
			one = (byte) (bss[5] & 0xFF);
			two = (byte) (bss[6] & 0xFF);
			three = (byte) (bss[7] & 0xFF);
		}
		return new EmitterBean(one, two, three);
	}
}
