/*
 * Holds a player's current set id, a string-keyed map of mission statuses and a completed-mission
 * total, and converts them to and from JSON through one shared Gson instance.
 */
package com.veldanix.ev.common.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

data class PlayerEVProgress(
    var currentSetId: String,
    var missions: MutableMap<String, MissionStatus>,
    var totalCompletedMissions: Int
) {
    companion object {
        private val GSON = Gson()
        private val type: Type = object : TypeToken<PlayerEVProgress>() {}.type

        fun fromJson(json: String): PlayerEVProgress? {
            // Any parse exception yields null instead of throwing, so callers must handle absent
            // progress.
            return try { GSON.fromJson(json, type) } catch (e: Exception) { null }
        }
    }

    fun toJson(): String = GSON.toJson(this)
}
