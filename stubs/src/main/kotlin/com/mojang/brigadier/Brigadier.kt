// Stand-in for Brigadier 1.3: the command interface and a dispatcher that parses input word by word.
package com.mojang.brigadier

import com.mojang.brigadier.builder.ArgumentBuilder
import com.mojang.brigadier.builder.LiteralArgumentBuilder
import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException

fun interface Command<S> {
    fun run(context: CommandContext<S>): Int
}

class CommandDispatcher<S> {
    private val roots = mutableListOf<LiteralArgumentBuilder<S>>()

    fun register(command: LiteralArgumentBuilder<S>) = command.also { roots += it }

    fun execute(input: String, source: S): Int {
        var nodes: List<ArgumentBuilder<S, *>> = roots
        var command: Command<S>? = null
        val arguments = HashMap<String, Any>()
        for (word in input.trim().split(Regex(" +"))) {
            // The first node in registration order whose requirement holds and which parses the
            // word wins; Brigadier prefers a matching literal over arguments.
            val (node, value) = nodes.filter { it.requirement.test(source) }
                .firstNotNullOfOrNull { node -> node.parse(word)?.let { node to it } } ?: throw CommandSyntaxException("Unknown command")
            arguments[node.name] = value
            command = node.command
            nodes = node.children
        }
        return (command ?: throw CommandSyntaxException("Unknown command")).run(CommandContext(source, arguments))
    }
}
