/*
 * Reads command-0x31 hub replies that pass HexUtils.check, returning either a formatted payload
 * string or two emitter-line flags. parse chooses between two payload layouts using the
 * RemoteConfig singleton's legacy-hub flag. A reply that fails the command, check or length test
 * yields an empty string.
 */
package app.parse;

import app.protocol.Packet;

import hub.RemoteConfig;

import www.romateck.com.x.bean.HubEmitter;
import www.romateck.com.x.utils.HexUtils;

/**
 * Hub 响应解析器
 * <p>
 * 封装了解析 Hub 返回报文的模板方法。
 * </p>
 */
public class HubResponseParser {

    /**
     * 解析响应包为字符串。
     *
     * @param packet 协议包对象
     * @return 格式化后的字符串
     */
    public String parse(Packet packet) {
        if (RemoteConfig.getInstance().isLegacyHub()) {
            return extractPayloadSkipHeader(packet);
        }
        return extractPayload(packet);
    }

    private String extractPayload(Packet packet) {
        byte[] valdata = packet.data;
        String data = "";
        if ((valdata[3] & 0xff) == 0x31 && HexUtils.check(valdata)) {
            // Byte 2 is the payload length, and the payload starts at offset 4; e.g. 5 reads bytes
            // 4..8.
            int size = valdata[2] & 0xff;
            if (valdata.length >= 4 + size) {
                byte[] value = new byte[size];
                System.arraycopy(valdata, 4, value, 0, size);
                data = HexUtils.format(value);
            }
        }
        return data;
    }

    private String extractPayloadSkipHeader(Packet packet) {
        byte[] valdata = packet.data;
        String data = "";
        if ((valdata[3] & 0xff) == 0x31 && HexUtils.check(valdata)) {
            int total = valdata[2] & 0xff;
            // The legacy payload starts two bytes later, at offset 6, and byte 2 includes those
            // two bytes; e.g. 10 reads 8 bytes at 6..13.
            int size = total - 2;
            if (size >= 0 && valdata.length >= 6 + size) {
                byte[] value = new byte[size];
                System.arraycopy(valdata, 6, value, 0, size);
                data = HexUtils.format(value);
            }
        }
        return data;
    }

    public HubEmitter parseHubEmitter(Packet packet) {
        byte[] valdata =  packet.data;
        byte flag = valdata[3];
        HubEmitter hubEmitter = new HubEmitter();
        if ((flag & 0xff) == 0x31 && HexUtils.check(valdata)) {
            byte byte0 = valdata[4];
            // Bytes 4 and 5 become true only when exactly 1; a rejected reply returns a fresh
            // HubEmitter unchanged.
            hubEmitter.isHubEmitterLine1 = byte0 == 1 ? true : false;
            byte byte1 = valdata[5];
            hubEmitter.isHubEmitterLine2 = byte1 == 1 ? true : false;
        }
        return hubEmitter;
    }
}
