// Stand-in for the cloud-phone streaming SDK's play parameters (not served).
package com.sdk.cphone.coresdk;

public final class PlayParams {
    public final int playMode;
    public final int soundSwitch;
    public final boolean h265;
    public final boolean hardwareDecode;

    public PlayParams(int playMode, int soundSwitch, boolean h265, boolean hardwareDecode) {
        this.playMode = playMode;
        this.soundSwitch = soundSwitch;
        this.h265 = h265;
        this.hardwareDecode = hardwareDecode;
    }
}
