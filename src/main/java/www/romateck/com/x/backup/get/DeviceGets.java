/*
 * Asks a unit for its device list and decodes the reply into BackupDevice objects. get returns one
 * fixed request frame. parse chooses get60 or get30 according to RemoteConfig.hasHardwareTwo. Each
 * method gathers type 0x0b frames into whole messages in a preset buffer, then reads each message
 * at fixed offsets. The two methods differ in buffer size (120 or 210 bytes), name field width (30
 * or 60 bytes) and the text decoder used, format or uformat.
 */
package www.romateck.com.x.backup.get;

import java.util.ArrayList;
import java.util.List;

import hub.KeyCodeMapper;
import hub.RemoteConfig;

import app.protocol.Packet;


import www.romateck.com.x.backup.bean.BackupDevice;
import www.romateck.com.x.utils.HexUtils;

public class DeviceGets implements XGets<Object, List<BackupDevice>>{

	@Override
	public List<byte[]> get(Object tag) {
		List<byte[]> list = new ArrayList<>();
		list.add(new byte[]{(byte) 0xA5, 0x5A, 0x00, 0x0A, 0x09});
		return list;
	}
	
	/**
	 * First pass: rebuild messages in 120-byte buffers. Second pass: read a device from each
	 * stored buffer.
	 */
	public List<BackupDevice> get30(List<Packet> packets) {
		List<byte[]> msgs = new ArrayList<>();
		byte[] bs = new byte[120];
		int datalen = 0;
		int index = 0;
		int flag = 0;
		for (Packet packet : packets) {
            byte[] data = packet.data;
			// Only frames whose byte 3 is 0x0b are used; any other type is passed over.
			int type = data[3] & 0xff;
			switch (type) {
				case 0x0b:
					// The payload size is byte 2 minus 3, and the payload is copied from frame
					// offset 7.
					datalen = (data[2] & 0xff) - 3;
					int currentIndex = HexUtils.bytes2Int(data, 5, 2);
                    // Fragment 1 starts a new buffer at position 0 and takes the fragment count
                    // from bytes 8 and 9. Without fragment 1, later pieces keep writing into the
                    // last buffer, which may already be stored in msgs.
                    if (currentIndex == 1) {
                        bs = new byte[120];
						flag = HexUtils.bytes2Int(data, 8, 2);
                        index = 0;
                    }
					// Pieces must arrive in order. A total above 120 bytes makes arraycopy throw
					// outside the try, so the exception propagates to the caller.
					System.arraycopy(data, 7, bs, index, datalen);
                    index += datalen;
					// A message counts as finished once the current fragment number equals the
					// count; a single-fragment message has count 1 and is stored at once.
					if (currentIndex == flag) {
						msgs.add(bs);
					}
					break;
				default:
					break;
			}
		}
		
		List<BackupDevice> devices = new ArrayList<>();
		try {
			for (byte[] bytes : msgs) {
				BackupDevice device = new BackupDevice();
				device.tag = bytes[3]&0xff;
				device.deviceid = bytes[4]&0xff;
				device.iconid = bytes[5]&0xff;
				device.sortorder = bytes[6]&0xff;
                // The byte at offset 7 is passed through KeyCodeMapper.decodeKey before it is
                // kept.
                device.librarytype = KeyCodeMapper.decodeKey(bytes[7]&0xff);
				device.devicemodel = bytes[8]&0xff;
				byte[] b16 = new byte[16];
				System.arraycopy(bytes, 9, b16, 0, b16.length);
				device.libraryid = HexUtils.formatHexString(b16);
				device.hiddenflag = bytes[25]&0xff;
				device.sourcestatus = bytes[26]&0xff;
				device.irchannelstatus = bytes[27]&0xff;
				device.powerstatus = bytes[28]&0xff;
				// The three 30-byte fields start at 29, 59 and 89; the last stops at index 118,
				// within the 120-byte buffer.
				byte[] b30 = new byte[30];
				System.arraycopy(bytes, 29, b30, 0, b30.length);
				device.devicename = HexUtils.format(b30).trim();
				byte[] b30b = new byte[30];
				System.arraycopy(bytes, 59, b30b, 0, b30b.length);
				device.brandname = HexUtils.format(b30b).trim();
				byte[] b30c = new byte[30];
				System.arraycopy(bytes, 89, b30c, 0, b30c.length);
				// The model name is kept as formatHexString output, the same way as libraryid.
				device.modelname = HexUtils.formatHexString(b30c);

                devices.add(device);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{

		}
		return devices;
	}

	/**
	 * Repeats get30 with a 210-byte buffer and 60-byte text fields decoded by uformat.
	 */
	public List<BackupDevice> get60(List<Packet> packets) {
        List<byte[]> msgs = new ArrayList<>();
        byte[] bs = new byte[210];
        int datalen = 0;
        int index = 0;
        int flag = 0;
        for (Packet packet : packets) {
            byte[] data = packet.data;
            int type = data[3] & 0xff;
            switch (type) {
                case 0x0b:
                    datalen = (data[2] & 0xff) - 3;
                    int currentIndex = HexUtils.bytes2Int(data, 5, 2);
                    if (currentIndex == 1) {
                        bs = new byte[210];
                        flag = HexUtils.bytes2Int(data, 8, 2);
                        index = 0;
                    }
                    System.arraycopy(data, 7, bs, index, datalen);
                    index += datalen;
                    if (currentIndex == flag) {
                        msgs.add(bs);
                    }
                    break;
                default:
                    break;
            }
        }

        List<BackupDevice> devices = new ArrayList<>();
        try {
            for (byte[] bytes : msgs) {
                BackupDevice device = new BackupDevice();
                device.tag = bytes[3]&0xff;
                device.deviceid = bytes[4]&0xff;
                device.iconid = bytes[5]&0xff;
                device.sortorder = bytes[6]&0xff;
                device.librarytype = KeyCodeMapper.decodeKey(bytes[7]&0xff);
                device.devicemodel = bytes[8]&0xff;
                byte[] b16 = new byte[16];
                System.arraycopy(bytes, 9, b16, 0, b16.length);
                device.libraryid = HexUtils.formatHexString(b16);
                device.hiddenflag = bytes[25]&0xff;
                device.sourcestatus = bytes[26]&0xff;
                device.irchannelstatus = bytes[27]&0xff;
                device.powerstatus = bytes[28]&0xff;
                // The fields begin at 29, 89 and 149; the last ends at index 208, so the 210-byte
                // buffer holds it.
                byte[] b60 = new byte[60];
                System.arraycopy(bytes, 29, b60, 0, b60.length);
                device.devicename = HexUtils.uformat(b60).trim();
                byte[] b60b = new byte[60];
                System.arraycopy(bytes, 89, b60b, 0, b60b.length);
                device.brandname = HexUtils.uformat(b60b).trim();
                byte[] b60c = new byte[60];
                System.arraycopy(bytes, 149, b60c, 0, b60c.length);
                device.modelname = HexUtils.formatHexString(b60c);

                devices.add(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{

        }

        return devices;
	}

    @Override
    public List<BackupDevice> parse(List<Packet> packets) {
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return get60(packets);
        } else {
            return get30(packets);
        }
    }
}
