/*
 * Carries a reward's display text and optional item id for the GUI, with a stream codec that
 * writes the text and then the id string, and reads them back in that order.
 */
package com.veldanix.ev.common.data

import net.minecraft.class_2561
import net.minecraft.class_8824
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

/**
 * Dados para sincronizar no GUI.
 */
data class RewardInfo(
    val description: class_2561,
    val itemIdentifier: String?
) {

    companion object {
        // Um identificador vazio no buffer representa a ausência de item
        val CODEC: class_9139<class_9129, RewardInfo> = class_9139.method_56438(
            { info: RewardInfo, buf: class_9129 ->
                class_8824.field_49668.encode(buf, info.description)
                class_9135.field_48554.encode(buf, info.itemIdentifier ?: "")
            },
            { buf: class_9129 ->
                val desc: class_2561 = class_8824.field_49668.decode(buf)
                // Must be decoded after the text, mirroring the encoder's order.
                val id: String = class_9135.field_48554.decode(buf)
                // An item id that is really empty cannot be told apart from no item, so it comes
                // back as null.
                RewardInfo(desc, if (id.isEmpty()) null else id)
            }
        )
    }

}
