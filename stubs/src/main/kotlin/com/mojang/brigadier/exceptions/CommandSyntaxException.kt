// Stand-in for Brigadier 1.3's syntax exception.
package com.mojang.brigadier.exceptions

class CommandSyntaxException(message: String) : Exception(message)
