/*
 * Client entry point for the safari feature. It listens for safari server-to-client payloads and,
 * when one is an OpenSafariScreenPayload, opens a SafariMissionsScreen built from that payload.
 * Other payload kinds are ignored.
 */
package com.veldanix.safari.client

import com.veldanix.safari.client.gui.SafariMissionsScreen
import com.veldanix.safari.common.payload.OpenSafariScreenPayload
import com.veldanix.safari.common.payload.S2CSafariPayload

import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking

@Environment(EnvType.CLIENT)
class SafariClient : ClientModInitializer {
    override fun onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(S2CSafariPayload.ID) { payload, context ->
            if (payload is OpenSafariScreenPayload) {
                // Opening the screen is scheduled through client().execute, which runs the task on
                // the client thread.
                context.client().execute {
                    context.client().method_1507(SafariMissionsScreen(payload))
                }
            }
        }
    }
}
