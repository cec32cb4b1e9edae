/*
 * Server-only entry point. When Fabric reports a dedicated server environment, it starts the
 * legendary spawn manager, registers the force-spawn command and initializes the blocker, in that
 * order. Clients skip all three.
 */
package com.veldanix.legendaryspawner

import com.veldanix.legendaryspawner.server.command.ForceSpawnCommand
import com.veldanix.legendaryspawner.server.manager.LegendaryBlocker
import com.veldanix.legendaryspawner.server.manager.LegendarySpawnManager

import net.fabricmc.api.EnvType
import net.fabricmc.api.ModInitializer
import net.fabricmc.loader.api.FabricLoader

class LegendarySpawner : ModInitializer {
    override fun onInitialize() {
        if (FabricLoader.getInstance().environmentType == EnvType.SERVER) {
            LegendarySpawnManager.initialize()
            ForceSpawnCommand.register()
            LegendaryBlocker.init()
        }
    }
}
