// Stand-in for the cloud-phone streaming SDK's resolution levels (not served): 1 HD .. 4 top speed.
package com.sdk.cphone.coresdk.enums

enum class ResolutionLevel {
    QUALITY_HIGH_DEFINITION, QUALITY_STANDARD_DEFINITION, QUALITY_FLUENCY, QUALITY_TOP_SPEED;

    companion object {
        fun valueOf(level: Int): ResolutionLevel = entries[(level - 1).coerceIn(0, 3)]
    }
}
