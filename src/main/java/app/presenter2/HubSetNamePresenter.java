/*
 * Reads and sets the hub's name over the shared socket, with DefaultTcpListener, so no dialog is
 * attached. loadHubName sends the frame from buildEndPacket and shows the text HubResponseParser
 * gets from the reply; saveHubName sends newName as string packets. Failures in both only run the
 * base handler.
 */
package app.presenter2;

import app.parse.HubResponseParser;
import app.protocol.Packet;
import app.protocol.command.StringPacketBuilder;
import app.tcp.SocketManager;

import www.romateck.com.socket.tcp.listener.DefaultTcpListener;
import www.romateck.com.x.ui.activity.HubSetNameActivity;
import www.thl.mvp.mvp.BasePresenter;

public class HubSetNamePresenter extends BasePresenter<HubSetNameActivity> {
    public void loadHubName(){
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                HubResponseParser parser=new HubResponseParser();
                String content=parser.parse(packet);

                HubSetNameActivity ac=getV();
                if(ac!=null){
                    ac.setNameText(content);
                }
            }
        }).sendFrames(new StringPacketBuilder().buildEndPacket());
    }
    public void saveHubName(final String newName){
        SocketManager.getInstance().setListener(new DefaultTcpListener() {
            @Override
            public void onFail(int code) {
                super.onFail(code);
            }

            @Override
            public void onReceive(Packet packet) {
                super.onReceive(packet);
                HubResponseParser parser=new HubResponseParser();
                String content=parser.parse(packet);

                //保存成功，通知更新界面
                HubSetNameActivity ac=getV();
                if(ac!=null){
                    // The view gets the name parsed from the reply, not newName itself.
                    ac.saveHubName(content);
                }
            }
        }).sendFrames(new StringPacketBuilder().buildStringPackets(newName));
    }
}
