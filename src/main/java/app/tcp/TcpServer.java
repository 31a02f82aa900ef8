/*
 * Accepts TCP connections from a single expected peer and reports them to a listener. start2
 * replaces any running AcceptThread with a new one. Its constructor binds a ServerSocket on the
 * first free port above the one stored in TcpUtils and records that port. Its loop hands each
 * socket whose address equals the current hub's ip to the listener and closes any other. Bind
 * results, accepted sockets and server closure all reach the listener through the main-thread
 * Handler, and stop shuts the thread down and drops the listener and handler.
 */
package app.tcp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import hub.RemoteConfig;

import app.logging.Logger;

import www.romateck.com.x.bean.HubBean;
import www.romateck.com.socket.tcp.listener.SocketStateListener;

public class TcpServer {
    private AcceptThread acceptThread;
    private SocketStateListener listener;
    private Handler mainHandler;

    public void setListener(SocketStateListener listener) {
        this.listener = listener;
    }

    public TcpServer() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public void start2() {
        if (acceptThread != null && acceptThread.isAlive()) {
            acceptThread.shutdown();
            acceptThread = null;
        }
        // Binding runs in the AcceptThread constructor, on the caller's thread, before the accept
        // loop starts.
        acceptThread = new AcceptThread();
        acceptThread.start();
    }

    public void stop() {
        if (acceptThread != null && acceptThread.isAlive()) {
            acceptThread.shutdown();
            acceptThread = null;
        }
        listener = null;
        mainHandler = null;
    }

    private class AcceptThread extends Thread {
        /**
         * Checked by the accept loop and cleared by shutdown.
         */
        private Boolean running = true;
        private ServerSocket serverSocket;

        public AcceptThread() {
            boolean fSuccess=false;
            int i = 0;
            int port = TcpUtils.getPort();
           // The label lets the loop be left from inside both the try and the catch.
           boost:
            do {
                // The increment comes first, so the stored port itself is never tried. With 8000
                // stored, attempts go 8001 up to 8011, giving up after the eleventh failure.
                port=port+1;
                try {
                    serverSocket = new ServerSocket(port);
                    serverSocket.setReuseAddress(true);
                    // A timeout of 0 makes accept wait without limit.
                    serverSocket.setSoTimeout(0);
                    fSuccess = true;
                    break boost;
                } catch (Exception e) {
                    e.printStackTrace();
                    ++i;
                    if (i > 10) {
                        fSuccess = false;
                        break boost;
                    }
                }
            } while (!fSuccess);
            Logger.log("socket服务端---fSuccess:" + fSuccess + "-----port:"+port);
            final boolean ok = fSuccess;
            // On failure TcpUtils keeps its old port; either way the listener learns the result
            // through onConnectChanged.
            if(fSuccess) {
                // A later start2 searches above this port rather than above the initial one.
                TcpUtils.setPort(port);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onConnectChanged(ok);
                    }
                }
            });
        }

        public void shutdown() {
            // Closing the server socket makes a blocked accept throw, which ends run. Its catch
            // calls shutdown again, which then finds serverSocket null and does nothing.
            running = false;
            if (serverSocket != null && !serverSocket.isClosed()) {
                try {
                    serverSocket.close();
                    serverSocket = null;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onServerClosed();
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onServerClosed();
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void run() {
            super.run();
            try {
                while (!Thread.interrupted() && running && serverSocket != null && !serverSocket.isClosed()) {
                    // Each pass waits here until a peer connects.
                    final Socket client = serverSocket.accept();
                    String ip =  client.getInetAddress().getHostAddress();
                    HubBean hub=RemoteConfig.getInstance().getCurrentHub();
                    // Only the current hub's address gets through, and every connection is closed
                    // while there is no current hub.
                    if(hub!=null&&ip.equals(hub.ip)){
                        client.setKeepAlive(false);//决定是否开启TCP保活
                        client.setTcpNoDelay(true);//决定是否使用nagle的算法
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // This class keeps no reference to the accepted socket once it
                                    // is handed over.
                                    listener.onSocketConnected(client);
                                }
                            }
                        });
                    }else{
                        client.close();
                    }
                }
            } catch (Exception e) {
                // Any failure, including the one caused by shutdown closing the socket, ends
                // accepting for this thread.
                e.printStackTrace();
                shutdown();
            }
        }
    }
}
