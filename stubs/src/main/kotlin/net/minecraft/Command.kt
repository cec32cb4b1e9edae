// Stand-in for Minecraft 1.21.1 (intermediary names): the player list, command sources and the command manager.
package net.minecraft

import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.builder.RequiredArgumentBuilder
import com.mojang.brigadier.exceptions.CommandSyntaxException
import host.Out
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback
import net.minecraft.server.MinecraftServer

class class_3324 {
    private val players = mutableListOf<class_3222>()

    fun method_14571(): MutableList<class_3222> = players
    fun method_43514(message: class_2561, overlay: Boolean) = players.forEach { it.method_7353(message, overlay) }
}

class class_2168(private val server: MinecraftServer, internal val player: class_3222?, private val level: Int) {
    fun method_9207() = player ?: throw CommandSyntaxException("A player is required to run this command here")
    fun method_9259(level: Int) = this.level >= level
    fun method_9211() = server
    fun method_9213(message: class_2561) = send(message.method_27661().method_27692(class_124.field_1061))

    /**
     * With no player, the message goes to the host output instead of to a command output.
     */
    private fun send(message: class_2561) = player?.method_7353(message, false) ?: Out.line("[server] ${message.string}")
}

class class_7157

class class_2170 {
    private val dispatcher = CommandDispatcher<class_2168>()

    init {
        val word = object : ArgumentType<String> {
            override fun parse(word: String) = word
        }
        // This give takes plain words: targets must exactly match one player's name, with no
        // entity selectors, and the item id is not checked. An unknown id falls back to air
        // through the registry default.
        dispatcher.register(method_9247("give").requires { it.method_9259(2) }.then(method_9244("targets", word).then(method_9244("item", word).then(
            method_9244("count", word).executes { context ->
                fun argument(name: String) = context.getArgument(name, String::class.java)
                val item = class_7923.field_41178.method_10223(class_2960.method_60654(argument("item")))!!
                val server = context.source.method_9211()
                server.method_3760().method_14571().filter { it.method_5477().string == argument("targets") }
                    .onEach { it.method_7270(class_1799(item, argument("count").toInt())) }.size
            }
        ))))
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, class_7157(), class_5364.field_25420)
    }

    fun method_44252(source: class_2168, command: String) {
        // Only sources with no player echo the command line.
        if (source.player == null) Out.line("[server] ran /${command.removePrefix("/")}")
        try {
            dispatcher.execute(command.removePrefix("/"), source)
        } catch (e: CommandSyntaxException) {
            source.method_9213(class_2561.method_43470(e.message ?: ""))
        }
    }

    enum class class_5364 { field_25420 }

    companion object {
        fun method_9247(name: String) = LiteralArgumentBuilder.literal<class_2168>(name)
        fun <T> method_9244(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder.argument<class_2168, T>(name, type)
    }
}
