// Stand-in for the streaming SDK's live WebRTC statistics (not served): frame rate, round-trip time, per-line delays.
package org.webrtc

import androidx.lifecycle.MutableLiveData

object WebRtcStatsSummary {
    val fps = MutableLiveData<String>()
    val rtt = MutableLiveData<Int>()
    val lineRtt = MutableLiveData<Map<String, Number>>()
}
