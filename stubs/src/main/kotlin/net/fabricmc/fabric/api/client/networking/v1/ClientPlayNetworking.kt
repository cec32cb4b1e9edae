// Stand-in for Fabric API's client networking: client receivers and sending to the connected server player.
package net.fabricmc.fabric.api.client.networking.v1

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_3222
import net.minecraft.class_8710

object ClientPlayNetworking {
    private val receivers = HashMap<class_2960, PlayPayloadHandler<*>>()
    internal var connection: class_3222? = null

    fun <T : class_8710> registerGlobalReceiver(id: class_8710.class_9154<T>, handler: PlayPayloadHandler<T>) = receivers.put(id.comp_2242(), handler) == null

    /**
     * Unlike the real client networking, this hands the payload straight to the server receivers
     * on the calling thread, after encoding and decoding it through the c2s registry, with no
     * network connection in between.
     */
    fun send(payload: class_8710) = ServerPlayNetworking.receive(PayloadTypeRegistry.playC2S().cross(payload), connection!!)

    @Suppress("UNCHECKED_CAST")
    internal fun receive(payload: class_8710) =
        (receivers[payload.method_56479().comp_2242()] as PlayPayloadHandler<class_8710>?)?.receive(payload, Context(class_310.method_1551()))

    fun interface PlayPayloadHandler<T : class_8710> {
        fun receive(payload: T, context: Context)
    }

    class Context(private val client: class_310) {
        fun client() = client
        fun player() = client.field_1724
    }
}
