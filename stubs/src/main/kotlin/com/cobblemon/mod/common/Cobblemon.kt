// Stand-in for Cobblemon 1.6's storage: one party per player.
package com.cobblemon.mod.common

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_3222
import java.util.UUID

object Cobblemon {
    val storage = PokemonStoreManager()
}

class PokemonStoreManager {
    /**
     * Parties live only in memory here; Cobblemon saves them with the world.
     */
    private val parties = HashMap<UUID, PlayerPartyStore>()
    fun getParty(player: class_3222) = parties.getOrPut(player.method_5667()) { PlayerPartyStore(player) }
}

class PlayerPartyStore(private val player: class_3222) : Iterable<Pokemon> {
    private val slots = mutableListOf<Pokemon>()

    fun get(position: Int) = slots.getOrNull(position)
    fun add(pokemon: Pokemon) = (slots.size < 6).also { if (it) slots += pokemon.apply { owner = player } }
    override fun iterator() = slots.iterator()
}
