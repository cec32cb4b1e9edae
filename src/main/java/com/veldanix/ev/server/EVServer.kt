/*
 * Keeps each player's EV missions in their own progress file. missionSets is read once, when the
 * server starts; every command, packet and Cobblemon event then loads the player's file, changes
 * it and writes it back, so no player state stays in memory between calls. A mission goes from
 * INACTIVE to ACTIVE through accept, and advance counts matching events until amount is reached,
 * when complete grants the rewards. Once every mission of the current set is COMPLETED, the player
 * moves to the next key in the file's order.
 */
package com.veldanix.ev.server

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.pokemon.Species
import com.google.gson.reflect.TypeToken
import com.veldanix.ConfigFiles
import com.veldanix.ev.common.data.EVMission
import com.veldanix.ev.common.data.EVStat
import com.veldanix.ev.common.data.MissionInfo
import com.veldanix.ev.common.data.MissionReward
import com.veldanix.ev.common.data.MissionState
import com.veldanix.ev.common.data.MissionStatus
import com.veldanix.ev.common.data.MissionType
import com.veldanix.ev.common.data.PlayerEVProgress
import com.veldanix.ev.common.data.RewardInfo
import com.veldanix.ev.common.data.toDisplayString
import com.veldanix.ev.common.payload.AcceptMissionPayload
import com.veldanix.ev.common.payload.OpenEVScreenPayload
import com.veldanix.ev.common.payload.UpdateMissionProgressPayload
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
 * The server half of the EV missions: mission sets from config/evs/missions.json, each player's progress in
 * config/evs/players, the /evs screen, accepting missions and progress from Cobblemon's events.
 */
object EVServer {
    /**
     * Reads a MissionReward by its "type" field: "ev", "item" or "command". Any other value throws
     * JsonParseException while missions.json is being parsed.
     */
    private val GSON = ConfigFiles.typedGson(MissionReward::class.java, mapOf(
        "ev" to MissionReward.EVReward::class.java,
        "item" to MissionReward.ItemReward::class.java,
        "command" to MissionReward.CommandReward::class.java
    ))
    /**
     * Stays empty until SERVER_STARTED. It is parsed as a LinkedHashMap, so the key order is the
     * file's order; that order decides which set a new player starts in and which set follows
     * which.
     */
    private var missionSets: Map<String, List<EVMission>> = emptyMap()

    fun init() {
        // Read only here, so edits to missions.json are seen only after the next server start.
        ServerLifecycleEvents.SERVER_STARTED.register {
            missionSets = GSON.fromJson(ConfigFiles.settings("evs/missions.json"), object : TypeToken<LinkedHashMap<String, List<EVMission>>>() {}.type)
        }
        CommandRegistrationCallback.EVENT.register { dispatcher, _, _ ->
            dispatcher.register(class_2170.method_9247("evs").executes { context ->
                openScreen(context.source.method_9207())
                1
            })
        }
        // Only the mission id comes from the client; accept checks it against the player's current
        // set.
        ServerPlayNetworking.registerGlobalReceiver(AcceptMissionPayload.ID) { payload, context -> accept(context.player(), payload.missionId) }

        CobblemonEvents.BATTLE_FAINTED.subscribe { event ->
            val pokemon = event.killed.originalPokemon
            // Only wild Pokémon count, and every player in the battle advances, not only the one
            // whose Pokémon landed the faint.
            if (pokemon.isWild()) event.battle.players.forEach { advance(it, MissionType.DERROTA, pokemon.species) }
        }
        CobblemonEvents.POKEMON_CAPTURED.subscribe { advance(it.player, MissionType.CAPTURA, it.pokemon.species) }
        // The egg carries only a species name; a null name, or one getByName cannot resolve,
        // advances nothing.
        CobblemonEvents.HATCH_EGG_POST.subscribe { event ->
            event.egg.species?.let(PokemonSpecies::getByName)?.let { advance(event.player, MissionType.ECLOSAO, it) }
        }
        // A Pokémon with no owner player advances nothing.
        CobblemonEvents.EVOLUTION_COMPLETE.subscribe { event ->
            event.pokemon.getOwnerPlayer()?.let { advance(it, MissionType.EVOLUCAO, event.pokemon.species) }
        }
    }

    private fun progressFile(player: class_3222) = "evs/players/${player.method_5667()}.json"

    /**
     * With no file, the player starts in the first set with no statuses and 0 completed; first()
     * needs missions.json to hold at least one set. Unparsable files also start fresh, since
     * fromJson gives null on broken JSON.
     */
    private fun load(player: class_3222) = ConfigFiles.read(progressFile(player))?.let(PlayerEVProgress::fromJson)
        ?: PlayerEVProgress(missionSets.keys.first(), mutableMapOf(), 0)

    private fun save(player: class_3222, progress: PlayerEVProgress) = ConfigFiles.write(progressFile(player), progress.toJson())

    /**
     * An id that is not in missionSets yields an empty list instead of null.
     */
    private fun currentSet(progress: PlayerEVProgress) = missionSets[progress.currentSetId].orEmpty()

    private fun openScreen(player: class_3222) {
        val progress = load(player)
        // A mission with no saved status is shown with a default MissionStatus().
        val missions = currentSet(progress).map { mission ->
            val status = progress.missions[mission.id] ?: MissionStatus()
            MissionInfo(
                mission.id,
                class_2561.method_43470(mission.displayName),
                mission.description.map { class_2561.method_43470(it) },
                status.progress,
                mission.amount,
                mission.examples.map { class_2561.method_43470(it) },
                mission.rewards.map(::rewardInfo),
                status.state
            )
        }
        ServerPlayNetworking.send(player, OpenEVScreenPayload(missions))
    }

