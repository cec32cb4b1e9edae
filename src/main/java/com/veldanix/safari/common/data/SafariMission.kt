/*
 * Describes a mission: its id, its text, its type, an optional target and targetType, the required
 * amount and its rewards.
 */
package com.veldanix.safari.common.data

data class SafariMission(
    val id: String,
    val displayName: String,
    val description: List<String>,
    val type: MissionType,
    val target: String?,
    val targetType: String?,
    val amount: Int,
    val rewards: List<MissionReward>
)
