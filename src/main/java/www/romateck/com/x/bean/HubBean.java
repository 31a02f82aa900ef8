/*
 * Describes a hub or remote unit: its address, identity, version data and selection flags.
 * saveIpAndPort updates the address fields as one unit. The choose methods set the four output
 * flags isAll, isBody, isOne and isTwo as a group, so callers should switch outputs through them
 * rather than by writing the flags one at a time.
 */
package www.romateck.com.x.bean;

import java.io.Serializable;
import java.util.Arrays;

public class HubBean implements Serializable {
	public int id = 0;// 0是从数据库取出的
	public int type = -1;// 0 HUB 1 远程控制
	public int biaoji;// 0 自己 1 配置 2 转发 3 远程控制
	public int yuliu;
	public String ip;
	public int port;
	public boolean isChoose;
	/**
	 * Raw address bytes, kept next to the string ip, and both are written together by
	 * saveIpAndPort.
	 */
	public byte[] bip;
	public String mac;
	public int electricity;
	public int hardware_version;
    public int firmware_version;
	public String production_batch;
	public String name;
    //-----App独有
    public boolean isAll,isBody,isOne,isTwo;
    public boolean isEmitterLine1 = false,isEmitterLine2 = false;


	public void saveIpAndPort(byte[] bip, String ip, int port) {
		this.bip = bip;
		this.ip = ip;
		this.port = port;
	}


    /**
     * Unlike the other choose methods, this leaves no output flag false.
     */
    public void chooseAll(){
        isAll = true;
        isBody = true;
        isOne = true;
        isTwo = true;
    }

    /**
     * Each single choice clears the other three flags, so exactly one of the four is true
     * afterwards.
     */
    public void chooseBody(){
        isAll = false;
        isBody = true;
        isOne = false;
        isTwo = false;
    }

    public void chooseOne(){
        isAll = false;
        isBody = false;
        isOne = true;
        isTwo = false;
    }

    public void chooseTwo(){
        isAll = false;
        isBody = false;
        isOne = false;
        isTwo = true;
    }

	/**
	 * Arrays.toString prints null when bip has not been set.
	 */
	@Override
	public String toString() {
		return "HubBean{" +
				"mac='" + mac + '\'' +
				", electricity=" + electricity +
				", hardware_version=" + hardware_version +
				", production_batch='" + production_batch + '\'' +
				", firmware_version=" + firmware_version +
				", name='" + name + '\'' +
				", biaoji=" + biaoji +
				", yuliu=" + yuliu +
				", bip=" + Arrays.toString(bip) +
				", ip='" + ip + '\'' +
				", port=" + port +
				", isChoose=" + isChoose +
				", type=" + type +
				", isEmitterLine1=" + isEmitterLine1 +
				", isEmitterLine2=" + isEmitterLine2 +
				'}';
	}

}
