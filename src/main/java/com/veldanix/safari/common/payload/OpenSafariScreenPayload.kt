/*
 * Holds the mission list and remaining time that are sent from server to client to open the safari
 * screen, and defines how they go to and from a buffer. MISSION_INFO_CODEC handles one
 * MissionInfo, and CODEC reuses it for the whole list and then adds the time. Each encoder and
 * decoder must handle fields in the same order, because the buffer holds no field names.
 */
package com.veldanix.safari.common.payload

import com.veldanix.safari.common.data.MissionInfo
import net.minecraft.class_8710
import net.minecraft.class_8824
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

data class OpenSafariScreenPayload(
    val missions: List<MissionInfo>,
    val timeRemainingMillis: Long
) : S2CSafariPayload {
    /**
     * Every instance reports the shared S2CSafariPayload.ID, so only the type tag written by
     * S2CSafariPayload.CODEC tells payload kinds apart.
     */
    override fun method_56479(): class_8710.class_9154<S2CSafariPayload> = S2CSafariPayload.ID

    companion object {
        private val MISSION_INFO_CODEC: class_9139<class_9129, MissionInfo> = class_9139.method_56438(
            { value, buf ->
                class_8824.field_49668.encode(buf, value.displayName)
                class_8824.field_49668.method_56433(class_9135.method_56363()).encode(buf, value.description)
                // The decoder reads these two ints back in this order, so swapping them would swap
                // progress and required amount.
                buf.method_10804(value.currentProgress)
                buf.method_10804(value.requiredAmount)
            },
            { buf ->
                MissionInfo(
                    class_8824.field_49668.decode(buf),
                    class_8824.field_49668.method_56433(class_9135.method_56363()).decode(buf),
                    buf.method_10816(),
                    buf.method_10816()
                )
            }
        )

        val CODEC: class_9139<class_9129, OpenSafariScreenPayload> = class_9139.method_56438(
            { value, buf ->
                MISSION_INFO_CODEC.method_56433(class_9135.method_56363()).encode(buf, value.missions)
                buf.method_10791(value.timeRemainingMillis)
            },
            { buf ->
                OpenSafariScreenPayload(
                    MISSION_INFO_CODEC.method_56433(class_9135.method_56363()).decode(buf),
                    buf.method_10792()
                )
            }
        )
    }
}
