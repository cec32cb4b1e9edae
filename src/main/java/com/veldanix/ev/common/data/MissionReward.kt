/*
 * Closed set of mission rewards: EV points for a stat, an item with a count, or a command.
 */
package com.veldanix.ev.common.data

sealed class MissionReward {
    data class EVReward(val stat: EVStat, val amount: Int) : MissionReward()
    data class ItemReward(val item: String, val count: Int) : MissionReward()
    data class CommandReward(val command: String) : MissionReward()
}
