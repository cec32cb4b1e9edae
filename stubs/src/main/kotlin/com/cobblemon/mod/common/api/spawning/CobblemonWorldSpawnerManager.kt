// Stand-in for Cobblemon 1.6's per-player spawners: a natural spawn picks a species from the species table by weight
// after the spawner's influences, and fires the cancellable entity spawn event.
package com.cobblemon.mod.common.api.spawning

import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.entity.SpawnEvent
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.spawning.context.SpawningContext
import com.cobblemon.mod.common.api.spawning.detail.PokemonSpawnDetail
import com.cobblemon.mod.common.api.spawning.influence.SpawningInfluence
import host.Out
import net.minecraft.class_3222
import java.util.Random
import java.util.UUID

object CobblemonWorldSpawnerManager {
    val spawnersForPlayers = HashMap<UUID, PlayerSpawner>()
}

class PlayerSpawner(private val player: class_3222) {
    private val random = Random(1)
    val influences = mutableListOf<SpawningInfluence>()

    /** One natural spawn near the player, of the given species or of one picked by weight. */
    fun spawnNear(species: String?) {
        influences.removeIf { it.isExpired() }
        val ctx = SpawningContext()
        val weighted = PokemonSpecies.implemented.map { PokemonSpawnDetail(PokemonProperties.parse(it.name.lowercase())) }
            .map { detail -> detail to influences.fold(detail.weight) { weight, influence -> influence.affectWeight(detail, ctx, weight) } }
        var roll = random.nextFloat() * weighted.sumOf { it.second.toDouble() }
        val (detail, weight) = (if (species != null) weighted.firstOrNull { it.first.pokemon.species == species }
        else weighted.firstOrNull { roll -= it.second; roll < 0 } ?: weighted.last()) ?: return Out.line("[natural] no species $species")
        Out.line("[natural] ${detail.pokemon.species} weight $weight")
        val world = player.method_51469()
        val entity = detail.pokemon.createEntity(world)
        entity.method_5814(player.method_23317() + 4, player.method_23318(), player.method_23321() + 4)
        val event = SpawnEvent(entity, ctx)
        CobblemonEvents.POKEMON_ENTITY_SPAWN.emit(event)
        if (event.isCanceled) Out.line("[natural] ${detail.pokemon.species} cancelled") else world.method_8649(entity)
    }
}
