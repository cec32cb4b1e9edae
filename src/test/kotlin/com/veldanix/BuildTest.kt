/*
 * Checks the shared data and the test host. Each network codec must decode what it encoded and
 * consume every byte. Progress classes must survive JSON and give null on broken input, and EVStat
 * values must read as their display names. TestHost must log the mod's greeting, show no screen at
 * first and reject an unknown command.
 */
package com.veldanix

import com.veldanix.ev.common.data.EVStat
import com.veldanix.ev.common.data.MissionInfo
import com.veldanix.ev.common.data.MissionState
import com.veldanix.ev.common.data.MissionStatus
import com.veldanix.ev.common.data.PlayerEVProgress
import com.veldanix.ev.common.data.RewardInfo
import com.veldanix.ev.common.data.toDisplayString
import com.veldanix.ev.common.payload.AcceptMissionPayload
import com.veldanix.ev.common.payload.OpenEVScreenPayload
import com.veldanix.ev.common.payload.UpdateMissionProgressPayload
import com.veldanix.safari.common.data.PlayerMissionProgress
import com.veldanix.safari.common.payload.OpenSafariScreenPayload
import com.veldanix.safari.common.payload.S2CSafariPayload
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_9129
import net.minecraft.class_9139
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import com.veldanix.safari.common.data.MissionInfo as SafariMissionInfo
import java.nio.file.Path

class BuildTest {
    /**
     * Encodes, then decodes from a new buffer built from the encoded bytes. Checking for zero
     * readable bytes afterwards catches a decoder that reads less than was written.
     */
    private fun <T> roundTrip(codec: class_9139<class_9129, T>, value: T): T {
        val buf = class_9129(class_9129().also { codec.encode(it, value) }.bytes())
        return codec.decode(buf).also { assertEquals(0, buf.readableBytes()) }
    }

    private fun text(s: String) = class_2561.method_43470(s)

    @Test
    fun `payload codecs round-trip through bytes`() {
        val rewards = listOf(RewardInfo(text("+2 EVs de Speed"), null), RewardInfo(text("1x Diamond"), "minecraft:diamond"))
        // One MissionInfo per MissionState, so every state crosses the codec, with rewards holding
        // both a null and a non-null item id.
        val missions = MissionState.entries.map {
            MissionInfo("m$it", text("Missão").method_27692(class_124.field_1054), listOf(text("a"), text("b")), 3, 10, listOf(text("Pikachu")), rewards, it)
        }
        assertEquals(OpenEVScreenPayload(missions), roundTrip(OpenEVScreenPayload.CODEC, OpenEVScreenPayload(missions)))
        val progress = UpdateMissionProgressPayload(text("Caçador").method_10852(text(" II")), 300, 1000)
        assertEquals(progress, roundTrip(UpdateMissionProgressPayload.CODEC, progress))
        assertEquals(AcceptMissionPayload("capture_5"), roundTrip(AcceptMissionPayload.CODEC, AcceptMissionPayload("capture_5")))
        // 86,000,000 ms is just under one 24-hour rotation left.
        val safari = OpenSafariScreenPayload(listOf(SafariMissionInfo(text("Safari"), listOf(text("x")), 1, 5)), 86_000_000L)
        assertEquals(safari, roundTrip(S2CSafariPayload.CODEC, safari))
        // A buffer starting with 7, which the safari codec has no payload for, must make decode
        // throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { S2CSafariPayload.CODEC.decode(class_9129().also { it.method_10804(7) }) }
    }

    @Test
    fun `progress data round-trips through JSON`() {
        val ev = PlayerEVProgress("set1", mutableMapOf("a" to MissionStatus(2, MissionState.ACTIVE)), 4)
        assertEquals(ev, PlayerEVProgress.fromJson(ev.toJson()))
        // Pins the compact status form: progress under p and state under s, as EVTest writes by
        // hand in its player files.
        assertTrue(ev.toJson().contains("{\"p\":2,\"s\":\"ACTIVE\"}"))
        val safari = PlayerMissionProgress("set2", mutableMapOf("b" to 3), 123L, 1)
        assertEquals(safari, PlayerMissionProgress.fromJson(safari.toJson()))
        // Broken JSON must give null, which EVServer's load turns into a fresh start.
        assertNull(PlayerEVProgress.fromJson("{not json"))
        assertNull(PlayerMissionProgress.fromJson("[1,"))
    }

    @Test
    fun `EV stats read as display names`() {
        assertEquals(listOf("HP", "Attack", "Defense", "Special Attack", "Special Defense", "Speed"), EVStat.entries.map { it.toDisplayString() })
    }

    @Test
    fun `the host starts the bundle from fabric mod json`(@TempDir config: Path) {
        val host = TestHost(config)
        assertTrue(host.log.contains("Hello Fabric world!"))
        assertEquals("[screen] none", host("look"))
        assertTrue(host("/nosuchcommand").contains("Unknown command"))
    }
}
