package com.veldanix

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.lang.reflect.Method
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID
import kotlin.io.path.writeText

/** The UUID of the host's player, whose progress files the tests write. */
val PLAYER: UUID = UUID.nameUUIDFromBytes("OfflinePlayer:Player".toByteArray())

/** Writes a file under this config folder, as a server admin or an earlier game would have left it. */
fun Path.write(path: String, text: String) = resolve(path).also { Files.createDirectories(it.parent) }.writeText(text)

/** Starts the bundle in the host, in a class loader of its own, as a fresh game would; each call plays lines and returns what was told. */
class TestHost(config: Path) {
    private val host: Any
    private val loader: ClassLoader
    private val run: Method
    val log: String

    init {
        val urls = System.getProperty("java.class.path").split(File.pathSeparator).map { File(it).toURI().toURL() }
        loader = URLClassLoader(urls.toTypedArray(), ClassLoader.getPlatformClassLoader())
        val type = loader.loadClass("host.Host")
        val err = System.err
        val captured = ByteArrayOutputStream()
        System.setErr(PrintStream(captured, true))
        try {
            host = type.getConstructor(Path::class.java).newInstance(config)
        } finally {
            System.setErr(err)
        }
        log = captured.toString()
        run = type.getMethod("run", String::class.java)
    }

    /** The screen open on the client, as the client's own code made it. */
    fun screen(): Any = loader.loadClass("net.minecraft.class_310").getMethod("method_1551").invoke(null).let { it.javaClass.getMethod("getField_1755").invoke(it) }

    operator fun invoke(vararg lines: String) = lines.flatMap { run.invoke(host, it) as List<*> }.joinToString("\n")
}
