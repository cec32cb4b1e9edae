// Stand-in for Fabric API's server networking: payload types, server receivers and sending, and the join event.
package net.fabricmc.fabric.api.networking.v1

import host.Out
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.fabricmc.fabric.api.event.Event
import net.minecraft.class_2960
import net.minecraft.class_3222
import net.minecraft.class_3244
import net.minecraft.class_8710
import net.minecraft.class_9129
import net.minecraft.class_9139
import net.minecraft.server.MinecraftServer

/**
 * Only the play-phase registries exist here, and each is one shared instance keyed by payload id.
 */
class PayloadTypeRegistry<B> private constructor(private val side: String) {
    private val codecs = HashMap<class_2960, class_9139<in B, *>>()

    fun <T : class_8710> register(id: class_8710.class_9154<T>, codec: class_9139<in B, T>) {
        require(codecs.putIfAbsent(id.comp_2242(), codec) == null) { "Packet type ${id.comp_2242()} is already registered!" }
    }

    /** Sends a payload across as the connection would: encoded to bytes with its codec, then decoded. */
    @Suppress("UNCHECKED_CAST")
    internal fun <T : class_8710> cross(payload: T): T {
        val id = payload.method_56479().comp_2242()
        val codec = codecs[id] as class_9139<class_9129, T>? ?: throw IllegalArgumentException("Unknown $side payload type $id")
        val bytes = class_9129().also { codec.encode(it, payload) }.bytes()
        val buf = class_9129(bytes)
        val decoded = codec.decode(buf)
        check(buf.readableBytes() == 0) { "Payload $id was larger than expected, found ${buf.readableBytes()} bytes extra" }
        Out.line("[$side] $id")
        return decoded
    }

    companion object {
        private val S2C = PayloadTypeRegistry<class_9129>("s2c")
        private val C2S = PayloadTypeRegistry<class_9129>("c2s")
        fun playS2C() = S2C
        fun playC2S() = C2S
    }
}

object ServerPlayNetworking {
    private val receivers = HashMap<class_2960, PlayPayloadHandler<*>>()

    fun <T : class_8710> registerGlobalReceiver(id: class_8710.class_9154<T>, handler: PlayPayloadHandler<T>) = receivers.put(id.comp_2242(), handler) == null

    /**
     * The player argument is ignored: every payload goes to the single client receiver table,
     * whichever player is named.
     */
    fun send(player: class_3222, payload: class_8710) = ClientPlayNetworking.receive(PayloadTypeRegistry.playS2C().cross(payload))

    @Suppress("UNCHECKED_CAST")
    internal fun receive(payload: class_8710, player: class_3222) =
        (receivers[payload.method_56479().comp_2242()] as PlayPayloadHandler<class_8710>?)?.receive(payload, Context(player))

    fun interface PlayPayloadHandler<T : class_8710> {
        fun receive(payload: T, context: Context)
    }

    class Context(private val player: class_3222) {
        fun player() = player
        fun server() = player.field_13995
    }
}

interface PacketSender

object ServerPlayConnectionEvents {
    val JOIN = Event<Join> { listeners -> Join { h, s, server -> listeners.forEach { it.onPlayReady(h, s, server) } } }

    fun interface Join {
        fun onPlayReady(handler: class_3244, sender: PacketSender, server: MinecraftServer)
    }
}
