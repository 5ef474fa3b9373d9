// Stand-in for RomChecker's RomIdentifier (com.walkud.rom.checker): written from this app's
// calls; names the ROM family from android.os.Build.MANUFACTURER (no system properties read).
package com.walkud.rom.checker;

import android.os.Build;

import java.util.Locale;

public final class RomIdentifier {
    private RomIdentifier() {
    }

    public static Rom getRom() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        switch (manufacturer) {
            case "xiaomi":
            case "redmi":
                return Rom.MIUI;
            case "huawei":
            case "honor":
                return Rom.EMUI;
            case "meizu":
                return Rom.Flyme;
            case "oppo":
            case "realme":
                return Rom.ColorOS;
            case "vivo":
                return Rom.FuntouchOS;
            default:
                return Rom.Other;
        }
    }
}
