/*
 * Runs rotating Safari missions: missionSets is read once at server start, and every screen open
 * or counted event loads the player's file. Before anything else, load rotates the set once 24
 * hours have passed since that player's last rotation. Progress is a plain count per mission id;
 * every mission counts from the start without being accepted. A mission completes, grants its
 * rewards and stops counting when its count reaches amount. Rotation is per player and happens
 * only when load runs, timed from the player's own timestamp, and it clears all counts.
 */
package com.veldanix.safari.server

import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.pokemon.Pokemon
import com.google.gson.reflect.TypeToken
import com.veldanix.ConfigFiles
import com.veldanix.safari.common.data.MissionInfo
import com.veldanix.safari.common.data.MissionReward
import com.veldanix.safari.common.data.MissionType
import com.veldanix.safari.common.data.PlayerMissionProgress
import com.veldanix.safari.common.data.SafariMission
import com.veldanix.safari.common.payload.OpenSafariScreenPayload
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_1799
import net.minecraft.class_2170
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_7923

/**
 * The server half of the Safari missions: sets from config/safari/missions.json that rotate every 24 hours, each
 * player's progress in config/safari/players, the /safari screen and progress from captures and defeats.
 */
object SafariServer {
    /**
     * 24 hours in milliseconds, 86,400,000, compared against differences of
     * System.currentTimeMillis.
     */
    private const val ROTATION_MILLIS = 24 * 60 * 60 * 1000L
    /**
     * Only item and command rewards exist here; any other "type" throws while missions.json is
     * being parsed.
     */
    private val GSON = ConfigFiles.typedGson(MissionReward::class.java, mapOf(
        "item" to MissionReward.ItemReward::class.java,
        "command" to MissionReward.CommandReward::class.java
    ))
    /**
     * A LinkedHashMap keeps the file's order, which is the rotation order.
     */
    private var missionSets: Map<String, List<SafariMission>> = emptyMap()

    fun init() {
        ServerLifecycleEvents.SERVER_STARTED.register {
            missionSets = GSON.fromJson(ConfigFiles.settings("safari/missions.json"), object : TypeToken<LinkedHashMap<String, List<SafariMission>>>() {}.type)
        }
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(class_2170.method_9247("safari").executes { context ->
                openScreen(context.source.method_9207())
                1
            })
        }
        CobblemonEvents.POKEMON_CAPTURED.subscribe { advance(it.player, MissionType.CAPTURA, it.pokemon) }
        CobblemonEvents.BATTLE_FAINTED.subscribe { event ->
            val pokemon = event.killed.originalPokemon
            if (pokemon.isWild()) event.battle.players.forEach { advance(it, MissionType.DERROTA, pokemon) }
        }
    }

    private fun progressFile(player: class_3222) = "safari/players/${player.method_5667()}.json"

    private fun save(player: class_3222, progress: PlayerMissionProgress) = ConfigFiles.write(progressFile(player), progress.toJson())

    /** Reads the player's progress, moving them to the next set first when 24 hours have passed since the last rotation. */
    private fun load(player: class_3222): PlayerMissionProgress {
        val now = System.currentTimeMillis()
        // A new player starts in the first set with now as their rotation time, so their first
        // rotation comes 24 hours later.
        val progress = ConfigFiles.read(progressFile(player))?.let(PlayerMissionProgress::fromJson)
            ?: PlayerMissionProgress(missionSets.keys.first(), mutableMapOf(), now, 0)
        // Rotates at most one step per load: a player away for three days moves one set, not
        // three, and the clock restarts from now.
        if (now - progress.lastRotationTimestamp >= ROTATION_MILLIS) {
            val sets = missionSets.keys.toList()
            // The modulo wraps from the last set to the first: with sets a, b and c, a player on c
            // moves to a. An unknown id gives indexOf -1, which lands on the first set.
            progress.currentSetId = sets[(sets.indexOf(progress.currentSetId) + 1) % sets.size]
            progress.missions.clear()
            progress.lastRotationTimestamp = now
            // Saved at once so the rotation is kept even when the caller returns without saving.
            save(player, progress)
        }
        return progress
    }

    private fun openScreen(player: class_3222) {
        val progress = load(player)
        // A mission with no count shows 0.
        val missions = missionSets[progress.currentSetId].orEmpty().map {
            MissionInfo(class_2561.method_43470(it.displayName), it.description.map { line -> class_2561.method_43470(line) }, progress.missions[it.id] ?: 0, it.amount)
        }
        // Sends the milliseconds left until the next rotation; load has just reset any expired
        // timestamp, so this stays within one rotation period.
        ServerPlayNetworking.send(player, OpenSafariScreenPayload(missions, progress.lastRotationTimestamp + ROTATION_MILLIS - System.currentTimeMillis()))
    }

    /**
     * Both filters are optional. target compares the species name, and targetType matches any of
     * the Pokémon's types; both ignore case.
     */
    private fun matches(mission: SafariMission, pokemon: Pokemon) =
        (mission.target == null || mission.target.equals(pokemon.species.name, ignoreCase = true)) &&
            (mission.targetType == null || pokemon.types.any { it.name.equals(mission.targetType, ignoreCase = true) })

    private fun advance(player: class_3222, type: MissionType, pokemon: Pokemon) {
        val progress = load(player)
        // Missions whose count already reached amount are filtered out, so their rewards are never
        // granted twice.
        val advancing = missionSets[progress.currentSetId].orEmpty()
            .filter { it.type == type && matches(it, pokemon) && (progress.missions[it.id] ?: 0) < it.amount }
        // Nothing is saved here when no mission advanced, though load may already have saved a
        // rotation.
        if (advancing.isEmpty()) return
        for (mission in advancing) {
            val count = (progress.missions[mission.id] ?: 0) + 1
            progress.missions[mission.id] = count
            // Rewards come exactly when the count reaches amount; with amount 5, the fifth
            // matching event grants them.
            if (count < mission.amount) continue
            progress.totalCompletedMissions++
            mission.rewards.forEach { grant(player, it) }
            player.method_7353(class_2561.method_43470("Missão Safari concluída: ${mission.displayName}"), false)
        }
        save(player, progress)
    }

    private fun grant(player: class_3222, reward: MissionReward) {
        // Item ids go through the item registry, where !! throws on a null lookup; commands run
        // with every %player% replaced by the player's name.
        when (reward) {
            is MissionReward.ItemReward -> player.method_7270(class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(reward.item))!!, reward.count))
            is MissionReward.CommandReward -> player.field_13995.run {
                method_3734().method_44252(method_3739(), reward.command.replace("%player%", player.method_5477().string))
            }
        }
    }
}
