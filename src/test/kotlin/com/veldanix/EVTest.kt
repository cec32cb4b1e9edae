/*
 * Drives a TestHost over a temporary config folder through the /evs flow: opening the screen,
 * clicking rows and the accept button, and feeding captures, defeats, hatches and evolutions. Each
 * test either relies on the default missions.json copied from the jar or writes its own missions
 * and player file first. It then checks the host's transcript of packets, chat, items and screen
 * text. A new TestHost on the same folder plays the part of a server restart.
 */
package com.veldanix

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class EVTest {
    @TempDir
    lateinit var config: Path
    /**
     * Screen coordinates of the first and second mission rows and of the accept button.
     */
    private val firstRow = "click 150 100"
    private val secondRow = "click 150 125"
    private val accept = "click 250 230"

    /**
     * Writes a single set named a that holds the given mission objects.
     */
    private fun missions(vararg missions: String) = config.write("evs/missions.json", """{"a": [${missions.joinToString(",")}]}""")
    /**
     * Writes the player file in the p/s status form, with progress 0 for each given id and state.
     */
    private fun progress(set: String, vararg states: Pair<String, String>) = config.write("evs/players/$PLAYER.json",
        """{"currentSetId":"$set","missions":{${states.joinToString(",") { (id, s) -> "\"$id\":{\"p\":0,\"s\":\"$s\"}" }}},"totalCompletedMissions":0}""")
    /**
     * Every mission built here needs 2 matching events and grants nothing.
     */
    private fun mission(id: String, type: String, extra: String = "", description: String = "\"d\"") =
        """{"id":"$id","displayName":"$id","description":[$description],"type":"$type","amount":2,"rewards":[],"examples":[]$extra}"""

    @Test
    fun `evs opens the screen and an accepted mission advances to its reward`() {
        val host = TestHost(config)
        val screen = host("/evs", "look")
        assertTrue(screen.contains("[screen] Missões de EV"))
        assertTrue(screen.contains("text \"Treino de Velocidade\""))
        assertTrue(screen.contains("text \"(Spawns: Pikachu, Pidgey,\""))
        assertTrue(screen.contains("text \"+12 EVs de Speed\""))
        assertTrue(host(secondRow, "look").contains("item minecraft:diamond"))
        // Accepting sends the request, and the server answers by reopening the screen.
        assertTrue(host(accept).contains("[c2s] evs:c2s_accept_mission\n[s2c] evs:open_ev_screen"))
        assertTrue(host(secondRow, "look").contains("text \"Em Progresso\""))
        // A second accept of an ACTIVE mission returns without packets, so the transcript is
        // empty.
        assertEquals("", host(accept))
        val captured = host("capture pikachu")
        // This default mission needs one capture, so the first one completes it.
        assertTrue(captured.contains("[chat] Progresso: Caçador de Pikachu [1/1]"))
        assertTrue(captured.contains("[item] Player received 2x minecraft:diamond"))
        assertTrue(captured.contains("[chat] Missão concluída: Caçador de Pikachu"))
        assertTrue(host("/evs", secondRow, "look").contains("text \"Concluída\""))
        assertEquals("", host(accept))
    }

    @Test
    fun `only matching active missions of the event's type advance`() {
        missions(mission("cap", "CAPTURA", ",\"targetSpecies\":\"pikachu\""), mission("def", "DERROTA", ",\"targetEV\":\"SPECIAL_ATTACK\""), mission("idle", "CAPTURA"))
        progress("a", "cap" to "ACTIVE", "def" to "ACTIVE")
        val host = TestHost(config)
        // None of these advance: squirtle isn't cap's target, Pikachu yields no Special Attack, no
        // mission here is of the hatch or evolve type, and idle was never accepted.
        assertEquals("", host("capture squirtle", "defeat pikachu", "hatch pikachu", "evolve raichu"))
        // Only cap advances; idle is also CAPTURA but is still INACTIVE.
        assertEquals("[s2c] evs:update_mission_progress\n[chat] Progresso: cap [1/2]", host("capture pikachu"))
        assertEquals("[s2c] evs:update_mission_progress\n[chat] Progresso: def [1/2]", host("defeat gastly"))
    }

    @Test
    fun `completing a set grants every reward kind and moves to the next set`() {
        progress("iniciante", "treino_velocidade" to "ACTIVE", "captura_pikachu" to "COMPLETED")
        val host = TestHost(config)
        // Only treino_velocidade is left in iniciante, so these events finish the set and move the
        // player on.
        host("capture squirtle", "defeat pidgey", "defeat rattata", "defeat pikachu")
        assertTrue(host("/evs", "look").contains("text \"Criador\""))
        // Accepts both missions of the new set.
        host(firstRow, accept, secondRow, accept)
        assertTrue(host("hatch eevee", "hatch eevee").contains("[item] Player received 3x minecraft:emerald"))
        val evolved = host("evolve wartortle", "evolve charmeleon")
        assertTrue(evolved.contains("[item] Player received 4x minecraft:gold_ingot"))
        assertTrue(evolved.contains("Missão concluída: Evolução"))
        // The first party slot holds the EV rewards: 12 Speed and 8 Attack.
        assertTrue(host("party").contains("1. Charmeleon EVs HP 0 ATTACK 8 DEFENCE 0 SPECIAL_ATTACK 0 SPECIAL_DEFENCE 0 SPEED 12"))
        // With both accepted missions completed, another hatch advances nothing.
        assertEquals("", host("hatch eevee"))
    }

    @Test
    fun `progress survives a restart and a corrupt file starts fresh`() {
        // Accepting on a new player's screen saves ACTIVE, which the next host reads back.
        TestHost(config)("/evs", accept)
        assertTrue(TestHost(config)("/evs", "look").contains("text \"Em Progresso\""))
        // A corrupt file loads as a fresh start, so the mission can be accepted again.
        config.write("evs/players/$PLAYER.json", "{broken")
        assertTrue(TestHost(config)("/evs", "look").contains("text \"Aceitar Missão\""))
    }

    @Test
    fun `a long description scrolls and an empty set shows the placeholder`() {
        // Thirty description lines are more than the panel shows, so scrolling takes effect.
        missions(mission("long", "CAPTURA", description = List(30) { "\"linha $it\"" }.joinToString(",")))
        val host = TestHost(config)
        assertTrue(host("/evs", "look").contains("text \"long\" 284,89"))
        // Scrolling by -3 moves the title up 30 pixels, from y 89 to 59.
        assertTrue(host("scroll 300 150 -3", "look").contains("text \"long\" 284,59"))
        // A set with no missions still loads; the screen shows its placeholders and no tabs.
        config.write("evs/missions.json", """{"vazio": []}""")
        val empty = TestHost(config)("/evs", "look")
        assertTrue(empty.contains("text \"Selecione uma missão.\""))
        assertTrue(empty.contains("text \"-\""))
        assertFalse(empty.contains("task_tab"))
    }
}
