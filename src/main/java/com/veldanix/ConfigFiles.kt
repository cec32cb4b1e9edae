package com.veldanix

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import net.fabricmc.loader.api.FabricLoader
import java.nio.file.Files
import kotlin.io.path.exists
import kotlin.io.path.readText
import kotlin.io.path.writeText

/**
 * Files under the config folder, named by their path inside it: settings read at server start, and each player's
 * saved progress.
 */
object ConfigFiles {
    private fun path(name: String) = FabricLoader.getInstance().configDir.resolve(name)

    /** The settings file's text. When it is absent, the default shipped in the jar under the same name is copied there first. */
    fun settings(name: String): String {
        val file = path(name)
        if (!file.exists()) {
            Files.createDirectories(file.parent)
            ConfigFiles::class.java.getResourceAsStream("/$name")!!.use { Files.copy(it, file) }
        }
        return file.readText()
    }

    fun read(name: String) = path(name).takeIf { it.exists() }?.readText()

    fun write(name: String, text: String) {
        Files.createDirectories(path(name).parent)
        path(name).writeText(text)
    }

    /** A Gson that reads a [base] as the subclass that its "type" field names. */
    fun <T> typedGson(base: Class<T>, types: Map<String, Class<out T>>): Gson =
        GsonBuilder().registerTypeAdapter(base, JsonDeserializer { json, _, context ->
            val type = json.asJsonObject["type"]?.asString
            context.deserialize<T>(json, types[type] ?: throw JsonParseException("Unknown ${base.simpleName} type $type"))
        }).create()
}
