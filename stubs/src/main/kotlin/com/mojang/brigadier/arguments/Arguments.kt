// Stand-in for Brigadier 1.3's argument types: a single word.
package com.mojang.brigadier.arguments

import com.mojang.brigadier.context.CommandContext
import com.mojang.brigadier.exceptions.CommandSyntaxException

interface ArgumentType<T> {
    fun parse(word: String): T
}

class StringArgumentType private constructor() : ArgumentType<String> {
    /**
     * isLetterOrDigit also admits non-ASCII letters and digits, which Brigadier's word() rejects.
     */
    override fun parse(word: String) = word.takeIf { it.isNotEmpty() && it.all { c -> c.isLetterOrDigit() || c in "_-.+" } }
        ?: throw CommandSyntaxException("Invalid unquoted string")

    companion object {
        fun word() = StringArgumentType()
        fun getString(context: CommandContext<*>, name: String) = context.getArgument(name, String::class.java)
    }
}
