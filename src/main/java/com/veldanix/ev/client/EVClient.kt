/*
 * Registers two client-side receivers for mission payloads, each queuing its work through the
 * client's execute. An OpenEVScreenPayload builds an EVMissionsScreen from the payload and hands
 * it to the client's method_1507. An UpdateMissionProgressPayload becomes a formatted progress
 * line passed to the current player.
 */
package com.veldanix.ev.client

import com.veldanix.ev.client.gui.EVMissionsScreen
import com.veldanix.ev.common.payload.OpenEVScreenPayload
import com.veldanix.ev.common.payload.UpdateMissionProgressPayload

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_2561

@Environment(EnvType.CLIENT)
object EVClient {

    fun initialize() {
        ClientPlayNetworking.registerGlobalReceiver(OpenEVScreenPayload.ID) { payload, context ->
            context.client().execute {
                context.client().method_1507(EVMissionsScreen(payload))
            }
        }
        ClientPlayNetworking.registerGlobalReceiver(UpdateMissionProgressPayload.ID) { payload, context ->
            context.client().execute {
                // Three pieces are appended in order: the fixed "Progresso: " prefix, the mission
                // name and the bracketed count. For currentProgress 3 and requiredAmount 10 it
                // reads "Progresso: <name> [3/10]".
                val message = class_2561.method_43470("Progresso: ")
                    .method_27692(class_124.field_1065)
                    .method_10852(
                        payload.missionDisplayName.method_27661().method_27692(class_124.field_1068)
                    )
                    .method_10852(
                        class_2561.method_43470(" [${payload.currentProgress}/${payload.requiredAmount}]")
                            .method_27692(class_124.field_1054)
                    )
                // Safe call: with no player, the message is dropped silently.
                context.player()?.method_7353(message, false)
            }
        }
    }
}
