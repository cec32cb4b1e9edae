/*
 * Registers /forcespawn, gated by method_9259(2), both with and without a species word. Both forms
 * go to LegendarySpawnManager.spawn, which picks a random configured species when none is given.
 */
package com.veldanix.legendaryspawner.server.command

import com.mojang.brigadier.arguments.StringArgumentType
import com.veldanix.legendaryspawner.server.manager.LegendarySpawnManager
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_2561

/** /forcespawn [species], for operators: spawns a legendary near the player at once. */
object ForceSpawnCommand {
    fun register() {
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(class_2170.method_9247("forcespawn").requires { it.method_9259(2) }
                .executes { spawn(it.source, null) }
                .then(class_2170.method_9244("species", StringArgumentType.word()).executes { spawn(it.source, StringArgumentType.getString(it, "species")) }))
        }
    }

    private fun spawn(source: class_2168, species: String?): Int {
        // A false result means no species had that name. The source is told so and the command
        // returns 0.
        if (LegendarySpawnManager.spawn(source.method_9207(), species)) return 1
        source.method_9213(class_2561.method_43470("Espécie desconhecida: $species"))
        return 0
    }
}
