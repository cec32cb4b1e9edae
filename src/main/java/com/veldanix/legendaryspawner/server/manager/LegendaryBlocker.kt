package com.veldanix.legendaryspawner.server.manager

import com.cobblemon.mod.common.api.events.CobblemonEvents

/** Cancels Cobblemon's natural spawns of legendary Pokémon, which come only from the spawn manager and /forcespawn. */
object LegendaryBlocker {
    fun init() {
        CobblemonEvents.POKEMON_ENTITY_SPAWN.subscribe { event ->
            if (event.entity.pokemon.isLegendary()) event.cancel()
        }
    }
}
