/*
 * Holds the text shown for a mission and its progress toward requiredAmount.
 */
package com.veldanix.safari.common.data

import net.minecraft.class_2561

data class MissionInfo(
    val displayName: class_2561,
    val description: List<class_2561>,
    val currentProgress: Int,
    val requiredAmount: Int
)
