// Stand-in for Brigadier 1.3's command context: the source and the parsed arguments.
package com.mojang.brigadier.context

class CommandContext<S>(val source: S, private val arguments: Map<String, Any>) {
    fun <V> getArgument(name: String, type: Class<V>): V =
        type.cast(arguments[name] ?: throw IllegalArgumentException("No such argument '$name' exists on this command"))
}
