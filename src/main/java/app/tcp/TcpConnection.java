/*
 * Wraps one connected socket with a reading thread and a writing queue. The daemon ReadThread
 * decodes frames from the input with the shared codec from TcpUtils, keeps only those the shared
 * matcher accepts, and hands them to the listener on the main thread. send queues each outgoing
 * byte array on a single-thread executor, so writes go out one at a time in call order. Both paths
 * report through the main-thread Handler, and a failure on either path clears the socket and
 * running, then detaches the listener after reporting onError. start begins reading, and close
 * shuts the socket and executor and clears the listener, settings and handler.
 */
package app.tcp;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.protocol.Endpoint;
import app.protocol.Packet;

import www.romateck.com.socket.tcp.listener.TcpMessageListener;

public class TcpConnection {
    private ReadThread readThread;
    private TcpMessageListener listener;
    private Handler mainHandler;
    private Socket socket;
    private Endpoint settings;
    /**
     * Shared by the reader and writer threads; close and any read or write failure clear it, which
     * stops reading and makes queued writes skip.
     */
    private boolean running = true;
    private ExecutorService writeExecutor;

    public TcpConnection(Socket socket, Endpoint settings) {
        this.settings = settings;
        this.socket = socket;
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.readThread = new ReadThread();
        // A daemon thread does not hold up JVM exit.
        this.readThread.setDaemon(true);
        // A single worker thread keeps writes in the order of send calls.
        this.writeExecutor = Executors.newSingleThreadExecutor();
    }

    public void send(byte[] data) {
        // Returns at once; the write and its onSended callback happen later on other threads.
        writeExecutor.execute(new WriteTask(new Packet(data, settings, Packet.Direction.Send)));
    }

    public TcpConnection setListener(TcpMessageListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        // running is set before the reader starts so that the loop condition holds on entry.
        running = true;
        if (readThread != null && !readThread.isAlive()) {
            readThread.start();
        }
    }

    public void close() {
        try {
            if (socket != null && !socket.isClosed()) {
                // Closing the socket also unblocks a read pending in ReadThread.
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            if (writeExecutor != null) {
                // shutdown still lets writes already queued run, and they skip writing once
                // running is false or socket is null.
                writeExecutor.shutdown();
                writeExecutor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        running = false;
        this.listener = null;
        this.settings = null;
        this.mainHandler = null;
    }

    private class WriteTask implements Runnable {
        private Packet request;

        public WriteTask(Packet bytesRequest) {
            request = bytesRequest;
        }

        @Override
        public void run() {
            // A write queued after a failure or close is dropped without any callback.
            if (running && socket != null && !socket.isClosed()) {
                try {
                    OutputStream outputStream = socket.getOutputStream();
                    // A new buffered wrapper is made per packet, and flush pushes the whole packet
                    // out before onSended is posted.
                    BufferedOutputStream writer = new BufferedOutputStream(outputStream);
                    writer.write(request.data);
                    writer.flush();

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSended(request);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // Clearing socket and running here also ends the reader loop.
                    socket = null;
                    running = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError("read -1");
                            }
                            listener = null;
                        }
                    });
                }
            }
        }
    }

    private class ReadThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                InputStream inputStream = socket.getInputStream();
                BufferedInputStream reader = new BufferedInputStream(inputStream);
                while (running && socket != null && !socket.isClosed()) {
                    try{
                    // Each pass asks the shared codec for a frame; null frames and frames the
                    // matcher rejects are dropped without a callback.
                    final byte[] frame = TcpUtils.getProtocol().read(reader);
                    if (frame != null && TcpUtils.getHubRepository().matches(frame)) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // The Packet is built on the main thread at delivery time,
                                    // from the settings current then.
                                    Packet response = new Packet(frame, settings, Packet.Direction.Receive);
                                    listener.onReceived(response);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception in a pass ends the loop and detaches the listener after
                    // onError.
                    e.printStackTrace();
                    socket = null;
                    running = false;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onError(e.toString());
                            }
                            listener = null;
                        }
                    });
                }
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
