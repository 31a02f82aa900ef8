/*
 * Builds the byte frames for a firmware upgrade: a single 0x29 frame with the target MAC and the
 * file size, optionally followed by the file's MD5, and a series of 0x2A data frames that split
 * the file into numbered chunks. Every frame starts with 0xA5 0x5A, then a length byte equal to
 * the frame length minus 5, then a command byte. Every frame ends with a check code from
 * HexUtils.getCheckCode over the whole frame. Each public method reads the file again through
 * readFileBytes, so countFrames and buildDataFrames agree only while the file stays unchanged
 * between calls.
 */
package app.protocol.command;

import www.romateck.com.x.utils.HexUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import hub.RemoteConfig;



/**
 * 升级相关协议构建器
 * <p>负责构建固件升级的各种协议包，包括申请升级、传输数据等</p>
 */
public class FirmwarePacketBuilder {

    /**
     * Total length of one full data frame. Fourteen bytes of it are header, MAC, marker, frame
     * number and check code, which leaves 44 payload bytes per frame.
     */
    private int frameSize = 58;

    /**
     * 读取文件字节
     *
     * @param localFile 本地文件
     * @return 文件字节数组，读取失败时抛出 UncheckedIOException
     */
    private byte[] readFileBytes(File localFile) {

        // Throws UncheckedIOException on any read failure, since every caller uses the result
        // directly.
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(localFile);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int read;
            // Copies the file in 1024-byte chunks, so the whole file is held in memory.
            while ((read = inputStream.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, read);
            }
            inputStream.close();
            byteArrayOutputStream.close();
            byte[] byteBuffer = byteArrayOutputStream.toByteArray();
            return byteBuffer;
        } catch (FileNotFoundException e) {
            throw new UncheckedIOException(e);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }



    /**
     * Builds the 15-byte 0x29 frame: header at 0-3, six MAC bytes at 4-9, four file-size bytes at
     * 10-13 and the check code at 14. Its length byte 0x0A is 15 minus 5.
     */
    private List<byte[]> buildSingleFrame(String mac, File localFile) {

        byte[] bytes = readFileBytes(localFile);
        int len = bytes.length;

        byte[] targetMac = HexUtils.hexStringToBytes(mac);
        byte[] fileSize = HexUtils.int2Bytes(len, 4);

        List<byte[]> frames = new ArrayList();
        byte[] frame = new byte[15];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = 0x0A;
        frame[3] = 0x29;
        // Copies exactly six bytes, so mac must convert to at least six bytes or arraycopy throws.
        System.arraycopy(targetMac, 0, frame, 4, 6);
        System.arraycopy(fileSize, 0, frame, 10, 4);
        frame[14] = HexUtils.getCheckCode(frame);
        frames.add(frame);
        return frames;
    }

    /**
     * Uses the same layout as buildSingleFrame with the MD5 bytes inserted at offset 14. This
     * moves the check code to 14 + md5Size and raises the length byte by md5Size.
     */
    private List<byte[]> buildMd5Frames(String mac, File localFile) {
        String md5 = computeFileMd5(localFile);

        byte[] md5Bytes = HexUtils.hexStringToBytes(md5);
        int md5Size = md5Bytes.length;
        byte[] dataBuffer = readFileBytes(localFile);
        int len = dataBuffer.length;

        byte[] targetMac = HexUtils.hexStringToBytes(mac);
        byte[] fileSize = HexUtils.int2Bytes(len, 4);

        List<byte[]> frames = new ArrayList<>();
        byte[] frame = new byte[15 + md5Size];
        frame[0] = (byte) 0xA5;
        frame[1] = 0x5A;
        frame[2] = (byte) (10 + md5Size);
        frame[3] = 0x29;
        System.arraycopy(targetMac, 0, frame, 4, 6);
        System.arraycopy(fileSize, 0, frame, 10, 4);
        System.arraycopy(md5Bytes, 0, frame, 14, md5Size);
        frame[14+md5Size] = HexUtils.getCheckCode(frame);
        frames.add(frame);
        return frames;
    }


