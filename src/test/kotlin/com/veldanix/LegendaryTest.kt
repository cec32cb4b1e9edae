/*
 * Drives the test host through the legendary spawn rules: one of Articuno, Zapdos, Moltres or
 * Mewtwo appears with a chat announcement after 72000 ticks with a player online, /forcespawn
 * works only for operators and names unknown species, and natural legendary spawns are cancelled
 * while other species go through.
 */
package com.veldanix

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class LegendaryTest {
    @TempDir
    lateinit var config: Path
    /**
     * The backreference \1 makes the chat line name the same species that spawned on the line
     * before.
     */
    private val legendary = Regex("\\[spawn] (Articuno|Zapdos|Moltres|Mewtwo) at .+\n\\[chat] Um Pokémon lendário \\(\\1\\) apareceu perto de Player!")

    @Test
    fun `a listed legendary spawns after the interval and only with players online`() {
        val host = TestHost(config)
        // 71999 ticks give nothing and the next one spawns; after leave, a full 72000 more give
        // nothing.
        assertEquals("", host("tick 71999"))
        assertTrue(legendary.matches(host("tick 1")))
        assertEquals("", host("leave", "tick 72000"))
    }

    @Test
    fun `forcespawn spawns at once for operators and refuses unknown species`() {
        val host = TestHost(config)
        assertTrue(host("/forcespawn mewtwo").startsWith("[spawn] Mewtwo at "))
        assertTrue(legendary.matches(host("/forcespawn")))
        assertEquals("[chat] Espécie desconhecida: nosuchmon", host("/forcespawn nosuchmon"))
        assertEquals("[chat] Unknown command", host("op 1", "/forcespawn mewtwo"))
    }

    @Test
    fun `natural spawns of legendaries are cancelled and others go through`() {
        val host = TestHost(config)
        assertEquals("[natural] articuno weight 1.0\n[natural] articuno cancelled", host("spawn articuno"))
        assertTrue(host("spawn pikachu").contains("[spawn] Pikachu at "))
    }
}
