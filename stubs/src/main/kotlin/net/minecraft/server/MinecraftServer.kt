// Stand-in for Minecraft 1.21.1's dedicated server: its world, players, commands and ticks.
package net.minecraft.server

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents
import net.minecraft.class_2168
import net.minecraft.class_2170
import net.minecraft.class_3218
import net.minecraft.class_3324

class MinecraftServer {
    private val world = class_3218()
    private val playerManager = class_3324()
    private val commandManager = class_2170()

    fun method_3760() = playerManager
    fun method_3734() = commandManager
    fun method_3739() = class_2168(this, null, 4)
    fun method_30002() = world

    /**
     * Fires only the end-tick event, unlike the game's full tick.
     */
    fun tick() = ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this)
}
