/*
 * Stand-in for the cloud-phone streaming SDK's control instance (not served). No network and no rendering: starting
 * play reports the connect phases, the first frame and the live statistics through the callback on the main thread;
 * what the player sends (keys, touches, clipboard text, quality levels, permission answers) is recorded.
 */
package com.sdk.cphone.coresdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sdk.cphone.coresdk.enums.ResolutionLevel;
import com.sdk.cphone.coresdk.enums.ScanCode;

import org.webrtc.WebRtcStatsSummary;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CPhoneControlInstance {
    /** The instance built last. */
    public static volatile CPhoneControlInstance last;
    /** The round-trip time (ms) the stand-in reports once streaming. */
    private static final int RTT = 40;

    public final LoginAuthParams auth;
    public final PlayParams params;
    public final CPhoneControlCallBack callback;
    public final List<ScanCode> keys = new ArrayList<>();
    public final List<String> touches = new ArrayList<>();
    public final List<String> clipboard = new ArrayList<>();
    public final List<ResolutionLevel> levels = new ArrayList<>();
    public final List<String> sent = new ArrayList<>();
    public boolean playing;
    public Boolean audioEnabled;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CPhoneControlInstance(LoginAuthParams auth, PlayParams params, CPhoneControlCallBack callback) {
        this.auth = auth;
        this.params = params;
        this.callback = callback;
        last = this;
    }

    public void startPlay() {
        playing = true;
        main.post(() -> {
            if (!playing) return;
            callback.onConnect(500000, "");
            callback.onConnect(500002, "");
            callback.onConnect(500004, "{\"endTimeFirstFrame\":" + System.currentTimeMillis() + "}");
            int rtt = RTT;
            Map<String, Number> lines = new LinkedHashMap<>();
            lines.put("DEFAULT", rtt);
            lines.put("CTCC", rtt + 10);
            lines.put("CUCC", rtt + 20);
            lines.put("CMCC", rtt + 30);
            WebRtcStatsSummary.INSTANCE.getFps().setValue("60");
            WebRtcStatsSummary.INSTANCE.getLineRtt().setValue(lines);
            WebRtcStatsSummary.INSTANCE.getRtt().setValue(rtt);
        });
    }

    public void stopPlay() {
        playing = false;
    }

    public void setResolutionLevel(ResolutionLevel level) {
        levels.add(level);
        main.post(() -> callback.onFunction(500005, ""));
    }

    public void shake(Context context) {
        sent.add("shake");
    }

    public void startAudioTrans(int result, String params) {
        sent.add("audio:" + result);
    }

    public void startSensorTrans(int result, FragmentActivity activity, String params) {
        sent.add("sensor:" + result);
    }

    public void startVideoTrans(int result, FragmentActivity owner, FragmentActivity context, String params) {
        sent.add("video:" + result);
    }

    public void sendPermissionStatus(int status) {
        sent.add("permission:" + status);
    }

    public void sendKeyEvent(ScanCode code) {
        keys.add(code);
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void pasteToCloud(String text, boolean paste) {
        clipboard.add(text);
    }
}
