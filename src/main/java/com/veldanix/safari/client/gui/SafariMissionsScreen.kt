package com.veldanix.safari.client.gui

import com.veldanix.safari.client.gui.widget.SafariButtonWidget
import com.veldanix.safari.common.SafariInfo
import com.veldanix.safari.common.payload.OpenSafariScreenPayload

import kotlin.math.roundToInt

import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.minecraft.class_2561
import net.minecraft.class_332
import net.minecraft.class_437

/**
 * Shows payload.missions one at a time, cycled with the arrow buttons.
 */
@Environment(EnvType.CLIENT)
class SafariMissionsScreen(private val payload: OpenSafariScreenPayload) : class_437(class_2561.method_43470("Missões Safari")) {
    
    // Dimensões da textura fundototal.png
    private val FRAME_TEXTURE_WIDTH = 300 
    /**
     * Textures are drawn 1:1, so these sizes must match the image files.
     */
    private val FRAME_TEXTURE_HEIGHT = 220 

    // Dimensões do painel interno
    private val PANEL_TEXTURE_WIDTH = 240 
    private val PANEL_TEXTURE_HEIGHT = 154

    // Dimensões da textura de carregamento (loading_0.png e loading_1.png)
    private val BAR_TEXTURE_WIDTH = 100 
    private val BAR_TEXTURE_HEIGHT = 10 

    private val ARROW_BUTTON_SIZE = 20 // Tamanho quadrado para os botões de seta
    private val CLOSE_BUTTON_WIDTH = 60 // Largura do botão "Fechar"
    private val CLOSE_BUTTON_HEIGHT = 16 // Altura do botão "Fechar"

    private val frameWidth = FRAME_TEXTURE_WIDTH
    private val frameHeight = FRAME_TEXTURE_HEIGHT

    // Largura e altura do painel interno
    private val panelWidth = PANEL_TEXTURE_WIDTH
    private val panelHeight = PANEL_TEXTURE_HEIGHT
    
    // Largura e altura da barra de progresso
    private val barWidth = BAR_TEXTURE_WIDTH
    private val barHeight = BAR_TEXTURE_HEIGHT

    // Offset do painel dentro do frame total
    private val panelOffsetX = (FRAME_TEXTURE_WIDTH - PANEL_TEXTURE_WIDTH) / 2
    private val panelOffsetY = 36 // Distância do topo do frame até o começo do painel

    private val backgroundTexture = SafariInfo.id("textures/gui/fundototal.png") // Background principal
    
    // Texturas da barra de carregamento
    private val barEmptyTexture = SafariInfo.id("textures/gui/loading_0.png")
    private val barFillTexture = SafariInfo.id("textures/gui/loading_1.png")

    /**
     * Kept within 0..size-1 by the arrow buttons, and 0 when the list is empty.
     */
    private var currentMissionIndex = 0

    override fun method_25426() {
        super.method_25426()

        // The frame is centred on screen, e.g. width 400 gives frameX 50; it goes negative on
        // screens narrower than the frame.
        val frameX = (this.field_22789 - frameWidth) / 2
        val frameY = (this.field_22790 - frameHeight) / 2

        // Posição do painel dentro do frame
        val panelX = frameX + panelOffsetX
        val panelY = frameY + panelOffsetY

        // Posição base da barra de progresso e dos botões
        val buttonY = panelY + 95.0 // Posição relativa ao topo do painel para a barra/botões
        
        // Calcular a posição X da barra de progresso para que fique centralizada no painel
        val barActualX = panelX + (panelWidth - barWidth) / 2
        
        val buttonSpacing = 4 // Espaço entre o botão e a barra

        // Botão Anterior (<) - Posicionado à esquerda da barra
        val leftArrowX = barActualX - ARROW_BUTTON_SIZE - buttonSpacing
        this.method_37063(SafariButtonWidget(leftArrowX, buttonY, class_2561.method_43470("<"), {
            // Stepping back from index 0 wraps to the last mission, or stays at 0 when there are
            // none.
            currentMissionIndex--
            if (currentMissionIndex < 0) currentMissionIndex = if (payload.missions.isNotEmpty()) payload.missions.size - 1 else 0
        }))

        // Botão Próximo (>) - Posicionado à direita da barra
        val rightArrowX = barActualX + barWidth + buttonSpacing
        this.method_37063(SafariButtonWidget(rightArrowX, buttonY, class_2561.method_43470(">"), {
            // Stepping past the end wraps to 0, which is also where an empty list leaves it.
            currentMissionIndex++
            if (currentMissionIndex >= payload.missions.size) currentMissionIndex = 0
        }))

        // Botão Fechar (centralizado na parte inferior do painel)
        val closeButtonX = panelX + (panelWidth - CLOSE_BUTTON_WIDTH) / 2
        // panelY + 154 - 16 - 12 = panelY + 126, leaving 12 px below the button.
        val closeButtonY = panelY + panelHeight - CLOSE_BUTTON_HEIGHT - 12.0
        this.method_37063(SafariButtonWidget(closeButtonX, closeButtonY, class_2561.method_43470("Fechar"), {
            this.method_25419()
        }))
    }

