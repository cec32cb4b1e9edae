/*
 * Sends the client the list of missions to show on a screen. MISSION_INFO_CODEC serialises one
 * MissionInfo field by field, and CODEC lifts it to a list codec, so the payload is the list
 * followed by each mission in turn.
 */
package com.veldanix.ev.common.payload

import com.veldanix.ev.common.EVInfo
import com.veldanix.ev.common.data.MissionInfo
import com.veldanix.ev.common.data.MissionState
import com.veldanix.ev.common.data.RewardInfo
import net.minecraft.class_8710
import net.minecraft.class_8824
import net.minecraft.class_9129
import net.minecraft.class_9135
import net.minecraft.class_9139

data class OpenEVScreenPayload(val missions: List<MissionInfo>) : class_8710 {
    override fun method_56479(): class_8710.class_9154<*> {
        return ID
    }

    companion object {
        val ID: class_8710.class_9154<OpenEVScreenPayload> = class_8710.class_9154(
            EVInfo.id("open_ev_screen")
        )

        /**
         * Fields are written in a fixed order, then read back in that same order and passed by
         * position to MissionInfo, so reordering either lambda or the constructor parameters
         * misreads the stream.
         */
        private val MISSION_INFO_CODEC: class_9139<class_9129, MissionInfo> = class_9139.method_56438(
            { info: MissionInfo, buf: class_9129 ->
                buf.method_10814(info.id)
                // The text codec works on the registry-aware buffer type that this codec is
                // declared over.
                class_8824.field_49668.encode(buf, info.displayName)
                class_8824.field_49668.method_56433(class_9135.method_56363()).encode(buf, info.description)
                // Progress and required amount are varints, so values such as 3 or 10 take one
                // byte each and a negative value takes five.
                buf.method_10804(info.currentProgress)
                buf.method_10804(info.requiredAmount)
                class_8824.field_49668.method_56433(class_9135.method_56363()).encode(buf, info.examples)
                RewardInfo.CODEC.method_56433(class_9135.method_56363()).encode(buf, info.rewards)
                // The state is written as its enum constant and read back through MissionState's
                // class, so reordering those constants changes how sent values decode.
                buf.method_10817(info.state)
            },
            { buf: class_9129 ->
                MissionInfo(
                    buf.method_19772(),
                    class_8824.field_49668.decode(buf),
                    class_8824.field_49668.method_56433(class_9135.method_56363()).decode(buf),
                    buf.method_10816(),
                    buf.method_10816(),
                    class_8824.field_49668.method_56433(class_9135.method_56363()).decode(buf),
                    RewardInfo.CODEC.method_56433(class_9135.method_56363()).decode(buf),
                    buf.method_10818(MissionState::class.java)
                )
            }
        )

        // 公开出 OpenEVScreenPayload 的 PacketCodec
        val CODEC: class_9139<class_9129, OpenEVScreenPayload> = class_9139.method_56438(
            { payload: OpenEVScreenPayload, buf: class_9129 ->
                MISSION_INFO_CODEC.method_56433(class_9135.method_56363()).encode(buf, payload.missions)
            },
            { buf: class_9129 ->
                OpenEVScreenPayload(MISSION_INFO_CODEC.method_56433(class_9135.method_56363()).decode(buf))
            }
        )
    }
}
