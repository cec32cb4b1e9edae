/*
 * Checks the lure items: registry ids, stack size and creative tab, the tooltip and bottle
 * remainder, hooks asked only on the server with the lure kept in creative, and, through the test
 * host, a five-minute boost to spawn weights. The BeforeAll step must register the items and the
 * tab before any test reads LureItems.LURES or the registries.
 */
package com.veldanix

import com.veldanix.lures.common.api.LureApi
import com.veldanix.lures.common.api.LureHooks
import com.veldanix.lures.common.item.LureItem
import com.veldanix.lures.common.item.LureItemGroup
import com.veldanix.lures.common.item.LureItems
import net.minecraft.class_1268
import net.minecraft.class_1269
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1836
import net.minecraft.class_1937
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_5250
import net.minecraft.class_7923
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class LuresTest {
    companion object {
        @JvmStatic
        @BeforeAll
        fun register() {
            LureItems.register()
            LureItemGroup.register()
        }
    }

    @Test
    fun `the 18 lures stack to 16 and all stand in the creative tab`() {
        assertEquals(18, LureItems.LURES.size)
        LureItems.LURES.forEach { (item, type) -> assertEquals(item, class_7923.field_41178.method_10223(class_2960("lures", "${type}_lure"))) }
        assertTrue(LureItems.LURES.keys.all { it.method_7882() == 16 })
        val tab = class_7923.field_44687.method_10223(class_2960("lures", "lures"))!!
        assertEquals("Lures", tab.method_7737().string)
        // The tab must list the lures in the same order in which LURES iterates its keys.
        assertEquals(LureItems.LURES.keys.toList(), tab.method_47313().map { it.method_7909() })
    }

    @Test
    fun `a tooltip shows the type's name in the type's hue and a used lure leaves a bottle`() {
        val lure = LureItem("fire")
        val tooltip = mutableListOf<class_2561>().also { lure.method_7851(class_1799(lure), class_1792.class_9635(), it, class_1836()) }
        assertEquals("Type: Fire", tooltip.single().string)
        // Its only argument must be the type's name text, coloured with the fire hue 0xE55C32 from
        // ElementalTypes.
        val name = (tooltip.single() as class_5250).args.single() as class_2561
        assertEquals(0xE55C32, name.method_10866().method_10973()!!.method_27716())
        assertEquals(class_1802.field_8469, lure.getRecipeRemainder(class_1799(lure))!!.method_7909())
    }

    @Test
    fun `the hooks are asked only on the server and a creative player keeps the lure`() {
        val asked = mutableListOf<String>()
        LureApi.hooks = object : LureHooks {
            override fun activateLure(player: class_1657, typeName: String) = asked.add(typeName)
        }
        val lure = LureItem("water")
        // Gives a fresh player P one water lure in the main hand, sets field_7477 from creative,
        // uses the lure, and returns the result with the count left in hand.
        fun use(world: class_1937, creative: Boolean) = class_1657("P").run {
            hands[class_1268.field_5808] = class_1799(lure)
            method_31549().field_7477 = creative
            lure.method_7836(world, this, class_1268.field_5808).let { it.method_5467() to it.method_5466().method_7947() }
        }
        // On class_1937(true), which this test treats as the client side, the result is
        // field_5814, the lure stays although the player is not creative, and the hooks are not
        // asked.
        assertEquals(class_1269.field_5814 to 1, use(class_1937(true), false))
        assertEquals(emptyList<String>(), asked)
        // On the server a creative player gets field_5812, keeps the one lure, and the hooks
        // receive the type name once.
        assertEquals(class_1269.field_5812 to 1, use(class_1937(false), true))
        assertEquals(listOf("water"), asked)
    }

    @Test
    fun `a lure activates once for 5 minutes and favours its type's spawns`(@TempDir config: Path) {
        val host = TestHost(config)
        assertEquals("[tooltip] Type: Fire", host("tooltip lures:fire_lure"))
        assertEquals("[natural] charmander weight 1.0", host("spawn charmander").lines().first())
        assertEquals("[chat] Isca do tipo Fire ativada por 5 minutos.\n[use] SUCCESS, hand 0x lures:fire_lure", host("use lures:fire_lure"))
        assertEquals("[chat] Você já tem uma isca ativa.\n[use] FAIL, hand 1x lures:water_lure", host("use lures:water_lure"))
        // The fire lure raises fire-type charmander's weight from 1.0 to 5.0 and leaves water-type
        // squirtle at 1.0.
        assertEquals("[natural] charmander weight 5.0", host("spawn charmander").lines().first())
        assertEquals("[natural] squirtle weight 1.0", host("spawn squirtle").lines().first())
        // 6000 ticks, five minutes at 20 ticks a second, end the lure, so the weight is 1.0 again
        // and a new lure succeeds.
        assertEquals("[natural] charmander weight 1.0", host("tick 6000", "spawn charmander").lines().first())
        assertTrue(host("use lures:fire_lure").contains("SUCCESS"))
    }
}
