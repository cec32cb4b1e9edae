/*
 * Runs at mod startup. It registers the S2C payload type and codec on every side first, so both
 * ends can encode and decode it. It then starts SafariServer only when the loader reports
 * EnvType.SERVER, so client launches skip server setup.
 */
package com.veldanix.safari.common

import com.veldanix.safari.common.payload.S2CSafariPayload
import com.veldanix.safari.server.SafariServer
import net.fabricmc.api.EnvType
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.loader.api.FabricLoader

class SafariMain : ModInitializer {

    override fun onInitialize() {
        registerPayloads()

        if (FabricLoader.getInstance().environmentType == EnvType.SERVER) {
            SafariServer.init()
        }
    }

    private fun registerPayloads() {
        // Registrar o tipo de payload S2C
        PayloadTypeRegistry.playS2C().register(
            S2CSafariPayload.ID,
            S2CSafariPayload.CODEC
        )
    }
}
