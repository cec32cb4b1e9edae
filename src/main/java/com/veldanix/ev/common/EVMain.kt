/*
 * Runs at mod startup: registers the network payload types for both directions, then starts server
 * logic only on a dedicated server. Registration runs in every environment, so both sides share
 * each payload's ID and codec.
 */
package com.veldanix.ev.common

import com.veldanix.ev.common.payload.AcceptMissionPayload
import com.veldanix.ev.common.payload.OpenEVScreenPayload
import com.veldanix.ev.common.payload.UpdateMissionProgressPayload
import com.veldanix.ev.server.EVServer
import net.fabricmc.api.EnvType
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.loader.api.FabricLoader

class EVMain : ModInitializer {
    override fun onInitialize() {
        registerPayloads()

        // SERVER is the physical side, so a client skips this, even one hosting a single-player
        // world.
        if (FabricLoader.getInstance().environmentType == EnvType.SERVER)
            EVServer.init()
    }

    private fun registerPayloads() {
        val s2cRegistry = PayloadTypeRegistry.playS2C()
        s2cRegistry.register(OpenEVScreenPayload.ID, OpenEVScreenPayload.CODEC)
        s2cRegistry.register(UpdateMissionProgressPayload.ID, UpdateMissionProgressPayload.CODEC)

        val c2sRegistry = PayloadTypeRegistry.playC2S()
        c2sRegistry.register(AcceptMissionPayload.ID, AcceptMissionPayload.CODEC)
    }
}
