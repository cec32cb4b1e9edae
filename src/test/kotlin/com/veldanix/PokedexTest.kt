/*
 * Checks /pokedex: a repeated capture counts once, the record survives a new TestHost on the same
 * config folder, and a truncated JSON file loads as an empty Pokédex.
 */
package com.veldanix

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class PokedexTest {
    @Test
    fun `the pokedex records each species once and keeps it across restarts`(@TempDir config: Path) {
        val expected = "[chat] Pokédex: 2 espécies registradas\n[chat] Pikachu, Charmander"
        assertEquals(expected, TestHost(config)("capture pikachu", "capture pikachu", "capture charmander", "/pokedex"))
        assertEquals(expected, TestHost(config)("/pokedex"))
        config.write("pokedex/$PLAYER.json", "[\"Pikachu\",")
        assertEquals("[chat] Pokédex: 0 espécies registradas", TestHost(config)("/pokedex"))
    }
}
