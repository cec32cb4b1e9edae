/*
 * Wraps a mission id in a custom payload, tagged by the companion's ID, whose CODEC writes it as a
 * single string and reads it back.
 */
package com.veldanix.ev.common.payload

import com.veldanix.ev.common.EVInfo
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139

// 客户端向服务端发送的接受任务请求

data class AcceptMissionPayload(val missionId: String) : class_8710 {
    override fun method_56479(): class_8710.class_9154<out class_8710> {
        return ID
    }

    companion object {
        val ID: class_8710.class_9154<AcceptMissionPayload> = class_8710.class_9154(EVInfo.id("c2s_accept_mission"))
        
        /**
         * Decoding reads exactly the one string that encoding wrote, so any added field must
         * change both lambdas together.
         */
        val CODEC: class_9139<class_9129, AcceptMissionPayload> = class_9139.method_56438(
            { payload: AcceptMissionPayload, buf: class_9129 ->
                buf.method_10814(payload.missionId)
            },
            { buf: class_9129 ->
                AcceptMissionPayload(buf.method_19772())
            }
        )
    }
}
