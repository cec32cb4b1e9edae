/*
 * A scrolling list of MissionEntry rows that reports choices to its EVMissionsScreen and draws its
 * own scrollbar from two supplied textures. The method_25313 override is where a choice reaches
 * the screen, including clicks from MissionEntry. Both the bar position and the row width reserve
 * room for scrollBarWidth. After the superclass's method_48579 pass, a textured track and handle
 * are painted only when method_25331 is positive.
 */
package com.veldanix.ev.client.gui

import kotlin.math.max
import kotlin.math.roundToInt

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4265

@Environment(EnvType.CLIENT)
internal class MissionListWidget(
    private val parentScreen: EVMissionsScreen,
    client: class_310,
    width: Int,
    height: Int,
    y: Int,
    itemHeight: Int,
    private val scrollTrackTexture: class_2960,
    private val scrollHandleTexture: class_2960
) : class_4265<MissionEntry>(client, width, height, y, itemHeight) {

    /**
     * Used both for where the bar sits and for how much row width is given up, so changing it
     * moves both together.
     */
    private val scrollBarWidth = 6
    private val scrollTrackTextureWidth = 6
    private val scrollTrackTextureHeight = 128
    private val scrollHandleTextureWidth = 6
    private val scrollHandleTextureHeight = 15

    init {
        method_25315(false, 0)
    }

    fun addMissionEntry(entry: MissionEntry) {
        this.method_25321(entry)
    }

    /**
     * Runs the superclass logic first, then forwards the entry's mission to the screen; a null
     * entry is forwarded as null.
     */
    override fun method_25313(entry: MissionEntry?) {
        super.method_25313(entry)
        parentScreen.onMissionSelected(entry?.mission)
    }

    /**
     * Places the bar scrollBarWidth plus 2 left of method_55442's value: 200 gives 192.
     */
    override fun method_25329(): Int {
        return this.method_55442() - scrollBarWidth - 2
    }

    /**
     * Subtracts 10 when there is something to scroll and 2 otherwise: a field_22758 of 200 gives
     * 190 or 198.
     */
    override fun method_25322(): Int {
        return this.field_22758 - (if (this.method_25331() > 0) scrollBarWidth + 4 else 2)
    }

    override fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        super.method_48579(context, mouseX, mouseY, delta)
        renderCustomScrollbar(context)
    }

    private fun renderCustomScrollbar(context: class_332) {
        val maxScroll = this.method_25331()
        // This guard also keeps maxScroll from being zero in the handle division below.
        if (maxScroll > 0) {
            val scrollBarX = this.method_25329()
            val scrollBarY = this.method_46427()
            val scrollBarHeight = this.field_22759
            context.method_25293(
                scrollTrackTexture,
                scrollBarX, scrollBarY,
                scrollBarWidth, scrollBarHeight,
                0f, 0f,
                scrollTrackTextureWidth, scrollTrackTextureHeight,
                scrollTrackTextureWidth, scrollTrackTextureHeight
            )
            // Handle height follows the visible fraction but never drops below the 15-unit handle
            // texture. A track of 100 over a method_25317 of 400 gives 25; over 2000 it gives 5,
            // raised to 15.
            val viewRatio = scrollBarHeight.toDouble() / this.method_25317()
            val handleHeight = max(
                (scrollBarHeight * viewRatio),
                scrollHandleTextureHeight.toDouble()
            )
            // The handle moves along the track minus its own height, in proportion to method_25341
            // over maxScroll. At 150 of 300, with track 100, y 20 and handle 25: 20 + 0.5 × 75 =
            // 57.5, rounded to 58.
            val handleY = scrollBarY + (this.method_25341() / maxScroll * (scrollBarHeight - handleHeight))
            context.method_25293(
                scrollHandleTexture,
                scrollBarX, handleY.roundToInt(),
                scrollBarWidth, handleHeight.roundToInt(),
                0f, 0f,
                scrollHandleTextureWidth, scrollHandleTextureHeight,
                scrollHandleTextureWidth, scrollHandleTextureHeight
            )
        }
    }

    /**
     * The body is empty with no super call, so none of the superclass version runs for this
     * widget.
     */
    override fun method_25320(context: class_332, mouseX: Int, mouseY: Int) {
    }
}
