/*
 * Pokedex entry point that does nothing on clients and calls PokedexServer.init only in a
 * dedicated server environment.
 */
package com.veldanix.pokedex.common

import com.veldanix.pokedex.server.PokedexServer

import net.fabricmc.api.EnvType
import net.fabricmc.api.ModInitializer
import net.fabricmc.loader.api.FabricLoader

class PokedexMain : ModInitializer {
    override fun onInitialize() {
        if (FabricLoader.getInstance().environmentType == EnvType.SERVER) {
            PokedexServer.init()
        }
    }
}
