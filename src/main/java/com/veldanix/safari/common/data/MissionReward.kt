/*
 * Lists the reward kinds: an item string with a count, or a command string.
 */
package com.veldanix.safari.common.data

sealed class MissionReward {
    data class ItemReward(val item: String, val count: Int) : MissionReward()
    data class CommandReward(val command: String) : MissionReward()
}
