/*
 * Builds one 7-byte packet for command 0x4D with two argument bytes, each cut to its low 8 bits, a
 * length byte of 2 and a trailing check code.
 */
package app.protocol.command;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.utils.HexUtils;

public class PairPacketBuilder2 {
	
	public List<byte[]> buildPairPacket(int first,int second) {
		List<byte[]> pairPackets = new ArrayList<>();
		
		byte[] signle = new byte[7];
		signle[0] = (byte) 0xA5;
		signle[1] = 0x5A;
		signle[2] = 2;
		signle[3] = 0x4D;
		signle[4] = (byte)first;
		signle[5] = (byte)second;
		signle[6] = HexUtils.getCheckCode(signle);
		pairPackets.add(signle);
		return pairPackets;
	}
	
}