    /**
     * Returns the file's MD5 as lowercase hex. It returns an empty string when the path is not a
     * regular file or when any exception occurs while hashing, and that exception is only printed.
     */
    public String computeFileMd5(File file) {

        if (!file.isFile()) {

            return "";
        }

        String _md5 = "";
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;

        try {
            if (!file.isFile()) {
                return "";
            }
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();

        } catch (Exception e) {
            e.printStackTrace();
            return _md5;
        }

        // Treating the digest as a positive number and padding to 32 hex digits keeps leading zero
        // bytes, which a plain conversion to hex would drop.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        String mad5 = String.format("%1$032x", bigInt);
        return mad5;
    }

    /**
     * 构建升级包
     *
     * @param mac       mac地址
     * @param localFile 本地bin文件
     */
    public List<byte[]> buildFrames(String mac, File localFile) {

        // When hasHardwareTwo() is true, or the current hub reports firmware_version 12 or above,
        // the frame with the MD5 is built; otherwise the 15-byte frame is used.
        if (RemoteConfig.getInstance().hasHardwareTwo()) {
            return buildMd5Frames(mac, localFile);
        } else if (RemoteConfig.getInstance().getCurrentHub().firmware_version >= 12) {
            return buildMd5Frames(mac, localFile);
        }

        return buildSingleFrame(mac, localFile);
    }

    /**
     * 需要传输的帧数
     */
    public int countFrames(File localFile) {
        byte[] values = readFileBytes(localFile);
        int dataLen = values.length;
        int frameDataLen = frameSize - 14;
        // Takes the ceiling of (file length + 4) / 44, where the 4 extra bytes are the 0x01
        // marker, the 2-byte frame count and the trailing check code that buildDataFrames adds.
        // For a 100-byte file, (104 + 43) / 44 = 3. This formula must stay identical to the one in
        // buildDataFrames.
        int frameCount = (dataLen + 4 + frameDataLen - 1) / frameDataLen;
        return  frameCount;
    }

    /**
     * 构建升级包
     *
     * @param mac       mac地址
     * @param localFile 本地bin文件
     */
    public List<byte[]> buildDataFrames(String mac, File localFile) {

        List<byte[]> frames = new ArrayList<>();

        byte[] values = readFileBytes(localFile);
        int dataLen = values.length;
        int frameDataLen = frameSize - 14;
        int frameCount = (dataLen + 4 + frameDataLen - 1) / frameDataLen;

        // The frame count travels inside the payload stream at offsets 1-2, so it lands in the
        // first data frame at offsets 14-15.
        byte[] countBytes = HexUtils.int2Bytes(frameCount, 2);
        byte[] dataBytes = new byte[values.length + 4];

        // The payload stream is 0x01, the count, the file bytes, then a check code computed over
        // the file bytes only.
        dataBytes[0] = 0x01;
        System.arraycopy(countBytes, 0, dataBytes, 1, countBytes.length);
        System.arraycopy(values, 0, dataBytes, 3, values.length);
        dataBytes[3 + values.length] = HexUtils.getCheckCode(values);

        byte[] targetMac = HexUtils.hexStringToBytes(mac);
        for (int index = 0; index < frameCount; index++) {

            int start = index * frameDataLen;
            int end = start + frameDataLen;

            // The last chunk is shorter; for a 100-byte file the 104-byte stream splits into 44,
            // 44 and 16 bytes.
            if (end > dataBytes.length) {
                end = dataBytes.length;
            }

            int len = end - start;

            // Each frame is the chunk plus 14 bytes, at most 58, so the length byte (frame length
            // minus 5) stays below 256.
            byte[] currentFrame = new byte[len + 14];

            currentFrame[0] = (byte) 0xA5;
            currentFrame[1] = 0x5A;
            currentFrame[2] = (byte) (currentFrame.length - 5);
            currentFrame[3] = 0x2A;
            System.arraycopy(targetMac, 0, currentFrame, 4, 6);

            currentFrame[10] = 0x01;

            // Frame numbers are 1-based and take 2 bytes.
            byte[] frameNumBuffer = HexUtils.int2Bytes(index + 1, 2);

            System.arraycopy(frameNumBuffer, 0, currentFrame, 11, frameNumBuffer.length);
            System.arraycopy(dataBytes, start, currentFrame, 13, len);

            // The check slot is zero while getCheckCode scans the whole frame, including its own
            // position.
            currentFrame[13+len] = 0;
            currentFrame[13+len] = HexUtils.getCheckCode(currentFrame);

            frames.add(currentFrame);
        }

        return frames;
    }
}
