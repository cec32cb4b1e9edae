/*
 * Tells the client how far a mission has advanced by sending its display text with the current and
 * required counts. CODEC writes these three values in order, and the decoder rebuilds them in that
 * same order.
 */
package com.veldanix.ev.common.payload

import com.veldanix.ev.common.EVInfo
import net.minecraft.class_2561
import net.minecraft.class_8710
import net.minecraft.class_8824
import net.minecraft.class_9129
import net.minecraft.class_9139

// 任务进度更新包

data class UpdateMissionProgressPayload(val missionDisplayName: class_2561, val currentProgress: Int, val requiredAmount: Int) : class_8710 {
    override fun method_56479(): class_8710.class_9154<*> {
        return ID
    }

    companion object {
        val ID: class_8710.class_9154<UpdateMissionProgressPayload> = class_8710.class_9154(
            EVInfo.id("update_mission_progress")
        )
        
        val CODEC: class_9139<class_9129, UpdateMissionProgressPayload> = class_9139.method_56438(
            { payload: UpdateMissionProgressPayload, buf: class_9129 ->
                class_8824.field_49668.encode(buf, payload.missionDisplayName)
                // Both counts are varints read back in the order written, so swapping these two
                // lines would swap progress and goal on the client; 7 of 20 arrives as one byte
                // each.
                buf.method_10804(payload.currentProgress)
                buf.method_10804(payload.requiredAmount)
            },
            { buf: class_9129 ->
                UpdateMissionProgressPayload(
                    class_8824.field_49668.decode(buf),
                    buf.method_10816(),
                    buf.method_10816()
                )
            }
        )
    }
}
