/*
 * Registers one LureItem per listed type name, under the id "<type>_lure" in the mod namespace. It
 * records each registered item's type name in LURES.
 */
package com.veldanix.lures.common.item

import com.veldanix.lures.common.LuresInfo.MOD_ID

import net.minecraft.class_1792
import net.minecraft.class_2378
import net.minecraft.class_2960
import net.minecraft.class_7923

/** Holds one consumable lure per elemental type, mapped to its type name. */
object LureItems {
    /**
     * Empty until register runs. Its keys are the registered item instances.
     */
    val LURES: MutableMap<class_1792, String> = mutableMapOf()
    
    private val elementalTypeNames = listOf(
        "normal", "fire", "water", "grass", "electric", "ice",
        "fighting", "poison", "ground", "flying", "psychic",
        "bug", "rock", "ghost", "dragon", "dark", "steel", "fairy"
    )

    fun register() {
        for (typeName in elementalTypeNames) {
            // For example, "fire" is registered as lures:fire_lure.
            val lure = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(MOD_ID, "${typeName}_lure"), LureItem(typeName))
            LURES[lure] = typeName
        }
    }
}
