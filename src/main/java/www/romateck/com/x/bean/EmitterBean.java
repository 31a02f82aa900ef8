/*
 * Converts between two routing bytes and a set of boolean flags that say which hub outputs,
 * forwarding modules and emitter heads a signal leaves through. The byte constructor unpacks byte
 * one into the hub and remote flags, and byte two into the emitter flags. getCommond packs the
 * flags back into an array. getCommonds instead reads the raw one and two fields and splits chosen
 * bits into one array per bit. So flags changed by hand reach getCommond but not getCommonds.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: App版本的3字节信息Bean
 *
 */

public class EmitterBean implements Serializable {
    /**
     * These eight flags map to bits 0 to 7 of byte one, in declaration order from isHub to
     * isRemote5.
     */
    public boolean isHub = false;
    public boolean isHubEmitterLine1 = false;
    public boolean isHubEmitterLine2 = false;
    public boolean isRemote1 = false;
    public boolean isRemote2 = false;
    public boolean isRemote3 = false;
    public boolean isRemote4 = false;
    public boolean isRemote5 = false;
    /**
     * These eight flags map to bits 0 to 7 of byte two, in declaration order from isEmitter1 to
     * isEmitterLine4.
     */
    public boolean isEmitter1 = false;
    public boolean isEmitterLine1 = false;
    public boolean isEmitter2 = false;
    public boolean isEmitterLine2 = false;
    public boolean isEmitter3 = false;
    public boolean isEmitterLine3 = false;
    public boolean isEmitter4 = false;
    public boolean isEmitterLine4 = false;
    /**
     * These are the raw bytes given to the byte constructor, and getCommonds reads one and two
     * from here.
     */
    public byte one = 0,two=0,three=0;

    public byte[] getCommond() {
        // The array has three bytes, but only the first two are filled, so the third stays zero.
        byte[] b = new byte[3];
        /**
         * @Description:JAVA Binary protocol for emitters.  设备转发信息(Device Forwarding Information:)
         */

        byte by1;
        byte by2;
        if (isHub)
            by1 = 0b00000001;//是否从HUB本身转出
        else
            by1 = 0b00000000;
        // Each flag ORs in its own bit, so flags combine freely. For example, isHub with isRemote2
        // gives 0b00010001.
        if (isHubEmitterLine1)
            by1 |= 0b00000010;//是否从HUB第一路转出
        if (isHubEmitterLine2)
            by1 |= 0b00000100;//是否从HUB第二路转出
        if (isRemote1)
            by1 |= 0b00001000;//是否从转发模块1转出
        if (isRemote2)
            by1 |= 0b00010000;//是否从转发模块2转出
        if (isRemote3)
            by1 |= 0b00100000;//是否从转发模块3转出
        if (isRemote4)
            by1 |= 0b01000000;//是否从转发模块4转出
        // The compound |= narrows the result back to byte, so bit 7 makes by1 negative while
        // keeping the right bit pattern.
        if (isRemote5)
            by1 |= 0b10000000;//是否从转发模块5转出

        if (isEmitter1)
            by2 = 0b00000001;//是否从转发器第一号头为1（右）转出
        else
            by2 = 0b00000000;
        if (isEmitterLine1)
            by2 |= 0b00000010;//是否从转发器第一号头为2（左）转出
        if (isEmitter2)
            by2 |= 0b00000100;//是否从转发器第二号头为1（右）转出
        if (isEmitterLine2)
            by2 |= 0b00001000;//是否从转发器第二号头为2（左）转出
        if (isEmitter3)
            by2 |= 0b00010000;//是否从转发器第三号头为1（右）转出
        if (isEmitterLine3)
            by2 |= 0b00100000;//是否从转发器第三号头为2（左）转出
        if (isEmitter4)
            by2 |= 0b01000000;//是否从转发器第四号头为1（右）转出
        if (isEmitterLine4)
            by2 |= 0b10000000;//是否从转发器第四号头为2（左）转出
        b[0] = by1; // byte 1  --> HUB
        b[1] = by2; // byte 2  --> Emitter
        return b;
    }

    public List<byte[]> getCommonds() {
        List<byte[]> list = new ArrayList<>();
        // Only bits 3 to 7 of one (the remote modules) are split out, and they are checked from
        // low bit to high.
        if ((one & 0b00001000) != 0) {
            byte[] b = new byte[3];
            b[0] = (byte)0b00001000;
            list.add(b);
        }
        if ((one & 0b00010000) != 0) {
            byte[] b = new byte[3];
            b[0] = (byte)0b00010000;
            list.add(b);
        }
        if ((one & 0b00100000) != 0) {
            byte[] b = new byte[3];
            b[0] = (byte)0b00100000;
            list.add(b);
        }
        if ((one & 0b01000000) != 0) {
            byte[] b = new byte[3];
            b[0] = (byte)0b01000000;
            list.add(b);
        }
        // one is sign-extended before masking, so a negative byte such as (byte)0x80 still passes
        // this test.
        if ((one & 0b10000000) != 0) {
            byte[] b = new byte[3];
            b[0] = (byte)0b10000000;
            list.add(b);
        }

        // Of byte two only the odd bits, the line flags, are checked. For example, one =
        // 0b00011000 and two = 0b00000010 give {0x08,0,0}, {0x10,0,0} and then {0,0x02,0}.
        if ((two & 0b00000010) != 0) {
            byte[] b = new byte[3];
            b[1] = (byte)0b00000010;
            list.add(b);
        }
        if ((two & 0b00001000) != 0) {
            byte[] b = new byte[3];
            b[1] = (byte)0b00001000;
            list.add(b);
        }
        if ((two & 0b00100000) != 0) {
            byte[] b = new byte[3];
            b[1] = (byte)0b00100000;
            list.add(b);
        }
        if ((two & 0b10000000) != 0) {
            byte[] b = new byte[3];
            b[1] = (byte)0b10000000;
            list.add(b);
        }
        // The list is empty when none of the checked bits is set.
        return list;
    }

    /**
     * All flags stay false and all bytes zero, so getCommond returns three zero bytes until flags
     * are set.
     */
    public EmitterBean() {
        this.one = 0;
        this.two = 0;
        this.three = 0;
    }

    /**
     * Each set bit turns on its matching flag, and flags for clear bits keep their false default.
     * The byte three is only stored.
     */
    public EmitterBean(byte one,byte two,byte three) {
        this.one = one;
        this.two = two;
        this.three = three;
        if ((one & 0b00000001) != 0)
            isHub = true;
        if ((one & 0b00000010) != 0)
            isHubEmitterLine1 = true;
        if ((one & 0b00000100) != 0)
            isHubEmitterLine2 = true;
        if ((one & 0b00001000) != 0)
            isRemote1 = true;
        if ((one & 0b00010000) != 0)
            isRemote2 = true;
        if ((one & 0b00100000) != 0)
            isRemote3 = true;
        if ((one & 0b01000000) != 0)
            isRemote4 = true;
        if ((one & 0b10000000) != 0)
            isRemote5 = true;

        if ((two & 0b00000001) != 0)
            isEmitter1 = true;
        if ((two & 0b00000010) != 0)
            isEmitterLine1 = true;
        if ((two & 0b00000100) != 0)
            isEmitter2 = true;
        if ((two & 0b00001000) != 0)
            isEmitterLine2 = true;
        if ((two & 0b00010000) != 0)
            isEmitter3 = true;
        if ((two & 0b00100000) != 0)
            isEmitterLine3 = true;
        if ((two & 0b01000000) != 0)
            isEmitter4 = true;
        if ((two & 0b10000000) != 0)
            isEmitterLine4 = true;
    }
}
