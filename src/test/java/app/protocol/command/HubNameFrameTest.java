package app.protocol.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import www.romateck.com.x.utils.HexUtils;

/** The hub's rename frame, as HubSetNamePresenter sends it, read back the way the hub reads it. */
@RunWith(RobolectricTestRunner.class)
public class HubNameFrameTest {

    @Test
    public void renameFrameCarriesTheNameAndAValidChecksum() {
        List<byte[]> frames = new StringPacketBuilder().buildStringPackets("Living room");
        assertEquals(1, frames.size());
        byte[] frame = frames.get(0);
        assertEquals((byte) 0xA5, frame[0]);
        assertEquals((byte) 0x5A, frame[1]);
        assertEquals(0x30, frame[3]);
        assertTrue(HexUtils.check(frame));
        byte[] name = Arrays.copyOfRange(frame, 4, 4 + (frame[2] & 0xff));
        assertEquals("Living room", HexUtils.format(name));

        frame[5] ^= 1;
        assertTrue("a changed byte fails the checksum", !HexUtils.check(frame));
    }
}
