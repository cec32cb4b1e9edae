/*
 * Client-only entrypoint whose initialization hook has an empty body, so it does nothing.
 */
package com.veldanix

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment

@Environment(EnvType.CLIENT)
object LeanSafariClient : ClientModInitializer {
    override fun onInitializeClient() {
    }
}
