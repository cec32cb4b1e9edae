/*
 * Tests the Safari missions screen through the test host: arrows that cycle missions, an empty
 * set, missions that count only matching captures or defeats and reward once, and the daily move
 * to the next set. progress() writes saved state with the rotation timestamp age milliseconds in
 * the past.
 */
package com.veldanix

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class SafariTest {
    @TempDir
    lateinit var config: Path
    private val day = 24 * 60 * 60 * 1000L

    private fun progress(set: String, age: Long, missions: String = "") = config.write("safari/players/$PLAYER.json",
        """{"currentSetId":"$set","missions":{$missions},"lastRotationTimestamp":${System.currentTimeMillis() - age},"totalCompletedMissions":0}""")

    @Test
    fun `safari opens on the first mission and the arrows wrap both ways`() {
        val host = TestHost(config)
        val opened = host("/safari", "look")
        assertTrue(opened.contains("[screen] Missões Safari"))
        assertTrue(opened.contains("text \"Pesca no Safari\""))
        assertTrue(opened.contains("text \"Progresso: 0 / 3\""))
        // Clicks at x 300 go forward and at x 170 back; two forward clicks return to the first
        // mission and one back click reaches the second, so this set shows two missions.
        assertTrue(host("click 300 160", "look").contains("text \"Controle de Pragas\""))
        assertTrue(host("click 300 160", "look").contains("text \"Pesca no Safari\""))
        assertTrue(host("click 170 160", "look").contains("text \"Controle de Pragas\""))
        assertEquals("[screen] closed", host("click 240 195"))
    }

    @Test
    fun `an empty set shows that no mission is available`() {
        config.write("safari/missions.json", """{"vazio": []}""")
        assertTrue(TestHost(config)("/safari", "look").contains("text \"Nenhuma missão disponível.\""))
    }

    @Test
    fun `only matching unfinished missions advance and completion rewards once`() {
        config.write("safari/missions.json", """{"a": [
            {"id":"agua","displayName":"agua","description":[],"type":"CAPTURA","targetType":"water","amount":2,
             "rewards":[{"type":"item","item":"minecraft:diamond","count":1},{"type":"command","command":"give %player% minecraft:emerald 1"}]},
            {"id":"rato","displayName":"rato","description":[],"type":"DERROTA","target":"rattata","amount":1,"rewards":[]}]}""")
        val host = TestHost(config)
        // Only capturing squirtle, a water type, matches a mission, so agua reaches 1 of 2 and
        // nothing is printed.
        assertEquals("", host("capture pikachu", "defeat squirtle", "capture squirtle", "defeat pidgey"))
        assertTrue(host("/safari", "look").contains("text \"Progresso: 1 / 2\""))
        val completed = host("capture magikarp")
        // Magikarp completes agua: the item reward, then the command with %player% replaced by
        // Player, then the chat line.
        val rewards = listOf("[item] Player received 1x minecraft:diamond", "[server] ran /give Player minecraft:emerald 1", "[item] Player received 1x minecraft:emerald")
        assertEquals(rewards + "[chat] Missão Safari concluída: agua", completed.lines())
        // A further water capture after completion adds and prints nothing.
        assertEquals("", host("capture squirtle"))
        assertTrue(host("defeat rattata").contains("Missão Safari concluída: rato"))
    }

    @Test
    fun `after 24 hours the player moves to the next set and the last wraps to the first`() {
        // Progress saved on dia1 just over a day ago, so opening the safari moves the player to
        // the next set.
        progress("dia1", day + 1000, "\"capturar_agua\": 2")
        val host = TestHost(config)
        val next = host("/safari", "look")
        assertTrue(next.contains("text \"Faísca Rara\""))
        assertTrue(next.contains("text \"Progresso: 0 / 1\""))
        val screen = host.screen()
        // Reads the screen's private payload by reflection; the time left must lie within one day.
        val payload = screen.javaClass.getDeclaredField("payload").apply { isAccessible = true }.get(screen)
        val remaining = payload.javaClass.getMethod("getTimeRemainingMillis").invoke(payload) as Long
        assertTrue(remaining in 1..day)
        // Two days on from dia2, the last set, the rotation wraps to the first.
        progress("dia2", 2 * day)
        assertTrue(host("/safari", "look").contains("text \"Pesca no Safari\""))
    }
}
