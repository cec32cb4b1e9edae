// Stand-in for Cobblemon 1.6's Pokémon, species, forms and EVs.
package com.cobblemon.mod.common.pokemon

import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.api.types.ElementalType
import net.minecraft.class_2561
import net.minecraft.class_3222

class FormData(val evYield: Map<Stats, Int>)

class Species(val name: String, val types: List<ElementalType>, val standardForm: FormData, val labels: Set<String>) {
    val translatedName get() = class_2561.method_43470(name)
}

class EVs {
    private val values = LinkedHashMap<Stats, Int>()

    operator fun get(stat: Stats) = values[stat] ?: 0

    /** Adds what fits under 252 for the stat and 510 in all, and answers how much that was. */
    fun add(stat: Stats, value: Int): Int {
        val added = value.coerceAtMost(minOf(252 - get(stat), 510 - values.values.sum())).coerceAtLeast(0)
        values[stat] = get(stat) + added
        return added
    }
}

class Pokemon {
    lateinit var species: Species
    val evs = EVs()
    internal var owner: class_3222? = null

    val types get() = species.types
    fun getOwnerPlayer() = owner
    fun isWild() = owner == null
    fun isLegendary() = "legendary" in species.labels
}
