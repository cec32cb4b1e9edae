// Stand-in for Brigadier 1.3's literal and argument builders, which here are also the nodes of the command tree.
package com.mojang.brigadier.builder

import com.mojang.brigadier.Command
import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.exceptions.CommandSyntaxException
import java.util.function.Predicate

abstract class ArgumentBuilder<S, T : ArgumentBuilder<S, T>> {
    internal abstract val name: String
    internal val children = mutableListOf<ArgumentBuilder<S, *>>()
    internal var command: Command<S>? = null
    internal var requirement = Predicate<S> { true }

    protected abstract fun getThis(): T
    internal abstract fun parse(word: String): Any?

    fun then(argument: ArgumentBuilder<S, *>) = getThis().also { children += argument }
    fun executes(command: Command<S>) = getThis().also { this.command = command }
    fun requires(requirement: Predicate<S>) = getThis().also { this.requirement = requirement }
}

class LiteralArgumentBuilder<S>(override val name: String) : ArgumentBuilder<S, LiteralArgumentBuilder<S>>() {
    override fun getThis() = this
    override fun parse(word: String) = word.takeIf { it == name }

    companion object {
        fun <S> literal(name: String) = LiteralArgumentBuilder<S>(name)
    }
}

class RequiredArgumentBuilder<S, T>(override val name: String, private val type: ArgumentType<T>) : ArgumentBuilder<S, RequiredArgumentBuilder<S, T>>() {
    override fun getThis() = this
    /**
     * A word the type rejects just fails to match here, so the dispatcher reports Unknown command,
     * where Brigadier throws the argument's own error.
     */
    override fun parse(word: String): Any? = try { type.parse(word) } catch (e: CommandSyntaxException) { null }

    companion object {
        fun <S, T> argument(name: String, type: ArgumentType<T>) = RequiredArgumentBuilder<S, T>(name, type)
    }
}
