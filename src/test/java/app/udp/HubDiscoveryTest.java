package app.udp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.parse.HubInfoParser;
import app.protocol.command.StaticFrameBuilder;
import standin.hub.HubStandIn;
import www.romateck.com.x.bean.HubBean;

/** Discovery as the scan screen runs it: 0xC1 "broadcast" (pointed at 127.0.0.1), the hub's 0xC2. */
@RunWith(RobolectricTestRunner.class)
public class HubDiscoveryTest {
    private final HubStandIn hub = new HubStandIn();
    private final UdpListener udp = new UdpListener();

    @After
    public void tearDown() {
        udp.stop();
        hub.stop();
    }

    @Test(timeout = 10000)
    public void scanFindsTheHubAndReadsItsInfo() throws Exception {
        hub.start();
        UdpBroadcaster.broadcastHost = "127.0.0.1";
        final BlockingQueue<Object[]> replies = new LinkedBlockingQueue<>();
        udp.setListener(new UdpListener.DataListener() {
            @Override
            public void onDataReceived(byte[] ip, String ip2, int port, byte[] data) {
                replies.add(new Object[]{ip2, port, data});
            }
        });
        udp.start3();
        new UdpBroadcaster("255.255.255.255", 8102, new StaticFrameBuilder().buildFrame(null)).run();

        Object[] reply = replies.poll(5, TimeUnit.SECONDS);
        assertNotNull("the hub answers the scan", reply);
        assertEquals("127.0.0.1", reply[0]);
        assertEquals(8102, reply[1]);
        HubBean bean = new HubInfoParser().parse((byte[]) reply[2]);
        assertEquals("021122334455", bean.mac);
        assertEquals("X1 HUB", bean.name);
        assertEquals(1, bean.hardware_version);
    }
}
