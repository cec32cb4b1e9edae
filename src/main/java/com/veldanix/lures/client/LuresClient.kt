/*
 * Client-side initializer for lures, whose onInitializeClient performs no setup.
 */
package com.veldanix.lures.client

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
class LuresClient : ClientModInitializer {
    override fun onInitializeClient() {
    }
}
