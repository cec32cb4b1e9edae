/*
 * Installs LureHooks into LureApi so that lures can be activated, and counts server ticks to time
 * them out. Activating adds a LureInfluence to the player's Cobblemon spawner, which reweights
 * each spawn detail until the counter passes its expiry. A player who still has an unexpired lure
 * is refused with a message. A player with no spawner entry gets false and no message.
 */
package com.veldanix.lures.server

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.spawning.CobblemonWorldSpawnerManager
import com.cobblemon.mod.common.api.spawning.context.SpawningContext
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.veldanix.lures.common.api.LureApi
import com.veldanix.lures.common.api.LureHooks
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_1657
import net.minecraft.class_2561

/**
 * The server's lure activation: a lure lasts 5 minutes, one at a time, and meanwhile multiplies by 5 the weight of
 * the player's natural spawns whose species has the lure's type.
 */
object LuresServer {
    /**
     * At 20 ticks a second, 6000 ticks is the 5 minutes shown in the activation message.
     */
    private const val DURATION_TICKS = 6000L
    /**
     * Counts server ticks since init; expiry is checked against this counter, not against world
     * time.
     */
    private var ticks = 0L

    private class LureInfluence(private val typeName: String, private val expiresAt: Long) : SpawningInfluence {
        override fun isExpired() = ticks >= expiresAt

        override fun affectWeight(detail: SpawnDetail, ctx: SpawningContext, weight: Float): Float {
            // Only Pokémon spawn details whose species name resolves can be boosted; every other
            // detail keeps its weight.
            val species = (detail as? PokemonSpawnDetail)?.pokemon?.species?.let(PokemonSpecies::getByName)
            // The type name is compared exactly, case included, with the name passed to
            // activateLure.
            return if (species != null && species.types.any { it.name == typeName }) weight * 5 else weight
        }
    }

    fun init() {
        ServerTickEvents.END_SERVER_TICK.register { ticks++ }
        LureApi.hooks = object : LureHooks {
            override fun activateLure(player: class_1657, typeName: String): Boolean {
                val influences = CobblemonWorldSpawnerManager.spawnersForPlayers[player.method_5667()]?.influences ?: return false
                // An expired lure doesn't block a new one.
                if (influences.any { it is LureInfluence && !it.isExpired() }) {
                    player.method_7353(class_2561.method_43470("Você já tem uma isca ativa."), false)
                    return false
                }
                influences += LureInfluence(typeName, ticks + DURATION_TICKS)
                player.method_7353(class_2561.method_43470("Isca do tipo ${ElementalTypes.get(typeName)!!.displayName.string} ativada por 5 minutos."), false)
                return true
            }
        }
    }
}
