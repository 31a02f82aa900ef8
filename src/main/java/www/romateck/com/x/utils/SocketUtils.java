/*
 * Sends a single frame through the shared SocketManager and reports the result to a StateListener.
 * Each helper installs its own DefaultTcpListener, which calls success() on any received packet
 * and fail() on a socket failure. The listener is not removed afterwards and stays in place until
 * another caller replaces it.
 */
package www.romateck.com.x.utils;

import app.protocol.command.PingFrameBuilder;
import app.protocol.command.IndexFrameBuilder;

import app.tcp.SocketManager;

import app.protocol.Packet;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;

public class SocketUtils {


    public interface StateListener {
        void success();
        void fail();
    }

    /**
     * Sends an index frame for the given cid. Any reply counts as success, whatever its contents.
     */
    public static void snyRemote(Integer cid, StateListener mStateListener){
        SocketManager.getInstance().setListener(new DefaultTcpListener(){
            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);

                if (mStateListener!=null){
                    mStateListener.success();
                }
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);
                if (mStateListener!=null){
                    mStateListener.fail();
                }
            }
        }).sendFrames(new IndexFrameBuilder()
                .buildIndexFrame(cid));

    }

    /**
     * Sends a ping frame built with an empty argument, so a reply shows that the remote end is
     * answering.
     */
    public static void snyRemotes(StateListener mStateListener){

        SocketManager.getInstance().setListener(new DefaultTcpListener(){
            @Override
            public void onReceive(Packet data) {
                super.onReceive(data);

                if (mStateListener!=null){
                    mStateListener.success();
                }
            }

            @Override
            public void onFail(int code) {
                super.onFail(code);

                if (mStateListener!=null){
                    mStateListener.fail();
                }
            }
        }).sendFrames(new PingFrameBuilder()
                .buildPingFrame(""));

    }
}
