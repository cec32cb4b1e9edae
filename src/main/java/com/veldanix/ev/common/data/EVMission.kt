package com.veldanix.ev.common.data

/**
 * targetEV and targetSpecies may be null, so readers must handle missions without them.
 */
data class EVMission(
    val id: String,
    val displayName: String,
    val description: List<String>,

    val type: MissionType,
    val targetEV: EVStat?,
    val targetSpecies: String?,
    val amount: Int,    //How much is needed to be considered complete
    val rewards: List<MissionReward>,

    val examples: List<String>
)