    /**
     * Left empty so nothing is drawn behind the frame texture.
     */
    override fun method_25420(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // Não desenha o fundo padrão do Minecraft
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // This repeats the layout from method_25426; change both together or the buttons drift
        // away from the bar.
        val frameX = (this.field_22789 - frameWidth) / 2
        val frameY = (this.field_22790 - frameHeight) / 2
        
        val panelX = frameX + panelOffsetX
        val panelY = frameY + panelOffsetY

        // Desenha a textura de fundototal.png como base para o frame
        context.method_25290(backgroundTexture, frameX, frameY, 0f, 0f, frameWidth, frameHeight, FRAME_TEXTURE_WIDTH, FRAME_TEXTURE_HEIGHT)
        
        // getOrNull covers both an empty list and an out-of-range index.
        val mission = payload.missions.getOrNull(currentMissionIndex)
        
        if (mission == null) {
            val noMissions = class_2561.method_43470("Nenhuma missão disponível.")
            context.method_51439(this.field_22793, noMissions, panelX + (panelWidth - this.field_22793.method_27525(noMissions)) / 2, panelY + (panelHeight - this.field_22793.field_2000) / 2, 0xFFFFFF, true)
            // super is still called so the buttons draw in the empty state as well.
            super.method_25394(context, mouseX, mouseY, delta)
            return
        }
        
        // Título da missão (centralizado no X do painel)
        val title = mission.displayName
        val titleX = panelX + (panelWidth - this.field_22793.method_27525(title)) / 2
        val titleY = panelY + 38
        context.method_51439(this.field_22793, title, titleX, titleY, 0xFFFFFF, true)
        
        // Descrição da missão (centralizada no X do painel e abaixo do título)
        var descY = titleY + 12
        mission.description.forEach { descLine ->
            val descLineX = panelX + (panelWidth - this.field_22793.method_27525(descLine)) / 2
            context.method_51439(this.field_22793, descLine, descLineX, descY, 0xFFFFFF, false)
            descY += 10
        }

        // Barra de loading - centralizada no X do painel
        val barActualX = panelX + (panelWidth - barWidth) / 2
        val buttonY = panelY + 95.0 // Posição relativa ao topo do painel
        
        // Calcular a posição Y da barra para ficar centralizada verticalmente com os botões
        val barActualY = buttonY + ARROW_BUTTON_SIZE / 2.0 - barHeight / 2.0
        
        // Texto do progresso (acima da barra e centralizado no X do painel)
        val progressText = class_2561.method_43470("Progresso: ${mission.currentProgress} / ${mission.requiredAmount}")
        val progressTextWidth = this.field_22793.method_27525(progressText)
        val progressTextX = panelX + (panelWidth - progressTextWidth) / 2
        val progressTextY = barActualY - this.field_22793.field_2000 - 2 // 2 pixels de margem
        context.method_51439(this.field_22793, progressText, progressTextX, progressTextY.roundToInt(), 0xFFFFFF, false)

        // Desenha a barra vazia
        context.method_25290(barEmptyTexture, barActualX, barActualY.roundToInt(), 0f, 0f, barWidth, barHeight, BAR_TEXTURE_WIDTH, BAR_TEXTURE_HEIGHT)
        
        // Calcula a largura da parte preenchida
        val progress = (mission.currentProgress.toFloat() / mission.requiredAmount).coerceIn(0f, 1f)
        val progressFillWidth = (barWidth * progress).roundToInt()
        
        if (progressFillWidth > 0) {
            // The fill uses the left progressFillWidth pixels of the texture, starting at u = 0.
            context.method_25290(barFillTexture, barActualX, barActualY.roundToInt(), 0f, 0f, progressFillWidth, barHeight, BAR_TEXTURE_WIDTH, BAR_TEXTURE_HEIGHT)
        }
        
        super.method_25394(context, mouseX, mouseY, delta)
    }

    override fun method_25421(): Boolean = false
}
