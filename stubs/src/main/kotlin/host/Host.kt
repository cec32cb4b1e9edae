// Stand-in for Fabric Loader and the game: runs the entrypoints of fabric.mod.json, starts a server with one operator player
// and its connected client, and plays the lines it is given.
package host

import com.cobblemon.mod.common.Cobblemon
import com.cobblemon.mod.common.api.events.CobblemonEvents
import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent
import com.cobblemon.mod.common.api.events.battles.BattlePokemon
import com.cobblemon.mod.common.api.events.battles.PokemonBattle
import com.cobblemon.mod.common.api.events.pokemon.HatchEggEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent
import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies
import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.api.spawning.CobblemonWorldSpawnerManager
import com.cobblemon.mod.common.api.spawning.PlayerSpawner
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import net.fabricmc.api.ClientModInitializer
import net.fabricmc.api.EnvType
import net.fabricmc.api.ModInitializer
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents
import net.fabricmc.fabric.api.networking.v1.PacketSender
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents
import net.fabricmc.loader.api.FabricLoader
import net.minecraft.class_1268
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1836
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_332
import net.minecraft.class_746
import net.minecraft.class_7923
import net.minecraft.server.MinecraftServer
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** Everything that reaches the player, or happens in the world, is told through here. */
object Out {
    internal var sink: (String) -> Unit = ::println
    fun line(text: String) = sink(text)
}

class Host(configDir: Path) {
    private val lines = mutableListOf<String>()
    private val client = class_310.method_1551()
    private val server: MinecraftServer
    private val player: class_3222
    private var mouseX = -1
    private var mouseY = -1

    init {
        Out.sink = { lines += it }
        FabricLoader.instance = FabricLoader(EnvType.SERVER, Files.createDirectories(configDir))
        val mod = JsonParser.parseString(javaClass.classLoader.getResource("fabric.mod.json")!!.readText()).asJsonObject
        val entrypoints = mod.getAsJsonObject("entrypoints")
        entrypoints.getAsJsonArray("main").forEach { (instance(it) as ModInitializer).onInitialize() }
        // Client entrypoints run too although the loader reports EnvType.SERVER; Fabric Loader
        // runs them only in a client environment.
        entrypoints.getAsJsonArray("client").forEach { (instance(it) as ClientModInitializer).onInitializeClient() }
        server = MinecraftServer()
        player = class_3222(server, "Player")
        server.method_3760().method_14571() += player
        client.field_1724 = class_746()
        ClientPlayNetworking.connection = player
        CobblemonWorldSpawnerManager.spawnersForPlayers[player.method_5667()] = PlayerSpawner(player)
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server)
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, object : PacketSender {}, server)
    }

    /** A Kotlin object through the kotlin adapter is used as it is; a class gets a new instance. */
    private fun instance(entry: JsonElement): Any {
        val type = Class.forName(if (entry.isJsonObject) entry.asJsonObject["value"].asString else entry.asString, true, javaClass.classLoader)
        // The entry's adapter key is ignored: any class with an INSTANCE field yields that field,
        // while Fabric Loader leaves this choice to the named adapter.
        return type.declaredFields.firstOrNull { it.name == "INSTANCE" }?.get(null) ?: type.getDeclaredConstructor().newInstance()
    }

    /** Hands out what was told since the last call. */
    fun take() = lines.toList().also { lines.clear() }

    private fun item(id: String) = class_7923.field_41178.method_17966(class_2960.method_60654(id)).orElse(null) ?: null.also { Out.line("[host] no item $id") }

    private fun pokemon(name: String) = PokemonSpecies.getByName(name)?.let { PokemonProperties.parse(name).create() }
        ?: null.also { Out.line("[host] no species $name") }

    fun run(line: String): List<String> {
        val words = line.trim().split(Regex(" +"))
        val screen = client.field_1755
        val party = Cobblemon.storage.getParty(player)
        fun at(i: Int) = words[i].toDouble()
        when {
            line.startsWith("/") -> server.method_3734().method_44252(player.method_5671(), line)
            words[0] in setOf("look", "click", "scroll") && screen == null -> Out.line("[screen] none")
            else -> when (words[0]) {
                "look" -> class_332().also { screen!!.method_25394(it, mouseX, mouseY, 0f) }.draws.forEach(Out::line)
                "click" -> {
                    mouseX = at(1).toInt()
                    mouseY = at(2).toInt()
                    screen!!.method_25402(at(1), at(2), 0)
                    screen.method_25406(at(1), at(2), 0)
                }
                "scroll" -> screen!!.method_25401(at(1), at(2), 0.0, at(3))
                "capture" -> pokemon(words[1])?.let {
                    party.add(it)
                    CobblemonEvents.POKEMON_CAPTURED.emit(PokemonCapturedEvent(it, player))
                }
                "defeat" -> pokemon(words[1])?.let { CobblemonEvents.BATTLE_FAINTED.emit(BattleFaintedEvent(PokemonBattle(listOf(player)), BattlePokemon(it))) }
                "hatch" -> pokemon(words[1])?.let {
                    party.add(it)
                    CobblemonEvents.HATCH_EGG_POST.emit(HatchEggEvent.Post(PokemonProperties.parse(words[1]), player))
                }
                "evolve" -> party.get(0)?.let { first ->
                    first.species = PokemonSpecies.getByName(words[1]) ?: return@let Out.line("[host] no species ${words[1]}")
                    CobblemonEvents.EVOLUTION_COMPLETE.emit(EvolutionCompleteEvent(first))
                }
                "use" -> item(words[1])?.let {
                    player.hands[class_1268.field_5808] = class_1799(it)
                    val result = it.method_7836(player.method_51469(), player, class_1268.field_5808).method_5467()
                    Out.line("[use] ${listOf("SUCCESS", "PASS", "FAIL")[result.ordinal]}, hand ${player.method_5998(class_1268.field_5808)}")
                }
                "tooltip" -> item(words[1])?.let { item ->
                    mutableListOf<class_2561>().also { item.method_7851(class_1799(item), class_1792.class_9635(), it, class_1836()) }
                        .forEach { Out.line("[tooltip] ${it.string}") }
                }
                "spawn" -> CobblemonWorldSpawnerManager.spawnersForPlayers.getValue(player.method_5667()).spawnNear(words.getOrNull(1))
                "tick" -> repeat(words[1].toInt()) { server.tick() }
                "op" -> player.permissionLevel = words[1].toInt()
                "leave" -> server.method_3760().method_14571() -= player
                "party" -> party.forEachIndexed { i, p -> Out.line("[party] ${i + 1}. ${p.species.name} EVs ${Stats.entries.joinToString(" ") { "${it.name} ${p.evs[it]}" }}") }
                else -> Out.line("[host] unknown action: $line")
            }
        }
        return take()
    }
}

fun main() {
    val host = Host(Paths.get("run/config"))
    host.take().forEach(::println)
    generateSequence(::readLine).takeWhile { it.trim() != "stop" }.forEach { line ->
        runCatching { host.run(line) }.getOrElse { listOf("[host] failed: $it") }.forEach(::println)
    }
}
