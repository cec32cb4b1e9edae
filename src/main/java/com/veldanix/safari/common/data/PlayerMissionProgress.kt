/*
 * Holds one player's mutable mission state: the current set id, per-mission progress counts keyed
 * by string, a rotation timestamp and a completed total. It converts to and from JSON through one
 * shared Gson instance.
 */
package com.veldanix.safari.common.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

data class PlayerMissionProgress(
    var currentSetId: String,
    var missions: MutableMap<String, Int>,
    var lastRotationTimestamp: Long,
    var totalCompletedMissions: Int
) {
    companion object {
        private val GSON = Gson()

        private val type: Type = object : TypeToken<PlayerMissionProgress>() {}.type

        /**
         * Any exception thrown while parsing, such as one from malformed JSON, is caught and
         * turned into null, so callers must handle a null result.
         */
        fun fromJson(json: String): PlayerMissionProgress? {
            return try {
                GSON.fromJson(json, type)
            } catch (_: Exception) {
                null
            }
        }
    }

    fun toJson(): String {
        return GSON.toJson(this)
    }
}
