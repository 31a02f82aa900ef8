/*
 * Maps integer codes to drawable resource ids for display. getIcon covers codes 1 to 39 with one
 * image each, and getImage covers device-category codes 1 to 8. The two tables are independent, so
 * the same number means different things in each. They handle unknown codes differently: getIcon
 * returns 0, while getImage falls back to the same drawable as code 1.
 */
package www.romateck.com.u.utils;

import www.romateck.com.u.R;

public class IconUtils {

    /**
     * Each code from 1 to 39 has its own drawable, so adding a code means adding one case here and
     * the matching drawable resource.
     */
    public static int getIcon(int icon) {
        int iconRes;
        switch (icon) {
            // Codes 1 to 14 cover menu, home, info, volume, arrow, channel, OK, mute and input
            // images, in that order of codes.
            case 1:
                iconRes = R.drawable.icon_menu;
                break;
            case 2:
                iconRes = R.drawable.icon_home;
                break;
            case 3:
                iconRes = R.drawable.icon_info;
                break;
            case 4:
                iconRes = R.drawable.icon_vol_up;
                break;
            case 5:
                iconRes = R.drawable.icon_up1;
                break;
            case 6:
                iconRes = R.drawable.icon_channel_up;
                break;
            case 7:
                iconRes = R.drawable.icon_left1;
                break;
            case 8:
                iconRes = R.drawable.icon_ok;
                break;
            case 9:
                iconRes = R.drawable.icon_right1;
                break;
            case 10:
                iconRes = R.drawable.icon_vol_down;
                break;
            case 11:
                iconRes = R.drawable.icon_down1;
                break;
            case 12:
                iconRes = R.drawable.icon_channel_down;
                break;
            case 13:
                iconRes = R.drawable.icon_mute;
                break;
            case 14:
                iconRes = R.drawable.icon_input;
                break;
            // Codes 15 to 21 cover the playback-style images, and codes 22 to 25 the four colour
            // images.
            case 15:
                iconRes = R.drawable.icon_ssback;
                break;
            case 16:
                iconRes = R.drawable.icon_reverse;
                break;
            case 17:
                iconRes = R.drawable.icon_pause;
                break;
            case 18:
                iconRes = R.drawable.icon_forward;
                break;
            case 19:
                iconRes = R.drawable.icon_reord;
                break;
            case 20:
                iconRes = R.drawable.icon_play;
                break;
            case 21:
                iconRes = R.drawable.icon_stop;
                break;
            case 22:
                iconRes = R.drawable.icon_red;
                break;
            case 23:
                iconRes = R.drawable.icon_green;
                break;
            case 24:
                iconRes = R.drawable.icon_yellow;
                break;
            case 25:
                iconRes = R.drawable.icon_blue;
                break;
            // Codes 26 to 34 go from the one image to the nine image; code 35 is dash, and zero
            // only comes at code 36.
            case 26:
                iconRes = R.drawable.icon_one;
                break;
            case 27:
                iconRes = R.drawable.icon_two;
                break;
            case 28:
                iconRes = R.drawable.icon_three;
                break;
            case 29:
                iconRes = R.drawable.icon_four;
                break;
            case 30:
                iconRes = R.drawable.icon_five;
                break;
            case 31:
                iconRes = R.drawable.icon_six;
                break;
            case 32:
                iconRes = R.drawable.icon_seven;
                break;
            case 33:
                iconRes = R.drawable.icon_eight;
                break;
            case 34:
                iconRes = R.drawable.icon_nine;
                break;
            case 35:
                iconRes = R.drawable.icon_dash;
                break;
            case 36:
                iconRes = R.drawable.icon_zero;
                break;
            case 37:
                iconRes = R.drawable.icon_e;
                break;
            // Codes 38 and 39 are the two power images and close the table.
            case 38:
                iconRes = R.drawable.icon_power;
                break;
            case 39:
                iconRes = R.drawable.icon_toppower;
                break;
            default:
                // 0 is never a valid Android resource id, so callers must check for it before
                // using the result as an image resource.
                iconRes = 0;
                break;
        }
        return iconRes;
    }

    /**
     * Separate numbering from getIcon: code 1 here is the TV image, not the menu image.
     */
    public static int getImage(int icon) {
        int iconRes;
        switch (icon) {
            case 1:
                iconRes = R.drawable.tv_icon;
                break;
            case 2:
                iconRes = R.drawable.icon_stb;
                break;
            case 3:
                iconRes = R.drawable.icon_projector;
                break;
            case 4:
                iconRes = R.drawable.icon_dvd;
                break;
            case 5:
                iconRes = R.drawable.icon_avm;
                break;
            case 6:
                iconRes = R.drawable.icon_streaming_player;
                break;
            case 7:
                iconRes = R.drawable.icon_more;
                break;
            case 8:
                iconRes = R.drawable.icon_fire_tv;
                break;
            default:
                // Unknown codes, including 0 and negative numbers, fall back to the same image as
                // code 1, so this method always returns a usable drawable.
                iconRes = R.drawable.tv_icon;
                break;
        }
        return iconRes;
    }
}
