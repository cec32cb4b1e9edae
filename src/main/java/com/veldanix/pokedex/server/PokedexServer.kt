/*
 * Records each player's captures and lists them with /pokedex. A capture loads the saved names
 * into a LinkedHashSet, which keeps the capture order and ignores a species already there. The
 * file is rewritten only when add returns true, so repeat captures cost no write. The command
 * reads the same file and prints the count, then the names if there are any.
 */
package com.veldanix.pokedex.server

import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.veldanix.ConfigFiles
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2170
import net.minecraft.class_2561
import net.minecraft.class_3222

/** A server-side Pokédex: the species each player has caught, in the order caught, saved in config/pokedex. */
object PokedexServer {
    private val GSON = Gson()

    fun init() {
        CobblemonEvents.POKEMON_CAPTURED.subscribe { event ->
            val caught = load(event.player)
            if (caught.add(event.pokemon.species.name)) ConfigFiles.write(file(event.player), GSON.toJson(caught))
        }
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(class_2170.method_9247("pokedex").executes { context ->
                val player = context.source.method_9207()
                val caught = load(player)
                player.method_7353(class_2561.method_43470("Pokédex: ${caught.size} espécies registradas"), false)
                if (caught.isNotEmpty()) player.method_7353(class_2561.method_43470(caught.joinToString(", ")), false)
                1
            })
        }
    }

    private fun file(player: class_3222) = "pokedex/${player.method_5667()}.json"

    private fun load(player: class_3222): LinkedHashSet<String> = try {
        // A missing file gives an empty set. A file Gson can't parse also gives an empty set, so
        // the next new capture replaces it with just that species.
        ConfigFiles.read(file(player))?.let { GSON.fromJson(it, Array<String>::class.java) }.orEmpty().toCollection(LinkedHashSet())
    } catch (e: JsonParseException) {
        LinkedHashSet()
    }
}
