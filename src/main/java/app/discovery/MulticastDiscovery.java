/*
 * Discovers devices over a multicast group and reports them to a listener. discover marks the run
 * active, replays cached devices that have not expired, and opens a socket joined to the group on
 * the provided interfaces. It then sends every request on a fixed-rate scheduler thread while a
 * second thread receives and parses packets. Responses are reported once per device id and cached
 * across runs; announcements from known devices are forwarded, and unknown ones can add a request
 * for their service type. stop shuts both threads down, silences the listener, leaves the group
 * and closes the socket; a new discover is refused only while state is ACTIVE.
 */
package app.discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import discovery.Discovery;
import discovery.MulticastConfig;
import error.MissingIdException;
import message.DiscoveryMessage;
import model.DiscoveryListener;
import model.DiscoveryOptions;
import model.DiscoveryRequest;
import model.DiscoveryResponse;
import model.PresenceAnnouncement;
import network.InterfaceProvider;
import parser.MessageParser;
import request.DiscoveryPacketFactory;

public class MulticastDiscovery extends Discovery {

    // Listener used while no discovery is running; onWarning keeps its default behaviour.
    private static final DiscoveryListener NO_OP_LISTENER = new DiscoveryListener() {
        @Override
        public void onDeviceDiscovered(DiscoveryResponse response) {}

        @Override
        public void onError(Exception e) {}

        @Override
        public void onAnnouncement(PresenceAnnouncement announcement) {}
    };

    /**
     * Created fresh for each run as a synchronized list; the receive thread appends to it, the
     * scheduler thread reads it, and stop sets it to null.
     */
    private List<DiscoveryRequest> requests;
    /**
     * Shared by both worker threads: the receive loop runs only while this is ACTIVE, and once it
     * is not, a closed socket is treated as a normal shutdown.
     */
    private State state;
    private MulticastSocket socket;
    /**
     * Narrowed by joinGroup to the interfaces actually joined; when null or empty, join, send and
     * leave all use the socket's default interface instead.
     */
    private List<NetworkInterface> interfaces;
    /**
     * Both executors are shut down by stop and replaced by discover when it finds them shut down,
     * so the object can run again after stopping.
     */
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private ExecutorService receiveExecutor = Executors.newSingleThreadExecutor();
    private DiscoveryListener listener = MulticastDiscovery.NO_OP_LISTENER;
    /**
     * Keyed by device id and never cleared by stop, so a later run starts from it; prepare removes
     * expired entries.
     */
    private Map<String, DiscoveryResponse> discoveredDevices = new ConcurrentHashMap<>();

    /**
     * Each id is reported only the first time it is seen, but the stored response is always
     * replaced, so the cache holds the latest one. Example: two responses with id A give one
     * onDeviceDiscovered call, and the second response is the one kept.
     */
    private void handleDiscoveryResponse(DiscoveryMessage message) {
        DiscoveryResponse response = message.getResponse();
        if (response.getId() == null) {
            listener.onError(new MissingIdException());
            return;
        }
        if (!discoveredDevices.containsKey(response.getId())) {
            listener.onDeviceDiscovered(response);
        }
        discoveredDevices.put(response.getId(), response);
    }

    private void handlePacket(DatagramPacket packet, DiscoveryOptions options) {
        DiscoveryMessage message = MessageParser.parse(packet);
        // A null result means the packet was not a recognized message; it is dropped without
        // notifying anyone.
        if (message == null) {
            return;
        }
        if (message.getType().equals(DiscoveryMessage.Type.DISCOVERY_RESPONSE)) {
            handleDiscoveryResponse(message);
        } else if (message.getType().equals(DiscoveryMessage.Type.PRESENCE_ANNOUNCEMENT)) {
            handleAnnouncement(message, options);
        }
    }

