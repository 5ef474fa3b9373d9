// Stand-in for RomChecker's Rom (com.walkud.rom.checker): written from this app's calls; the ROM
// families RomIdentifier tells apart by android.os.Build.MANUFACTURER. The version name is
// android.os.Build.DISPLAY (the build's display id), the same for every constant.
package com.walkud.rom.checker;

import android.os.Build;

public enum Rom {
    MIUI,
    EMUI,
    Flyme,
    ColorOS,
    FuntouchOS,
    Other;

    public String getVersionName() {
        return Build.DISPLAY;
    }
}
