package com.veldanix.legendaryspawner.server.manager

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.google.gson.Gson
import com.veldanix.ConfigFiles
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_2561
import net.minecraft.class_3222

/**
 * Every intervalMinutes of config/legendaryspawner.json, while players are online, spawns one of its species near a
 * random player and tells everyone.
 */
object LegendarySpawnManager {
    private class Settings(val intervalMinutes: Int, val species: List<String>)

    private lateinit var settings: Settings
    private var ticks = 0L

    fun initialize() {
        ServerLifecycleEvents.SERVER_STARTED.register {
            settings = Gson().fromJson(ConfigFiles.settings("legendaryspawner.json"), Settings::class.java)
        }
        ServerTickEvents.END_SERVER_TICK.register { server ->
            val players = server.method_3760().method_14571()
            if (++ticks % (settings.intervalMinutes * 1200L) == 0L && players.isNotEmpty())
                spawn(players[server.method_30002().method_8409().method_43048(players.size)], null)
        }
    }

    /** Spawns the named species, or a random one of the settings, a few blocks from [player]; false when no species has that name. */
    fun spawn(player: class_3222, speciesName: String?): Boolean {
        val world = player.method_51469()
        val random = world.method_8409()
        val name = (speciesName ?: settings.species[random.method_43048(settings.species.size)]).lowercase()
        val species = PokemonSpecies.getByName(name) ?: return false
        val entity = PokemonProperties.parse(name).createEntity(world)
        entity.method_5814(player.method_23317() + random.method_43048(5) + 3, player.method_23318(), player.method_23321() + random.method_43048(5) + 3)
        world.method_8649(entity)
        val message = "Um Pokémon lendário (${species.translatedName.string}) apareceu perto de ${player.method_5477().string}!"
        player.field_13995.method_3760().method_43514(class_2561.method_43470(message), false)
        return true
    }
}
