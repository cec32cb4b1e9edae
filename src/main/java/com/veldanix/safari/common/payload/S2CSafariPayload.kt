/*
 * Declares the one identity shared by all safari server-to-client payloads, and a codec that picks
 * the concrete payload from a leading type tag. Encoding writes tag 0 for OpenSafariScreenPayload
 * and then that payload's own data, and decoding reads the tag and dispatches on it.
 */
package com.veldanix.safari.common.payload

import com.veldanix.safari.common.SafariInfo
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

interface S2CSafariPayload : class_8710 {
    override fun method_56479(): class_8710.class_9154<out S2CSafariPayload> = ID

    companion object {
        val ID: class_8710.class_9154<S2CSafariPayload> = class_8710.class_9154(SafariInfo.id("s2c_payload"))

        // Each payload is written as a var-int type tag followed by its own codec data
        val CODEC: class_9139<class_9129, S2CSafariPayload> = class_9139.method_56438(
            { value, buf ->
                when (value) {
                    is OpenSafariScreenPayload -> {
                        // Tag 0 must match the decode branch below, so a new payload type needs
                        // its own tag in both places.
                        class_9135.field_48550.encode(buf, 0)
                        OpenSafariScreenPayload.CODEC.encode(buf, value)
                    }
                    else -> throw IllegalArgumentException("Unknown S2C Safari Payload type")
                }
            },
            { buf ->
                val typeId = class_9135.field_48550.decode(buf)
                when (typeId) {
                    0 -> OpenSafariScreenPayload.CODEC.decode(buf)
                    else -> throw IllegalArgumentException("Unknown S2C Safari Payload type ID: $typeId")
                }
            }
        )
    }
}
