/*
 * Per-mission progress and state, stored by Gson under the short JSON keys p and s.
 */
package com.veldanix.ev.common.data

import com.google.gson.annotations.SerializedName

data class MissionStatus(
    @SerializedName("p") var progress: Int = 0,
    @SerializedName("s") var state: MissionState = MissionState.INACTIVE
)
