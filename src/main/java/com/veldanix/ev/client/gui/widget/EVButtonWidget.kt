package com.veldanix.ev.client.gui.widget

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_310
import net.minecraft.class_332
import net.minecraft.class_4185

/**
 * A vanilla button render using a custom texture
 */
@Environment(EnvType.CLIENT)
class EVButtonWidget (
    x: Int,
    y: Int,
    width: Int,
    height: Int,
    text: class_2561,
    private val texture: class_2960,
    private val textureHovered: class_2960,
    onPress: class_4185.class_4241

) : class_4185 (
    x,
    y,
    width,
    height,
    text,
    onPress,
    class_4185.field_40754
) {
    //Colors used to render text
    private val colorTextActive: Int = -1
    /**
     * The hex literal is larger than Int.MAX_VALUE, so Kotlin types it as Long and toInt() is
     * required.
     */
    private val colorTextInactive: Int = 0xFFA0A0A0.toInt()

    /**
     * The hovered texture is used only while the button is active, so a disabled button never
     * shows hover art.
     */
    override fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        //Chose which texture to render based on hover state
        val currentTexture: class_2960 = if (method_49606() && this.field_22763) textureHovered else texture

        //Chose which text color to render based on active state
        val textColor = if(field_22763) {
            val baseStyle = this.method_25369().method_10866()
            // If the text's style sets no color, the active color is used instead.
            baseStyle.method_10973()?.method_27716() ?: colorTextActive
        } else colorTextInactive

        context.method_25290(
            currentTexture, this.method_46426(), this.method_46427(),
            0F, 0F,
            field_22758, field_22759,
            field_22758, field_22759 //Texture width and height
        )

        // The text is drawn at x plus half the width. Its y is offset by (height - 8) / 2, so a
        // height of 20 gives y + 6.
        context.method_27534(
            class_310.method_1551().field_1772,
            this.method_25369(),
            this.method_46426() + (this.field_22758 / 2),
            this.method_46427() + (this.field_22759 - 8) / 2,
            textColor
        )
    }

}
