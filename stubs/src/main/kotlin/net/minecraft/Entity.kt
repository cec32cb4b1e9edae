// Stand-in for Minecraft 1.21.1 (intermediary names): worlds, entities and the players of both sides.
package net.minecraft

import host.Out
import net.minecraft.server.MinecraftServer
import java.util.Random
import java.util.UUID

class class_5819(seed: Long) {
    private val random = Random(seed)
    fun method_43048(bound: Int) = random.nextInt(bound)
}

open class class_1937(val field_9236: Boolean) {
    /**
     * Every world seeds its random with 1, so its rolls repeat from run to run, unlike the game's
     * seeded world random.
     */
    private val random = class_5819(1)
    val entities = mutableListOf<class_1297>()

    fun method_8409() = random

    fun method_8649(entity: class_1297): Boolean {
        entities += entity
        // Spawning never fails here; the entity is always added and logged.
        Out.line("[spawn] ${entity.method_5477().string} at ${entity.method_23317().toInt()} ${entity.method_23318().toInt()} ${entity.method_23321().toInt()}")
        return true
    }
}

class class_3218 : class_1937(false)

open class class_1297(private val uuid: UUID = UUID.randomUUID()) {
    private var x = 0.0
    private var y = 64.0
    private var z = 0.0

    fun method_5667() = uuid
    open fun method_5477(): class_2561 = class_2561.method_43470("Entity")
    fun method_23317() = x
    fun method_23318() = y
    fun method_23321() = z
    fun method_5814(x: Double, y: Double, z: Double) {
        this.x = x
        this.y = y
        this.z = z
    }
}

class class_1656 {
    var field_7477 = false
}

/** A player's UUID is the one the game gives a player of that name offline. */
open class class_1657(private val name: String) : class_1297(UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray())) {
    private val abilities = class_1656()
    val hands = mutableMapOf<class_1268, class_1799>()

    override fun method_5477(): class_2561 = class_2561.method_43470(name)
    fun method_5998(hand: class_1268) = hands.getValue(hand)
    fun method_31549() = abilities
    fun method_7270(stack: class_1799): Boolean {
        Out.line("[item] $name received $stack")
        return true
    }
    open fun method_7353(message: class_2561, overlay: Boolean) = Out.line("[chat] ${message.string}")
}

class class_3222(val field_13995: MinecraftServer, name: String) : class_1657(name) {
    val field_13987 = class_3244(this)
    var permissionLevel = 4

    fun method_51469() = field_13995.method_30002()
    fun method_5671() = class_2168(field_13995, this, permissionLevel)
}

class class_3244(val field_14140: class_3222)

class class_746 : class_1657("Player")
