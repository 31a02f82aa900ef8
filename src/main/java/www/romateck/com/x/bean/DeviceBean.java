package www.romateck.com.x.bean;

import java.io.Serializable;

/**
 * Devices order by sort ascending.
 */
public class DeviceBean implements Comparable<DeviceBean>,Serializable{
	public int sign;//设备标记位，0本地设备，1红外转发设备，2蓝牙转发设备，3 wifi转发设备 4 远程控制
	public int deviceID;//设备ID，唯一标识符
	public int icon;//设备图标对应的图标位置
	public int sort;//设备排序位
	public int codeType;//主控码
	public int type;//设备类型（0 无确定类型，1 tv，2 stb，3 dvd，4 hub，5 amp，6 camera，7 ac，8 projector，9light，10 cd, 11 sr,12 screen,13 speaker, 14  fan, 15  sweeper, 16  sound, 17  water, 18  radio, 19 pof, 20 dehumidifier, 21 fridge, 22 oven, 23 rcm, 24 washer, 25 pc, 26pfrk, 27 dreader，）
	public String codeId;//主控码ID
	public int hide;//是否隐藏
	public int input;
	public int tongdao = 0;
	public int powerState;//电源状态 0：开    1：关
	public String name;//设备名
	public String brand;//品牌名
	public String model;//型号名
	public String ip;
	public int cilkeTime = 0;
	public int isChoose;//是否选中
	public int powerMode,inputModel,powerModel;
	public int power_type;//电源结构：1 -- 单脉冲, 2 -- 单脉冲+Flip, 3 -- 双脉冲（精简模式）, 4 -- 双脉冲（实时模式）, 5 -- 三脉冲
	public int shareModel;//是否是分享的模板，1：分享，0：初始化     分享过来的数据的特殊处理 0：默认模板（学习+查询）--免密创建   1：匹配码--需要密码
	public int isAllNormal = 0;//是否全部按键都是快捷键(妖怪)
	public int isChange = 0;//1 普通码匹配到多个匹配上，0未匹配上或唯一匹配
	public int isBackup = 0;//数据没有备份做标记 0 在线 1 离线

    //-------App独有-------
    public byte one = 0,two=0,three=0;
    public KeyBean inputKeyBean;


	@Override
	public String toString() {
		return "DeviceBean{" +
				"sign=" + sign +
				", deviceID=" + deviceID +
				", icon=" + icon +
				", sort=" + sort +
				", codeType=" + codeType +
				", type=" + type +
				", codeId='" + codeId + '\'' +
				", hide=" + hide +
				", input=" + input +
				", tongdao=" + tongdao +
				", powerState=" + powerState +
				", name='" + name + '\'' +
				", brand='" + brand + '\'' +
				", model='" + model + '\'' +
				", ip='" + ip + '\'' +
				", cilkeTime=" + cilkeTime +
				", isChoose=" + isChoose +
				", powerMode=" + powerMode +
				", inputModel=" + inputModel +
				", powerModel=" + powerModel +
				", power_type=" + power_type +
				", isAllNormal=" + isAllNormal +
				'}';
	}
	@Override
	public int compareTo(DeviceBean o) {
		// Ascending by sort; huge values of opposite sign could overflow the difference.
		return sort - o.sort;
	}
}
