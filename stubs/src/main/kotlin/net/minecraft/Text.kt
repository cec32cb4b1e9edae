// Stand-in for Minecraft 1.21.1 (intermediary names): text, style, formatting and the en_us language table.
package net.minecraft

import com.google.gson.Gson
import java.nio.file.FileSystems
import java.nio.file.Files
import java.nio.file.Paths

/**
 * Only seven colours; the game's enum also has non-colour styles such as bold.
 */
enum class class_124(val rgb: Int) {
    field_1065(0xFFAA00), field_1068(0xFFFFFF), field_1054(0xFFFF55), field_1060(0x55FF55),
    field_1063(0x555555), field_1080(0xAAAAAA), field_1061(0xFF5555)
}

data class class_5251(private val rgb: Int) {
    fun method_27716() = rgb
}

data class class_2583(private val color: class_5251? = null) {
    fun method_36139(rgb: Int) = copy(color = class_5251(rgb))
    fun method_10973() = color

    companion object {
        val field_24360 = class_2583()
    }
}

/** A line of wrapped text, as the font hands it out. */
data class class_5481(val string: String, val style: class_2583)

interface class_2561 {
    val string: String
    fun method_10866(): class_2583
    fun method_27661(): class_5250

    companion object {
        fun method_43470(literal: String) = class_5250(literal, null, emptyArray())
        fun method_43469(key: String, vararg args: Any) = class_5250(null, key, args)
    }
}

class class_5250(private val literal: String?, private val key: String?, val args: Array<out Any>) : class_2561 {
    private var style = class_2583.field_24360
    val siblings = mutableListOf<class_2561>()

    /** This node's own words: the literal, or the translation with its arguments filled in. */
    val content: String
        get() = literal ?: Language.format(key!!, args)
    override val string: String
        get() = content + siblings.joinToString("") { it.string }

    override fun method_10866() = style
    override fun method_27661() = class_5250(literal, key, args).also { it.style = style; it.siblings += siblings }
    fun method_10852(text: class_2561) = apply { siblings += text }
    fun method_27692(formatting: class_124) = apply { style = style.method_36139(formatting.rgb) }
    fun method_10862(newStyle: class_2583) = apply { style = newStyle }

    /**
     * Equality compares resolved words, so different keys that render alike are equal, unlike the
     * game.
     */
    override fun equals(other: Any?) = other is class_5250 && content == other.content && style == other.style && siblings == other.siblings
    override fun hashCode() = content.hashCode()
}

internal object Language {
    private val table: Map<String, String> by lazy {
        val table = HashMap<String, String>()
        for (url in Language::class.java.classLoader.getResources("assets")) {
            val root = if (url.protocol == "jar") FileSystems.newFileSystem(url.toURI(), emptyMap<String, Any>()).getPath("assets")
            else Paths.get(url.toURI())
            Files.list(root).use { it.toList() }.map { it.resolve("lang/en_us.json") }.filter(Files::exists).forEach {
                @Suppress("UNCHECKED_CAST")
                table.putAll(Gson().fromJson(Files.readString(it), Map::class.java) as Map<String, String>)
            }
        }
        table
    }

    fun format(key: String, args: Array<out Any>): String {
        var next = 0
        // Handles %s and %n$s only; a doubled percent stays as written, where the game prints one.
        return Regex("%(?:(\\d+)\\$)?s").replace(table[key] ?: key) { match ->
            val arg = args.getOrNull(match.groupValues[1].toIntOrNull()?.minus(1) ?: next++)
            (arg as? class_2561)?.string ?: arg?.toString() ?: ""
        }
    }
}
