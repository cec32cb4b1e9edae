// Stand-in for Minecraft 1.21.1 (intermediary names): identifiers, byte buffers, packet codecs and custom payloads.
package net.minecraft

data class class_2960(val namespace: String, val path: String) {
    override fun toString() = "$namespace:$path"

    companion object {
        fun method_60655(namespace: String, path: String) = class_2960(namespace, path)
        /**
         * Parts are taken as given with no character check, where the game throws on an invalid
         * identifier.
         */
        fun method_60654(id: String) = id.split(':', limit = 2).let { if (it.size == 2) class_2960(it[0], it[1]) else class_2960("minecraft", id) }
    }
}

open class class_2540(private var data: ByteArray = ByteArray(0)) {
    private var readIndex = 0

    fun bytes() = data.copyOf()
    fun readableBytes() = data.size - readIndex

    private fun readByte(): Int {
        if (readIndex >= data.size) throw IndexOutOfBoundsException("No bytes left to read at index $readIndex")
        return data[readIndex++].toInt()
    }

    fun method_10791(value: Long) = apply {
        var rest = value
        while (rest and 0x7FL.inv() != 0L) {
            data += ((rest and 0x7F) or 0x80).toByte()
            rest = rest ushr 7
        }
        data += rest.toByte()
    }

    fun method_10792(): Long {
        var value = 0L
        for (shift in 0 until 70 step 7) {
            val b = readByte()
            value = value or ((b and 0x7F).toLong() shl shift)
            if (b and 0x80 == 0) return value
        }
        throw RuntimeException("VarLong too big")
    }

    fun method_10804(value: Int) = method_10791(value.toLong() and 0xFFFFFFFFL)
    /**
     * Reads up to ten bytes and truncates, where the game throws once a VarInt runs past five
     * bytes.
     */
    fun method_10816() = method_10792().toInt()

    /**
     * No length limit is enforced, unlike the game's cap of 32767 characters.
     */
    fun method_10814(value: String) = apply {
        val bytes = value.toByteArray()
        method_10804(bytes.size)
        data += bytes
    }

    fun method_19772(): String {
        val length = method_10816()
        if (length < 0 || length > readableBytes()) throw IndexOutOfBoundsException("String of $length bytes with ${readableBytes()} left")
        return String(data, readIndex, length).also { readIndex += length }
    }

    fun method_10817(value: Enum<*>) = method_10804(value.ordinal)
    fun <T : Enum<T>> method_10818(type: Class<T>): T = type.enumConstants[method_10816()]
}

/**
 * Holds no registry manager, unlike the game's version.
 */
open class class_9129(data: ByteArray = ByteArray(0)) : class_2540(data)

interface class_9139<B, V> {
    fun decode(buf: B): V
    fun encode(buf: B, value: V)
    fun <O> method_56433(function: class_9140<B, V, O>): class_9139<B, O> = function.apply(this)

    fun interface class_9140<B, S, T> {
        fun apply(codec: class_9139<B, S>): class_9139<B, T>
    }

    companion object {
        fun <B, V> method_56438(encoder: (V, B) -> Unit, decoder: (B) -> V): class_9139<B, V> = object : class_9139<B, V> {
            override fun decode(buf: B) = decoder(buf)
            override fun encode(buf: B, value: V) = encoder(value, buf)
        }
    }
}

object class_9135 {
    val field_48554: class_9139<class_2540, String> = class_9139.method_56438({ value, buf -> buf.method_10814(value) }, { it.method_19772() })
    val field_48550: class_9139<class_2540, Int> = class_9139.method_56438({ value, buf -> buf.method_10804(value) }, { it.method_10816() })

    fun <B : class_2540, V> method_56363() = class_9139.class_9140<B, V, List<V>> { codec ->
        class_9139.method_56438({ list, buf ->
            buf.method_10804(list.size)
            list.forEach { codec.encode(buf, it) }
        }, { buf -> List(buf.method_10816()) { codec.decode(buf) } })
    }
}

/** Text crosses as its words, its colour (0 for none) and its siblings, each the same way. */
object class_8824 {
    val field_49668: class_9139<class_2540, class_2561> = class_9139.method_56438(::write, ::read)

    private fun write(text: class_2561, buf: class_2540) {
        val node = text as class_5250
        // Translated text goes out as its resolved words, so its key and arguments are lost,
        // unlike the game.
        buf.method_10814(node.content)
        buf.method_10804(node.method_10866().method_10973()?.let { it.method_27716() + 1 } ?: 0)
        buf.method_10804(node.siblings.size)
        node.siblings.forEach { write(it, buf) }
    }

    private fun read(buf: class_2540): class_2561 {
        val text = class_2561.method_43470(buf.method_19772())
        val color = buf.method_10816()
        if (color != 0) text.method_10862(class_2583.field_24360.method_36139(color - 1))
        repeat(buf.method_10816()) { text.method_10852(read(buf)) }
        return text
    }
}

interface class_8710 {
    fun method_56479(): class_9154<out class_8710>

    data class class_9154<T : class_8710>(private val id: class_2960) {
        fun comp_2242() = id
    }
}