    /**
     * Looks the id up in the item registry; !! throws when the lookup gives null.
     */
    private fun item(id: String) = class_7923.field_41178.method_10223(class_2960.method_60654(id))!!

    /**
     * Only item rewards carry an item id to the client; command rewards show a fixed label, never
     * the command itself.
     */
    private fun rewardInfo(reward: MissionReward) = when (reward) {
        is MissionReward.EVReward -> RewardInfo(class_2561.method_43470("+${reward.amount} EVs de ${reward.stat.toDisplayString()}"), null)
        is MissionReward.ItemReward -> RewardInfo(class_2561.method_43470("${reward.count}x ").method_10852(item(reward.item).method_7848()), reward.item)
        is MissionReward.CommandReward -> RewardInfo(class_2561.method_43470("Recompensa especial"), null)
    }

    private fun accept(player: class_3222, missionId: String) {
        val progress = load(player)
        val status = progress.missions[missionId] ?: MissionStatus()
        // Accepts only a mission of the current set that is still INACTIVE. Repeats, completed
        // missions and ids from other sets return without saving or resending the screen.
        if (currentSet(progress).none { it.id == missionId } || status.state != MissionState.INACTIVE) return
        status.state = MissionState.ACTIVE
        progress.missions[missionId] = status
        save(player, progress)
        // Resends the whole screen so the client shows the new state.
        openScreen(player)
    }

    /**
     * Both filters are optional. targetSpecies compares the species name ignoring case, and
     * targetEV needs the standard form to yield more than zero of that stat. For example, targetEV
     * SPECIAL_ATTACK matches Gastly but not Pikachu.
     */
    private fun matches(mission: EVMission, species: Species) =
        (mission.targetSpecies == null || mission.targetSpecies.equals(species.name, ignoreCase = true)) &&
            (mission.targetEV == null || (species.standardForm.evYield[mission.targetEV.stat()] ?: 0) > 0)

    private fun advance(player: class_3222, type: MissionType, species: Species) {
        val progress = load(player)
        val set = currentSet(progress)
        // Only ACTIVE missions advance, so missions never accepted and missions already completed
        // are skipped; a completed mission can't be counted or rewarded twice.
        val advancing = set.filter { it.type == type && matches(it, species) && progress.missions[it.id]?.state == MissionState.ACTIVE }
        // Returning here skips the save, so events that touch no mission leave the file as it was.
        if (advancing.isEmpty()) return
        for (mission in advancing) {
            // getValue can't fail here, since the filter kept only ids whose saved status is
            // ACTIVE.
            val status = progress.missions.getValue(mission.id)
            // The client gets an update on every step: with amount 2, the first event sends 1/2
            // and the second sends 2/2 and completes.
            status.progress++
            ServerPlayNetworking.send(player, UpdateMissionProgressPayload(class_2561.method_43470(mission.displayName), status.progress, mission.amount))
            if (status.progress >= mission.amount) complete(player, progress, mission, status)
        }
        // indexOf gives -1 for an unknown currentSetId, so next is then 0.
        val next = missionSets.keys.indexOf(progress.currentSetId) + 1
        // A set moves on only when every one of its missions is COMPLETED, which needs each one to
        // have been accepted. On the last set nothing moves and the COMPLETED statuses stay.
        if (set.all { progress.missions[it.id]?.state == MissionState.COMPLETED } && next < missionSets.size) {
            progress.currentSetId = missionSets.keys.elementAt(next)
            // Clearing the statuses makes every mission of the new set INACTIVE.
            progress.missions.clear()
        }
        save(player, progress)
    }

    /**
     * The status is still the object held in progress.missions, so advance's later save stores the
     * COMPLETED state.
     */
    private fun complete(player: class_3222, progress: PlayerEVProgress, mission: EVMission, status: MissionStatus) {
        status.state = MissionState.COMPLETED
        progress.totalCompletedMissions++
        mission.rewards.forEach { grant(player, it) }
        player.method_7353(class_2561.method_43470("Missão concluída: ${mission.displayName}"), false)
    }

    private fun grant(player: class_3222, reward: MissionReward) {
        // EV rewards go only to the first party slot; if that slot is empty, the reward is
        // dropped.
        when (reward) {
            is MissionReward.EVReward -> Cobblemon.storage.getParty(player).get(0)?.evs?.add(reward.stat.stat(), reward.amount)
            is MissionReward.ItemReward -> player.method_7270(class_1799(item(reward.item), reward.count))
            is MissionReward.CommandReward -> player.field_13995.run {
                // Runs the configured command through the server, with every %player% replaced by
                // the player's name.
                method_3734().method_44252(method_3739(), reward.command.replace("%player%", player.method_5477().string))
            }
        }
    }

    /**
     * Maps the mod's stat enum onto Cobblemon's Stats, which spell the defence stats DEFENCE.
     */
    private fun EVStat.stat() = when (this) {
        EVStat.HP -> Stats.HP
        EVStat.ATTACK -> Stats.ATTACK
        EVStat.DEFENSE -> Stats.DEFENCE
        EVStat.SPECIAL_ATTACK -> Stats.SPECIAL_ATTACK
        EVStat.SPECIAL_DEFENSE -> Stats.SPECIAL_DEFENCE
        EVStat.SPEED -> Stats.SPEED
    }
}
