/*
 * Asks for the stored keys of one tag and parses the replies into BackupKey objects. get builds a
 * seven-byte request carrying the tag. parse sends the reply packets to get60 or get30, depending
 * on RemoteConfig.hasHardwareTwo. Both methods collect type 0x0d fragments as separate arrays and
 * join them only when the last one arrives, so a message has no fixed size limit. Each joined
 * message gives one key: fixed header bytes, a 30- or 60-byte name, then a library block of
 * variable length.
 */
package www.romateck.com.x.backup.get;

import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;

import app.protocol.Packet;

import www.romateck.com.x.backup.bean.BackupKey;
import www.romateck.com.x.utils.HexUtils;

public class CodesGets implements XGets<Integer, List<BackupKey>> {

    /**
     * Reassembles each key message from its fragments, then cuts it using the 30-byte name layout.
     */
    public List<BackupKey> get30(List<Packet> packets) {
        List<byte[]> msgs = new ArrayList<>();
		List<byte[]> list30 = new ArrayList<>();
        int datalen = 0;
		int flag = 0;
        for (Packet packet : packets) {
            byte[] data = packet.data;
            int type = data[3] & 0xff;
            switch (type) {
                case 0x0d:
                    // The payload length is byte 2 minus 3, and a new array of exactly that size
                    // is made for this fragment.
                    datalen = (data[2] & 0xff) - 3;
                    byte[] ps = new byte[datalen];
                    int currentIndex = HexUtils.bytes2Int(data, 5, 2);
                    // Fragment 1 drops any pieces still held and reads the fragment count from
                    // bytes 8 and 9. The list is not cleared after a message completes, so a later
                    // message without fragment 1 is joined onto the earlier pieces.
                    if (currentIndex == 1) {
						list30.clear();
						flag = HexUtils.bytes2Int(data, 8, 2);
                    }
                    System.arraycopy(data, 7, ps, 0, datalen);
					list30.add(ps);
                    // On the last fragment the held pieces are summed and copied end to end;
                    // pieces of 50, 50 and 20 bytes give a 120-byte message.
                    if (currentIndex == flag) {
						datalen = 0;
						int start = 0;
						for (byte[] bs : list30) {
							datalen += bs.length;
						}
						byte[] bytes = new byte[datalen];
						for (byte[] bs : list30) {
							int l = bs.length;
							System.arraycopy(bs, 0, bytes, start, l);
							start += l;
						}
						msgs.add(bytes);
                    }
                    break;
                default:
                    break;
            }
        }

        List<BackupKey> codes = new ArrayList<>();
		try {
			for (byte[] bytes : msgs) {
                BackupKey code = new BackupKey();

                code.deviceid = bytes[3]&0xff;
                code.buttonid = bytes[4]&0xff;
                code.librarytype = bytes[5]&0xff;
                // Six bytes from offset 6 are folded into an int by HexUtils.bytes2Int.
                code.buttoncode = HexUtils.bytes2Int(bytes,6,6);
                byte[] bt30 = new byte[30];
                System.arraycopy(bytes, 12, bt30, 0, bt30.length);
                code.buttonname = HexUtils.format(bt30).trim();
                // The library block runs from offset 42 up to, but not including, the final byte.
                // A 100-byte message gives 100-12-30-1 = 57 bytes. A message shorter than 43 bytes
                // gives a negative size; the catch below absorbs that and the loop ends.
                byte[] libs = new byte[bytes.length-12-bt30.length-1];
                System.arraycopy(bytes, 42, libs, 0, libs.length);
                code.librarydata = HexUtils.formatHexString(libs);

                codes.add(code);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}finally{

		}

        return codes;
    }
	
	/**
	 * Uses the same reassembly as get30, but with the 60-byte name layout.
	 */
	public List<BackupKey> get60(List<Packet> packets) {
		List<byte[]> msgs = new ArrayList<>();
		List<byte[]> list60 = new ArrayList<>();
		int datalen = 0;
		int flag = 0;
		for (Packet packet : packets) {
			byte[] data = packet.data;
			int type = data[3] & 0xff;
			switch (type) {
				case 0x0d:
					datalen = (data[2] & 0xff) - 3;
					byte[] ps = new byte[datalen];
					int currentIndex = HexUtils.bytes2Int(data, 5, 2);
					if (currentIndex == 1) {
						list60.clear();
						flag = HexUtils.bytes2Int(data, 8, 2);
					}
					System.arraycopy(data, 7, ps, 0, datalen);
					list60.add(ps);
					if (currentIndex == flag) {
                        datalen = 0;
                        int start = 0;
                        for (byte[] bs : list60) {
                            datalen += bs.length;
                        }
						byte[] bytes = new byte[datalen];
                        for (byte[] bs : list60) {
                            int l = bs.length;
							System.arraycopy(bs, 0, bytes, start, l);
                            start += l;
                        }
						msgs.add(bytes);
					}
					break;
				default:
					break;
			}
		}

		List<BackupKey> codes = new ArrayList<>();
        try {
            for (byte[] bytes : msgs) {
                BackupKey code = new BackupKey();

                code.deviceid = bytes[3]&0xff;
                code.buttonid = bytes[4]&0xff;
                code.librarytype = bytes[5]&0xff;
                code.buttoncode = HexUtils.bytes2Int(bytes,6,6);
                byte[] bt60 = new byte[60];
                System.arraycopy(bytes, 12, bt60, 0, bt60.length);
                code.buttonname = HexUtils.uformat(bt60).trim();
                // Follows the same rule with a 60-byte name: the data starts at 72, and a 100-byte
                // message yields 100-12-60-1 = 27 bytes.
                byte[] libs = new byte[bytes.length-12-bt60.length-1];
                System.arraycopy(bytes, 72, libs, 0, libs.length);
                code.librarydata = HexUtils.formatHexString(libs);

                codes.add(code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{

        }

		return codes;
	}
	
	@Override
	public List<byte[]> get(Integer tag) {
		List<byte[]> list = new ArrayList<>();
		byte[] bs = new byte[7];
		bs[0] = (byte) 0xa5;
		bs[1] = 0x5a;
		bs[2] = 0x02;
		bs[3] = 0x0c;
		bs[4] = tag.byteValue();
		bs[5] = (byte) 0xff;
		// HexUtils.getCheckCode runs over the whole array while byte 6 is still 0, and its result
		// fills that last byte.
		bs[6] = HexUtils.getCheckCode(bs);
		list.add(bs);
		return list;
	}

    @Override
    public List<BackupKey> parse(List<Packet> packets) {
        // The layout is picked on each call from the shared RemoteConfig flag.
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return get60(packets);
        } else {
            return get30(packets);
        }
    }
}
