/*
 * Translates between received key codes, key type ids and the KeyToKeyBean entries built here.
 * toKeyType maps codes to the type ids that appear as the first argument of the beans from
 * buildKeyList and the power-key helpers. encodeKeyId and decodeKeyId shift key ids by 0xaa in
 * each direction, and decoding accepts only a fixed range.
 */
package hub;

import java.util.ArrayList;
import java.util.List;

import www.romateck.com.x.R;
import www.romateck.com.x.bean.KeyToKeyBean;

public class KeyCodes {

    // Maps a received key code to the key type id used by KeyToKeyBean
    public static int toKeyType(int keyCode) {
        // Any unmapped code returns 0, a type that no bean in this class uses.
        int keyType = 0;
        if (keyCode == 1) {
            keyType = 1;//电源
        } else if (keyCode == 229) {
            keyType = 24;//开
        } else if (keyCode == 230) {
            keyType = 25;//关
        } else if (keyCode == 43) {
            keyType = 4;//上
        } else if (keyCode == 46) {
            keyType = 8;// 下
        } else if (keyCode == 42) {
            keyType = 5;//左
        } else if (keyCode == 44) {
            keyType = 7;//右
        } else if (keyCode == 45) {
            keyType = 6;//OK
        } else if (keyCode == 55) {
            keyType = 9;//back
        } else if (keyCode == 23) {
            keyType = 11;//MENU
        } else if (keyCode == 76) {
            keyType = 10;//home
        } else if (keyCode == 4) {
            keyType = 15;// volume-
        } else if (keyCode == 5) {
            keyType = 12;//volume+
        } else if (keyCode == 6) {
            keyType = 14;//mute
        } else if (keyCode == 3) {
            keyType = 13;//channel+
        } else if (keyCode == 2) {
            keyType = 16;// channel-
        } else if (keyCode == 7) {
            keyType = 17;//reverse
        } else if (keyCode == 8 || keyCode == 11) {
            keyType = 18;//play/pause
        } else if (keyCode == 9) {
            keyType = 19;//forward
        }
        return keyType;
    }

    /**
     * Types 20 to 23, the colour keys, have no code in toKeyType, so that method never yields
     * them. The power types 1, 24 and 25 are kept apart in buildPowerKeys. A new list is built on
     * every call.
     */
    public static List<KeyToKeyBean> buildKeyList() {
        List<KeyToKeyBean> list = new ArrayList<>();
        list.add(new KeyToKeyBean(4, 46, R.mipmap.icon_up, "Navigate up", true));
        list.add(new KeyToKeyBean(8, 47, R.mipmap.icon_down, "Navigate down", true));
        list.add(new KeyToKeyBean(5, 48, R.mipmap.icon_left, "Navigate left", true));
        list.add(new KeyToKeyBean(7, 49, R.mipmap.icon_right, "Navigate right", true));
        list.add(new KeyToKeyBean(6, 42, R.mipmap.icon_ok, "Ok", true));
        list.add(new KeyToKeyBean(9, 116, R.mipmap.icon_return, "Back", true));
        list.add(new KeyToKeyBean(10, 1991, R.mipmap.icon_home, "Home", true));
        list.add(new KeyToKeyBean(11, 45, R.mipmap.icon_menu, "Menu", true));
        list.add(new KeyToKeyBean(12, 11895, R.mipmap.icon_vol_jia, "Volume up", true));
        list.add(new KeyToKeyBean(15, 51, R.mipmap.icon_vol_jian, "Volume dowm", true));
        list.add(new KeyToKeyBean(14, 106, R.mipmap.icon_mute, "Mute", true));
        list.add(new KeyToKeyBean(13, 11896, R.mipmap.icon_ch_jia, "Channel up", true));
        list.add(new KeyToKeyBean(16, 44, R.mipmap.icon_ch_jian, "Channel down", true));
        list.add(new KeyToKeyBean(17, 141, R.mipmap.icon_rewind, "Reverse", true));
        list.add(new KeyToKeyBean(18, 166, R.mipmap.icon_play, "Play/Pause", true));
        list.add(new KeyToKeyBean(19, 151, R.mipmap.icon_forward, "Forward", true));
        list.add(new KeyToKeyBean(20, 231, R.mipmap.icon_red, "Red", true));
        list.add(new KeyToKeyBean(21, 236, R.mipmap.icon_green, "Green", true));
        list.add(new KeyToKeyBean(22, 246, R.mipmap.icon_yellow, "Yellow", true));
        list.add(new KeyToKeyBean(23, 241, R.mipmap.icon_blue, "Blue", true));
        return list;
    }

    public static KeyToKeyBean getPowerKey(){
        return new KeyToKeyBean(1, 1, R.mipmap.icon_power, "Power", true);
    }

    public static List<KeyToKeyBean> buildPowerKeys() {
        List<KeyToKeyBean> list = new ArrayList<>();
        list.add(getPowerKey());
        // getPowerOnKey and getPowerOffKey build the same values as these two entries, so a change
        // here must be made there too.
        list.add(new KeyToKeyBean(24, 5907, R.mipmap.icon_poweron, "Power on", true));
        list.add(new KeyToKeyBean(25, 5912, R.mipmap.icon_power, "Power off", true));
        return list;
    }

    public static KeyToKeyBean getPowerOnKey(){
        return new KeyToKeyBean(24, 5907, R.mipmap.icon_poweron, "Power on", true);
    }

    public static KeyToKeyBean getPowerOffKey(){
        return new KeyToKeyBean(25, 5912, R.mipmap.icon_power, "Power off", true);
    }

    /**
     * Adds 0xaa (170); for example, id 5 becomes 175.
     */
    public static int encodeKeyId(int keyId) {
        return 0xaa + keyId;
    }

    /**
     * Only values 171 through 193 decode, giving ids 1 to 23; 170, anything below it and anything
     * above 193 return -1. Example: 175 decodes to 5.
     */
    public static int decodeKeyId(int keyId) {
        if (keyId > 0xaa && keyId <= 0xc1)
            return keyId - 0xaa;
        return -1;
    }
}
