package com.talbera.basic.bean

/**
 * The outcome of comparing the offered client with the running one: made only when there is
 * something newer to install.
 * @param client the offered build
 * @param isMandatory the user may not keep using the old build
 */
data class AppUpdateDecision(
    val client: VersionBean,
    val isMandatory: Boolean
) {
    companion object {
        /**
         * Null when [versionBean] offers nothing newer than [currentVersionCode]. A missing
         * download address still gives a decision; the coordinator reports it when downloading.
         */
        fun from(versionBean: VersionBean, currentVersionCode: Int): AppUpdateDecision? {
            if (versionBean.versionCode <= currentVersionCode) return null
            return AppUpdateDecision(versionBean, versionBean.forceUpdate == 1)
        }
    }
}