    /**
     * Known ids are forwarded to the listener. For an unknown id, when the options ask for it and
     * no existing request covers its service type, a request for that type is appended; a later
     * scheduled round of sendRequests sends it because it walks the live list.
     */
    private void handleAnnouncement(DiscoveryMessage message, DiscoveryOptions options) {
        PresenceAnnouncement announcement = message.getAnnouncement();
        if (announcement.getId() == null) {
            listener.onError(new MissingIdException());
            return;
        }
        if (discoveredDevices.containsKey(announcement.getId())) {
            listener.onAnnouncement(announcement);
        } else if (options.isQueryAnnouncedDevices() && !isRequested(announcement.getServiceType())) {
            // Unknown device announced itself: query its service type on the next round
            requests.add(DiscoveryRequest.builder().serviceType(announcement.getServiceType()).build());
        }
    }

    /**
     * Iterating a synchronized list needs its lock held by hand; requests with no service types
     * never match.
     */
    private boolean isRequested(String serviceType) {
        synchronized (requests) {
            for (DiscoveryRequest request : requests) {
                if (request.getServiceTypes() != null && request.getServiceTypes().contains(serviceType)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * With interfaces, each is joined separately; a failure is rethrown unless errors are ignored,
     * in which case it becomes a warning and that interface is dropped. Example: with three
     * interfaces where the second fails, there is one warning and interfaces shrinks to the other
     * two; if none join, an IOException is thrown.
     */
    private void joinGroup(InetAddress address, Boolean ignoreErrors) throws IOException {
        List<NetworkInterface> list = interfaces;
        if (list != null && list.size() > 0) {
            InetSocketAddress socketAddress = new InetSocketAddress(address, 65535);
            List<NetworkInterface> joined = new ArrayList<>();
            for (NetworkInterface networkInterface : interfaces) {
                try {
                    socket.joinGroup(socketAddress, networkInterface);
                    joined.add(networkInterface);
                } catch (IOException e) {
                    if (!ignoreErrors) {
                        throw e;
                    }
                    listener.onWarning(e);
                }
            }
            interfaces = joined;
            if (joined.isEmpty()) {
                throw new IOException("No interface was joined");
            }
        } else {
            socket.joinGroup(address);
        }
    }

    /**
     * On any IOException the error is reported, the socket is closed and state goes back to IDLE,
     * which tells discover not to start its threads.
     */
    private void openSocket(DiscoveryOptions options) {
        try {
            socket = new MulticastSocket(MulticastConfig.getPort());
            socket.setReuseAddress(true);
            interfaces = InterfaceProvider.getInterfaces();
            joinGroup(MulticastConfig.getGroupAddress(), options.isIgnoreErrors());
        } catch (IOException e) {
            listener.onError(e);
            if (socket != null) {
                socket.close();
            }
            state = State.IDLE;
        }
    }

    /**
     * Uses the same narrowed interface list as joinGroup, so only interfaces that were joined are
     * left; an exception propagates to stop, which ignores it.
     */
    private void leaveGroup(InetAddress address) throws IOException {
        if (socket == null) {
            return;
        }
        List<NetworkInterface> list = interfaces;
        if (list != null && list.size() > 0) {
            InetSocketAddress socketAddress = new InetSocketAddress(address, 65535);
            for (NetworkInterface networkInterface : interfaces) {
                socket.leaveGroup(socketAddress, networkInterface);
            }
        } else {
            socket.leaveGroup(address);
        }
    }

    /**
     * Sets ACTIVE before the socket is opened, so a second discover call is rejected from this
     * point on.
     */
    private void prepare(DiscoveryRequest request, DiscoveryListener discoveryListener) {
        state = State.ACTIVE;
        listener = discoveryListener;
        requests = Collections.synchronizedList(new ArrayList<>());
        if (request != null) {
            requests.add(request);
        }
        // Report devices still known from a previous run, dropping the expired ones
        for (Map.Entry<String, DiscoveryResponse> entry : discoveredDevices.entrySet()) {
            if (entry.getValue().isExpired()) {
                // Removing during iteration is allowed because iterators of a ConcurrentHashMap do
                // not throw on concurrent change.
                discoveredDevices.remove(entry.getKey());
                continue;
            }
            discoveryListener.onDeviceDiscovered(entry.getValue());
        }
    }

    /**
     * Each request yields one packet per listed service type, or a single packet with a null
     * service type when it lists none.
     */
    private void sendRequests(DiscoveryOptions options) {
        try {
            if (requests.isEmpty()) {
                return;
            }
            for (DiscoveryRequest request : requests) {
                try {
                    if (request.getServiceTypes() != null && !request.getServiceTypes().isEmpty()) {
                        for (String serviceType : request.getServiceTypes()) {
                            send(DiscoveryPacketFactory.create(serviceType, request.getSettings()));
                        }
                        continue;
                    }
                    send(DiscoveryPacketFactory.create(null, request.getSettings()));
                } catch (IOException e) {
                    // With errors ignored, the failure becomes a warning and the remaining
                    // requests are skipped until the next round.
                    if (!options.isIgnoreErrors()) {
                        throw e;
                    }
                    listener.onWarning(e);
                    return;
                }
            }
        } catch (IOException e) {
            // An IOException after stop has closed the socket is expected and not reported; every
            // exception is caught so the fixed-rate schedule, which stops after a task throws,
            // keeps running.
            if (socket.isClosed() && !State.ACTIVE.equals(state)) {
                return;
            }
            listener.onError(e);
        } catch (Exception e) {
            listener.onError(e);
        }
    }

    /**
     * The outgoing interface is switched before each send, so one packet goes out once per
     * interface; with two interfaces, each request packet is sent twice.
     */
    private void send(DatagramPacket packet) throws IOException {
        List<NetworkInterface> list = interfaces;
        if (list != null && list.size() > 0) {
            for (NetworkInterface networkInterface : interfaces) {
                socket.setNetworkInterface(networkInterface);
                socket.send(packet);
            }
        } else {
            socket.send(packet);
        }
    }

    @Override
    public void discover(DiscoveryRequest request, DiscoveryListener discoveryListener) {
        // Uses default options.
        discover(request, DiscoveryOptions.builder().build(), discoveryListener);
    }

    /**
     * Sets STOPPING before closing the socket so that the blocked receive, which fails when the
     * socket closes, is taken as shutdown and not reported; the listener is swapped before the
     * socket closes so late callbacks reach nobody. Leave errors are ignored and the socket is
     * closed regardless.
     */
    @Override
    public void stop() {
        state = State.STOPPING;
        receiveExecutor.shutdownNow();
        scheduler.shutdownNow();
        listener = NO_OP_LISTENER;
        try {
            leaveGroup(MulticastConfig.getGroupAddress());
        } catch (IOException ignored) {
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        requests = null;
        interfaces = null;
        state = State.IDLE;
    }

    public void discover(DiscoveryRequest request, DiscoveryOptions options, DiscoveryListener discoveryListener) {
        // Only an ACTIVE run blocks a new one; IDLE and STOPPING both allow it.
        if (State.ACTIVE.equals(state)) {
            discoveryListener.onError(new IllegalStateException("Another discovery is in progress. Stop the first discovery before starting a new one."));
            return;
        }
        prepare(request, discoveryListener);
        openSocket(options);
        // openSocket sets IDLE on failure, so no threads are started in that case.
        if (!State.ACTIVE.equals(state)) {
            return;
        }
        if (scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
        }
        if (receiveExecutor.isShutdown()) {
            receiveExecutor = Executors.newSingleThreadExecutor();
        }
        // The first round runs immediately, then repeats at the request's interval.
        scheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                sendRequests(options);
            }
        }, 0L, request.getSettings().getIntervalMillis(), TimeUnit.MILLISECONDS);
        receiveExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // State is checked only between packets, so during stop the loop usually ends
                    // when the closed socket makes receive throw.
                    while (State.ACTIVE.equals(state)) {
                        // Datagrams longer than 8192 bytes are truncated to the buffer length.
                        byte[] buffer = new byte[8192];
                        DatagramPacket packet = new DatagramPacket(buffer, 8192);
                        socket.receive(packet);
                        handlePacket(packet, options);
                    }
                } catch (IOException e) {
                    if (socket.isClosed() && !State.ACTIVE.equals(state)) {
                        return;
                    }
                    discoveryListener.onError(e);
                }
            }
        });
    }

    /**
     * IDLE also follows a failed socket open; STOPPING lasts only while stop runs.
     */
    private enum State {
        ACTIVE,
        IDLE,
        STOPPING
    }
}
