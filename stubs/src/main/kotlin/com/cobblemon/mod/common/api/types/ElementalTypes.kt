// Stand-in for Cobblemon 1.6's elemental types: the 18 types with their display names and hues.
package com.cobblemon.mod.common.api.types

import net.minecraft.class_2561
import net.minecraft.class_5250

class ElementalType(val name: String, val displayName: class_5250, val hue: Int)

object ElementalTypes {
    /**
     * Display names are literal capitalised names here, where Cobblemon uses translatable text.
     */
    private val all = listOf(
        "normal" to 0xDDDDCF, "fire" to 0xE55C32, "water" to 0x4A9BE8, "grass" to 0x4DBC3C, "electric" to 0xEFD128,
        "ice" to 0x6BC3EF, "fighting" to 0xC44C5C, "poison" to 0xA24BD8, "ground" to 0xD89950, "flying" to 0xBCC1FF,
        "psychic" to 0xD86AD6, "bug" to 0xA2C831, "rock" to 0xAA9666, "ghost" to 0x9572E5, "dragon" to 0x535DE8,
        "dark" to 0x5C6CB2, "steel" to 0xC3CCE0, "fairy" to 0xEA727E
    ).map { (name, hue) -> ElementalType(name, class_2561.method_43470(name.replaceFirstChar(Char::uppercase)), hue) }

    fun get(name: String) = all.firstOrNull { it.name.equals(name, ignoreCase = true) }
}
