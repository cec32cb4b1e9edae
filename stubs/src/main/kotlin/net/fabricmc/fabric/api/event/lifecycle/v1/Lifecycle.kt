// Stand-in for Fabric API's server lifecycle and tick events.
package net.fabricmc.fabric.api.event.lifecycle.v1

import net.fabricmc.fabric.api.event.Event
import net.minecraft.server.MinecraftServer

object ServerLifecycleEvents {
    /**
     * Listeners run in registration order, and this stub has none of Fabric's event phases.
     */
    val SERVER_STARTED = Event<ServerStarted> { listeners -> ServerStarted { server -> listeners.forEach { it.onServerStarted(server) } } }

    fun interface ServerStarted {
        fun onServerStarted(server: MinecraftServer)
    }
}

object ServerTickEvents {
    val END_SERVER_TICK = Event<EndTick> { listeners -> EndTick { server -> listeners.forEach { it.onEndTick(server) } } }

    fun interface EndTick {
        fun onEndTick(server: MinecraftServer)
    }
}
