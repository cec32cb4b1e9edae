/*
 * Draws a client-only textured button whose texture and size are chosen once, in init, from the
 * string of method_25369(). The render override then draws that texture at method_46426(),
 * method_46427() and may lay a filled rectangle over it. The y argument arrives as a Double and is
 * truncated by toInt(), so 10.9 places the button at 10.
 */
package com.veldanix.safari.client.gui.widget

import com.veldanix.safari.common.SafariInfo
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_4185

@Environment(EnvType.CLIENT)
class SafariButtonWidget(
    x: Int,
    y: Double,
    text: class_2561,
    onPress: class_4185.class_4241
) : class_4185(x, y.toInt(), 0, 0, text, onPress, class_4185.field_40754) {

    private val texture: class_2960
    private val textureWidth: Int
    private val textureHeight: Int

    init {
        // The three vals must be assigned on every branch, so the else branch repeats the "Fechar"
        // choice, and any other text gets that 60 by 18 texture.
        when (method_25369().string) {
            "<" -> {
                texture = SafariInfo.id("textures/gui/botao_vermelho.png")
                textureWidth = 20
                textureHeight = 20
            }
            ">" -> {
                texture = SafariInfo.id("textures/gui/botao_verde.png")
                textureWidth = 20
                textureHeight = 20
            }
            "Fechar" -> {
                texture = SafariInfo.id("textures/gui/botao_fechar.png")
                textureWidth = 60
                textureHeight = 18
            }
            else -> {
                texture = SafariInfo.id("textures/gui/botao_fechar.png")
                textureWidth = 60
                textureHeight = 18
            }
        }

        // The base constructor was given 0 and 0 for these, so the chosen size is copied in here,
        // and render uses it as the drawn and filled extent.
        field_22758 = textureWidth
        field_22759 = textureHeight
    }

    override fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        context.method_25290(texture, method_46426(), method_46427(), 0f, 0f, field_22758, field_22759, textureWidth, textureHeight)

        // Efeito de hover
        if (method_49606() && field_22763) {
            // This fill is drawn only when method_49606() and field_22763 are both true. The else
            // if covers field_22763 being false, and in every other case no overlay is drawn.
            context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0x20FFFFFF)
        } else if (!field_22763) {
            // The hex literal is larger than Int.MAX_VALUE, so Kotlin types it as Long, and
            // toInt() wraps it to the negative Int the call expects.
            context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, 0x80000000.toInt())
        }
    }
}
