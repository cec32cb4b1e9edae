/*
 * Client entrypoint whose only job is to run EVClient.initialize, registering the mission payload
 * receivers.
 */
package com.veldanix.ev.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
class EVClientInitializer : ClientModInitializer {
    override fun onInitializeClient() {
        EVClient.initialize()
    }
}
