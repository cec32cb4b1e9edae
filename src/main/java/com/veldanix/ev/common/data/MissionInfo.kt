package com.veldanix.ev.common.data

import net.minecraft.class_2561

/**
 * Contains everything needed to display a mission
 * _(e.g., name, description text, current progress, rewards)
 */
data class MissionInfo(
    val id: String,                         //Unique ID for this mission
    val displayName: class_2561,            //Mission's name to use in menu
    val description: List<class_2561>,      //Description of what this mission requires
    val currentProgress: Int,               //Progress made towards completion
    val requiredAmount: Int,                //Total amount of progress need to be considered complete
    val examples: List<class_2561>,         //Examples of things the player can do to satisfy mission
    val rewards: List<RewardInfo>,          //List of rewards the player will receive when this mission is complete
    val state: MissionState,                //Current state of the mission from the perspective of the player
)
