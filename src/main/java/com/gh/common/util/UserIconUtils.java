/*
 * Maps a number to one of eight fixed default user icon image URLs.
 */
package com.gh.common.util;

public class UserIconUtils {

    /**
     * Numbers 2 to 8 select the icon with that number; any other value, including 1, 0 and
     * negatives, falls back to icon 1.
     */
    public static String getDefaultIconUrl(int number) {
        switch (number) {
            case 2:
                return "http://image.iconhost.example/pic/default_icon_2.png";
            case 3:
                return "http://image.iconhost.example/pic/default_icon_3.png";
            case 4:
                return "http://image.iconhost.example/pic/default_icon_4.png";
            case 5:
                return "http://image.iconhost.example/pic/default_icon_5.png";
            case 6:
                return "http://image.iconhost.example/pic/default_icon_6.png";
            case 7:
                return "http://image.iconhost.example/pic/default_icon_7.png";
            case 8:
                return "http://image.iconhost.example/pic/default_icon_8.png";
            default:
                return "http://image.iconhost.example/pic/default_icon_1.png";
        }
    }
}
