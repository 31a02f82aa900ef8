package app.tcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.parse.HubResponseParser;
import app.protocol.Endpoint;
import app.protocol.Packet;
import app.protocol.command.StringPacketBuilder;
import app.protocol.command.TargetInfoPacketBuilder;
import app.udp.UdpBroadcaster;
import hub.RemoteConfig;
import standin.hub.HubStandIn;
import www.romateck.com.socket.tcp.listener.SocketStateListener;
import www.romateck.com.socket.tcp.listener.TcpMessageListener;
import www.romateck.com.x.bean.CTargetInfo;
import www.romateck.com.x.bean.HubBean;
import www.thl.mvp.base.XActivityTack;

/**
 * Connect as TcpService does it: the app's TCP server, 0xC3 to the hub found by discovery, the
 * hub's connect-back accepted for the current hub, then a rename and a name read on that link.
 */
@RunWith(RobolectricTestRunner.class)
public class HubConnectTest {
    private final HubStandIn hub = new HubStandIn();
    private final TcpServer server = new TcpServer();
    private final List<Boolean> created = new ArrayList<>();
    private final List<Packet> received = new ArrayList<>();
    private TcpConnection connection;

    @After
    public void tearDown() {
        if (connection != null) {
            connection.close();
        }
        server.stop();
        hub.stop();
    }

    @Test(timeout = 20000)
    public void hubConnectsBackAndKeepsItsNewName() throws Exception {
        hub.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XActivityTack.tack.addActivity(activity);
        HubBean found = new HubBean();
        found.mac = "021122334455";
        found.saveIpAndPort(new byte[]{127, 0, 0, 1}, "127.0.0.1", HubStandIn.UDP_PORT);
        RemoteConfig.getInstance().setCurrentHub(found);

        server.setListener(new SocketStateListener() {
            @Override
            public void onConnectChanged(boolean isTrue) {
                created.add(isTrue);
            }

            @Override
            public void onSocketConnected(Socket socket) {
                connection = new TcpConnection(socket, new Endpoint(socket.getInetAddress().getHostAddress(), socket.getPort()));
                connection.setListener(new TcpMessageListener() {
                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onReceived(Packet packet) {
                        received.add(packet);
                    }

                    @Override
                    public void onSended(Packet packet) {
                    }
                });
                connection.start();
            }

            @Override
            public void onServerClosed() {
            }
        });
        server.start2();
        idleUntil(() -> !created.isEmpty());
        assertTrue("server bound on " + TcpUtils.getPort(), created.get(0));

        byte[] announce = new TargetInfoPacketBuilder().buildTargetInfoFrame(
                new CTargetInfo(new byte[]{127, 0, 0, 1}, found.mac, TcpUtils.getPort()));
        new UdpBroadcaster(found.ip, found.port, announce).run();
        idleUntil(() -> connection != null);

        connection.send(new StringPacketBuilder().buildStringPackets("Den").get(0));
        idleUntil(() -> received.size() == 1);
        connection.send(new StringPacketBuilder().buildEndPacket().get(0));
        idleUntil(() -> received.size() == 2);
        assertEquals("Den", new HubResponseParser().parse(received.get(0)));
        assertEquals("Den", new HubResponseParser().parse(received.get(1)));
    }

    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
