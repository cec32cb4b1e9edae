/*
 * One row of the mission list. It draws a slot texture over the row, then marks it with
 * method_49601 when the parent's method_25334 is this row, or with method_25294 when hovered. It
 * then draws the mission's display name, formatted by its MissionState, shortened to fit and
 * centred. Its input handler passes the row to the parent widget, and it reports no child elements
 * or narration entries.
 */
package com.veldanix.ev.client.gui

import com.veldanix.ev.common.EVInfo
import com.veldanix.ev.common.data.MissionInfo
import com.veldanix.ev.common.data.MissionState

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_124
import net.minecraft.class_2561
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_364
import net.minecraft.class_4265
import net.minecraft.class_6379

@Environment(EnvType.CLIENT)
internal class MissionEntry(private val parentWidget: class_4265<MissionEntry>, val mission: MissionInfo) :
    class_4265.class_4266<MissionEntry>() {

    private val client: class_310 = class_310.method_1551()

    override fun method_25343(
        context: class_332,
        index: Int,
        y: Int,
        x: Int,
        entryWidth: Int,
        entryHeight: Int,
        mouseX: Int,
        mouseY: Int,
        hovered: Boolean,
        delta: Float
    ) {
        // The when has no else branch over the MissionState enum, so adding a state fails to
        // compile until it gets a formatting here.
        val color =
            when (mission.state) {
                MissionState.INACTIVE -> class_124.field_1080
                MissionState.ACTIVE -> class_124.field_1054
                MissionState.COMPLETED -> class_124.field_1060
            }
        val originalText = mission.displayName.method_27661().method_27692(color)

        context.method_25290(
            SLOT_TEXTURE,
            x,
            y,
            0f,
            0f,
            entryWidth,
            entryHeight,
            TEXTURE_WIDTH,
            TEXTURE_HEIGHT
        )

        // The two marks are exclusive: a row matching method_25334 never gets the hover fill, even
        // while hovered.
        if (parentWidget.method_25334() == this) context.method_49601(x, y, entryWidth, entryHeight, -1)
        else if (hovered) context.method_25294(x + 1, y + 1, x + entryWidth - 1, y + entryHeight - 1, 0x20FFFFFF)

        // Keeps a 12-unit margin for the text, so a 110-wide entry leaves 98.
        val availableTextWidth = entryWidth - 12
        val truncatedString = client.field_1772.method_27523(originalText.string, availableTextWidth)
        // The shortened plain string is rebuilt as text and given originalText's method_10866
        // value through method_10862, so the state formatting follows the shortened name.
        val finalText = class_2561.method_43470(truncatedString).method_10862(originalText.method_10866())

        // Each axis is offset by half the leftover space. With entryWidth 110 and text width 60, x
        // + 25. With entryHeight 25 and field_2000 of 9, y + 8 + 1.
        context.method_27535(
            client.field_1772,
            finalText,
            x + (entryWidth - client.field_1772.method_27525(finalText)) / 2,
            y + (entryHeight - client.field_1772.field_2000) / 2 + 1,
            0xFFFFFFFF.toInt()
        )
    }

    /**
     * Passes this row to the parent's method_25313, which MissionListWidget overrides to also tell
     * EVMissionsScreen, then returns true for any button.
     */
    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        parentWidget.method_25313(this)
        return true
    }

    override fun method_25396(): List<class_364> = emptyList()

    override fun method_37025(): List<class_6379> = emptyList()

    companion object {
        private val SLOT_TEXTURE = EVInfo.id("textures/gui/task_tab.png")
        private const val TEXTURE_WIDTH = 110
        private const val TEXTURE_HEIGHT = 25
    }
}
