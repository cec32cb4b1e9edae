package com.veldanix.ev.client.gui

import com.veldanix.ev.client.gui.widget.EVButtonWidget
import com.veldanix.ev.common.EVInfo
import com.veldanix.ev.common.data.MissionInfo
import com.veldanix.ev.common.data.MissionState
import com.veldanix.ev.common.payload.AcceptMissionPayload
import com.veldanix.ev.common.payload.OpenEVScreenPayload
import net.fabricmc.api.EnvType
import net.fabricmc.api.Environment
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
import net.minecraft.class_124
import net.minecraft.class_1799
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_332
import net.minecraft.class_437
import net.minecraft.class_7923
import kotlin.math.roundToInt

@Environment(EnvType.CLIENT)
class EVMissionsScreen(private val payload: OpenEVScreenPayload) : class_437(class_2561.method_43470("Missões de EV")) {

    private val guiWidth = 320
    private val guiHeight = 240

    // Background texture
    private val backgroundTexture = EVInfo.id("textures/gui/tela.png")
    private val detailsBackgroundTexture = EVInfo.id("textures/gui/informacoes.png") // Background for details panel

    private val titleWidth = 80 // Visual width for title
    private val titleHeight = 15 // Visual height for title

    private val detailsPanelTextureWidth = 170 // Width of informacoes.png
    private val detailsPanelTextureHeight = 140 // Height of informacoes.png

    // Scrollbar textures for the details panel
    private val scrollTrackTexture = EVInfo.id("textures/gui/scroll.png")
    private val scrollHandleTexture = EVInfo.id("textures/gui/scroll_bar.png") // This will be our handle
    private val scrollTrackTextureWidth = 6 // Width of the scroll.png image
    private val scrollTrackTextureHeight = 128 // Height of the scroll.png image
    private val scrollHandleTextureWidth = 6 // Width of the scroll_bar.png image
    private val scrollHandleTextureHeight = 15 // Height of the scroll_bar.png image


    private lateinit var missionListWidget: MissionListWidget
    private lateinit var acceptMissionButton: EVButtonWidget
    private lateinit var closeButton: EVButtonWidget

    internal var selectedMission: MissionInfo? = null

    /**
     * A pixel offset, always kept within 0..maxDetailsScrollY.
     */
    private var detailsScrollY = 0.0 // For the details panel (this GUI's own scrolling)
    private var maxDetailsScrollY = 0.0

    private val detailsScrollBarWidth = 6

    private var isDraggingScrollBar = false // State for details scroll bar dragging

    // List to store rendered item areas and their corresponding ItemStacks for tooltip rendering
    private val itemRewardTooltips = mutableListOf<TooltipArea>()

    // Data class to hold tooltip information for precise hover detection
    private data class TooltipArea(
        val x: Int,
        val y: Int,
        val width: Int,
        val height: Int,
        val stack: class_1799
    )

    override fun method_25426() {
        super.method_25426()

        // Integer centring of the 320x240 area. A 480-wide screen gives rootX = 80. Screens
        // narrower than 320 give a negative origin.
        val rootX = (field_22789 - guiWidth) / 2
        val rootY = (field_22790 - guiHeight) / 2

        // MissionListWidget's own background and scrollbar will be rendered internally.
        val listWidth = 110 // Visual width for the mission list
        val itemHeight = 25

        // Six rows of 25 px make a 150 px tall list.
        val listHeight = itemHeight * 6 // Room for 6 entries
        val listX = rootX + 15 // Final visual left edge of MissionListWidget
        val listY = rootY + 75

        missionListWidget = MissionListWidget(
            this,
            field_22787!!,
            listWidth, // Pass fixed width for entries
            listHeight, // Pass the overall height of the list
            listY,
            itemHeight, // Pass fixed entry height for positioning logic
            scrollTrackTexture,
            scrollHandleTexture
        )
        missionListWidget.method_46421(listX)

        payload.missions.forEach { mission ->
            missionListWidget.addMissionEntry(MissionEntry(missionListWidget, mission))
        }
        method_37063(missionListWidget)

        // Positioning for details panel and buttons, relative to rootX/rootY
        val detailsPanelX = rootX + 135

        val buttonHeight = 20
        val buttonWidth = 80
        // The buttons sit 10 px above the bottom edge: rootY + 240 - 20 - 10 = rootY + 210.
        val buttonY = rootY + guiHeight - buttonHeight - 10

        // Botão Fechar
        val closeButtonX = detailsPanelX + detailsPanelTextureWidth - buttonWidth - 5 // Right-aligned within the details panel width
        closeButton = EVButtonWidget(
            closeButtonX, // Dynamic X position
            buttonY, // Dynamic Y position
            buttonWidth,
            buttonHeight,
            class_2561.method_43470("Fechar"),
            EVInfo.id("textures/gui/close_button.png"),
            EVInfo.id("textures/gui/close_button.png")
        ) { this.method_25419() }
        method_37063(closeButton)

        // Botão Aceitar
        val acceptButtonX = detailsPanelX + detailsPanelTextureWidth - (buttonWidth * 2) - 5 - 5 // Left of the close button
        acceptMissionButton = EVButtonWidget(
            acceptButtonX, // Dynamic X position
            buttonY, // Dynamic Y position
            buttonWidth,
            buttonHeight,
            class_2561.method_43470("Aceitar Missão"),
            EVInfo.id("textures/gui/accept_button.png"),
            EVInfo.id("textures/gui/accept_button.png")
        ) {
            // Only INACTIVE missions are sent. The local state is not changed here, so the button
            // keeps its label until selectedMission is replaced.
            selectedMission?.let { mission ->
                if (mission.state == MissionState.INACTIVE) {
                    ClientPlayNetworking.send(AcceptMissionPayload(mission.id))
                }
            }
        }
        method_37063(acceptMissionButton)

        // The first entry is preselected so the details panel and button start filled in. With no
        // missions, the selection stays null and the button shows "-".
        if (payload.missions.isNotEmpty()) {
            val firstEntry = missionListWidget.method_25396().firstOrNull()
            missionListWidget.method_25313(firstEntry)
        } else {
            selectedMission = null
        }

        updateButtonState()
        calculateMaxScroll() // Initial calculation for details panel scroll
    }

    /**
     * Only INACTIVE enables the button. ACTIVE, COMPLETED and no selection all leave it disabled
     * with a status label.
     */
    private fun updateButtonState() {
        selectedMission?.let { mission ->
            when (mission.state) {
                MissionState.INACTIVE -> {
                    acceptMissionButton.field_22763 = true
                    acceptMissionButton.method_25355(class_2561.method_43470("Aceitar Missão"))
                }
                MissionState.ACTIVE -> {
                    acceptMissionButton.field_22763 = false
                    acceptMissionButton.method_25355(class_2561.method_43470("Em Progresso").method_27692(class_124.field_1054))
                }
                MissionState.COMPLETED -> {
                    acceptMissionButton.field_22763 = false
                    acceptMissionButton.method_25355(class_2561.method_43470("Concluída").method_27692(class_124.field_1060))
                }
            }
        } ?: run {
            acceptMissionButton.field_22763 = false
            acceptMissionButton.method_25355(class_2561.method_43470("-").method_27692(class_124.field_1063))
        }
    }

    // Intentionally empty; the background is drawn from render instead.
    override fun method_25420(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
    }

    override fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        // The parent background is drawn first so the textures below land on top of it. The
        // override of that method above is left empty.
        super.method_25420(context, mouseX, mouseY, delta)

        val rootX = (field_22789 - guiWidth) / 2
        val rootY = (field_22790 - guiHeight) / 2

        // Renderiza o fundo principal da GUI
        context.method_25290(
            backgroundTexture,
            rootX, rootY,
            0f, 0f,
            guiWidth, guiHeight,
            guiWidth, guiHeight
        )

        // Details Panel Background (informacoes.png)
        val detailsPanelX = rootX + 135
        val detailsPanelY = rootY + 69

        context.method_25290(
            detailsBackgroundTexture,
            detailsPanelX,
            detailsPanelY,
            0f, 0f,
            detailsPanelTextureWidth,
            detailsPanelTextureHeight,
            detailsPanelTextureWidth,
            detailsPanelTextureHeight
        )
        missionListWidget.method_25394(context, mouseX, mouseY, delta)
        super.method_25394(context, mouseX, mouseY, delta)

        // Elements of the details panel (using detailsPanelX and detailsPanelY as reference)
        val detailsContentStartX = detailsPanelX + 5
        val detailsContentStartY = detailsPanelY + 5
        // 170 minus 10 padding, the 6 px scrollbar and a 2 px gap gives 152 wide. The height is
        // 140 - 10 = 130.
        val detailsContentWidth = detailsPanelTextureWidth - 10 - detailsScrollBarWidth - 2
        val detailsContentHeight = detailsPanelTextureHeight - 10

        // This list is refilled by renderMissionDetails every frame. Clearing it first stops stale
        // areas from an earlier selection or offset from matching.
        itemRewardTooltips.clear()

        context.method_44379(
            detailsContentStartX, detailsContentStartY,
            detailsContentStartX + detailsContentWidth, detailsContentStartY + detailsContentHeight
        )

        context.method_51448().method_22903()
        // Everything between this push and the pop below is shifted up by the scroll offset. The
        // enclosing bounds are the 152x130 content area.
        context.method_51448().method_22904(0.0, -detailsScrollY, 0.0)

        // The placeholder is centred in the content area. It is drawn under the same shift, but
        // the offset is always 0 without a selection.
        if (selectedMission == null) {
            val text = class_2561.method_43470("Selecione uma missão.")
            context.method_51439(
                field_22793, text,
                detailsContentStartX + (detailsContentWidth - field_22793.method_27525(text)) / 2,
                detailsContentStartY + detailsContentHeight / 2 - field_22793.field_2000 / 2,
                0xA0A0A0, false
            )
        } else {
            val mission = selectedMission!!
            renderMissionDetails(context, mission, detailsContentStartX, detailsContentStartY, detailsContentWidth)
        }
        context.method_51448().method_22909()
        context.method_44380()

        // Barra de rolagem usando texturas PNG customizadas
        if (maxDetailsScrollY > 0) {
            val scrollBarX = detailsPanelX + detailsPanelTextureWidth - detailsScrollBarWidth - 5 // Within the panel, with some padding
            val scrollBarY = detailsPanelY + 5 // Start Y relative to panel
            val scrollBarHeight = detailsContentHeight // Height relative to the panel's content area

            // Renderiza o track (fundo) da barra de rolagem
            context.method_25293(
                scrollTrackTexture,
                scrollBarX,
                scrollBarY,
                detailsScrollBarWidth, // A largura de exibição da barra de rolagem (6)
                scrollBarHeight,
                0f, 0f, // u, v
                scrollTrackTextureWidth, // Largura real da textura (6)
                scrollTrackTextureHeight, // Altura real da textura (128 se não esticada)
                scrollTrackTextureWidth,
                scrollTrackTextureHeight
            )

            // Calcula a altura e posição do Handle (a parte de arrastar)
            val scrollableContentHeight = maxDetailsScrollY + detailsContentHeight
            val handleHeightRatio = detailsContentHeight / scrollableContentHeight
            val handleHeight = (scrollBarHeight * handleHeightRatio).coerceAtLeast(scrollHandleTextureHeight.toDouble())

            val handleScrollRatio = detailsScrollY / maxDetailsScrollY
            // At offset 0 the handle sits at the track top. At maxDetailsScrollY it sits 130 -
            // handleHeight lower.
            val handleY = scrollBarY + (handleScrollRatio * (scrollBarHeight - handleHeight))

            // Renderiza o Handle (o polegar da barra de rolagem)
            context.method_25293(
                scrollHandleTexture,
                scrollBarX,
                handleY.roundToInt(),
                detailsScrollBarWidth, // A largura de exibição do handle
                handleHeight.roundToInt(), // Altura do handle (calculada, mínimo 15)
                0f, 0f, // u, v
                scrollHandleTextureWidth, // Largura real da textura do handle (6)
                scrollHandleTextureHeight, // Altura real da textura do handle (15 se não esticada)
                scrollHandleTextureWidth, // Largura total da textura (6)
                scrollHandleTextureHeight // Altura total da textura (15)
            )
        }

        // Dicas de ferramenta para recompensas de item
        for (areaInfo in itemRewardTooltips) {
            // Tooltip areas are stored in unscrolled content coordinates, because they are
            // recorded while the content is shifted up. Adding the scroll offset brings the mouse
            // into the same space.
            val adjustedMouseY = mouseY + detailsScrollY.toInt()
            val scrollPaneCurrentY = detailsPanelY + 5
            val scrollPaneCurrentHeight = detailsPanelTextureHeight - 10

            // Verifica se o mouse está sobre a área de exibição da lista de recompensas
            if (mouseX >= detailsPanelX + 5 &&
                mouseX < detailsPanelX + 5 + detailsPanelTextureWidth - 10 - detailsScrollBarWidth &&
                mouseY >= scrollPaneCurrentY && mouseY < scrollPaneCurrentY + scrollPaneCurrentHeight &&
                mouseX >= areaInfo.x && mouseX < areaInfo.x + areaInfo.width &&
                adjustedMouseY >= areaInfo.y && adjustedMouseY < areaInfo.y + areaInfo.height
            ) {
                context.method_51446(field_22793, areaInfo.stack, mouseX, mouseY)
                break
            }
        }
    }

    private fun renderMissionDetails(context: class_332, mission: MissionInfo, startX: Int, startY: Int, maxWidth: Int): Int {
        var currentY = startY
        val lineHeight = field_22793.field_2000 + 1

        // Title
        val titleText = mission.displayName
        context.method_51439(
            field_22793, titleText,
            startX + (maxWidth - field_22793.method_27525(titleText)) / 2,
            currentY, 0xFFFFFF, false
        )
        currentY += lineHeight + 5

        // Description
        val descriptionLines = mission.description.toMutableList()
        // Examples are appended as one extra grey line and wrapped like the description.
        // calculateMaxScroll builds the same list.
        if (mission.examples.isNotEmpty()) {
            val exampleStr = mission.examples.joinToString(", ") { it.string }
            descriptionLines.add(class_2561.method_43470("(Spawns: $exampleStr)").method_27692(class_124.field_1080))
        }

        for (lineText in descriptionLines) {
            val wrappedLines = field_22793.method_1728(lineText, maxWidth)
            for (wrappedLine in wrappedLines) {
                context.method_51430(field_22793, wrappedLine, startX, currentY, 0xA0A0A0, false)
                currentY += lineHeight
            }
        }
        currentY += 5

        // Objective
        context.method_51439(field_22793, class_2561.method_43470("Objetivo:").method_27692(class_124.field_1054), startX, currentY, 0xFFFFFF, false)
        val progressText = class_2561.method_43470("${mission.currentProgress} / ${mission.requiredAmount}")
        context.method_51439(
            field_22793, progressText,
            startX + maxWidth - field_22793.method_27525(progressText), currentY, 0xFFFFFF, false
        )
        currentY += lineHeight + 2

        // Progress Bar
        val barX = startX
        val barY = currentY
        val barWidth = maxWidth
        val barHeight = 5

        // A black rectangle one pixel larger on every side frames the grey track.
        context.method_25294(barX - 1, barY - 1, barX + barWidth + 1, barY + barHeight + 1, 0xFF000000.toInt())
        context.method_25294(barX, barY, barX + barWidth, barY + barHeight, 0xFF505050.toInt())

        // A zero requiredAmount divides by 0f. With progress 0 this gives NaN, which passes
        // coerceIn unchanged and truncates to a width of 0, so no fill is drawn. A positive
        // progress gives Infinity, clamped to 1, so the bar is full. As a normal case, 3 of 10 on
        // a 152-wide bar is 45.6, truncated to 45.
        val progressPercent = (mission.currentProgress.toFloat() / mission.requiredAmount.toFloat()).coerceIn(0f, 1f)
        val progressBarWidth = (barWidth * progressPercent).toInt()

        if (progressBarWidth > 0) {
            val color = if (mission.state == MissionState.COMPLETED) 0xFF00FF00.toInt() else 0xFF55FF55.toInt()
            context.method_25294(barX, barY, barX + progressBarWidth, barY + barHeight, color)
        }
        currentY += barHeight + 8

        // Rewards
        context.method_51439(field_22793, class_2561.method_43470("Recompensas:").method_27692(class_124.field_1054), startX, currentY, 0xFFFFFF, false)
        currentY += lineHeight + 2

        for (reward in mission.rewards) {
            val itemX = startX + 5
            // The 16 px icon starts 4 px above the text baseline so it lines up with its label.
            // Each item row advances 18 px.
            val itemY = currentY - 4
            val iconWidth = 16
            val iconHeight = 16

            if (reward.itemIdentifier != null) {
                val item = class_7923.field_41178.method_17966(class_2960.method_60654(reward.itemIdentifier)).orElse(null)
                // A reward whose identifier does not resolve draws nothing and adds no height.
                if (item != null) {
                    val stack = class_1799(item)
                    context.method_51427(stack, itemX, itemY)
                    context.method_51439(field_22793, reward.description, itemX + 20, currentY, 0xFFFFFF, false)
                    itemRewardTooltips.add(TooltipArea(itemX, itemY, iconWidth, iconHeight, stack))
                    currentY += 18
                }
            } else {
                context.method_51439(field_22793, reward.description, itemX, currentY, 0xFFFFFF, false)
                currentY += lineHeight
            }
        }

        // This returns the total height drawn, measured from startY.
        return currentY - startY
    }

    /**
     * This repeats the vertical layout of renderMissionDetails step for step: title, wrapped
     * description plus the Spawns line, objective, bar, rewards heading, then 18 per item reward
     * that resolves, none per one that does not, and lineHeight per other reward. Any spacing
     * change there must be made here too, or the scroll range will not match what is drawn.
     */
    private fun calculateMaxScroll() {
        if (selectedMission == null) {
            maxDetailsScrollY = 0.0
            detailsScrollY = 0.0
            return
        }

        var simulatedCurrentY = 0
        val lineHeight = field_22793.field_2000 + 1
        // Use the text containment area for height calculation
        val scrollPaneHeight = detailsPanelTextureHeight - 10 // Panel's text area height (140 total - 10 for padding)
        val effectivePaneWidth = detailsPanelTextureWidth - 10 - detailsScrollBarWidth - 2 // Panel's text area width (170 total - 10 for padding - 6 for scrollbar - 2 for text padding)

        simulatedCurrentY += lineHeight + 5 // Title
        val mission = selectedMission!!
        val descriptionLines = mission.description.toMutableList()
        if (mission.examples.isNotEmpty()) {
            val exampleStr = mission.examples.joinToString(", ") { it.string }
            descriptionLines.add(class_2561.method_43470("(Spawns: $exampleStr)").method_27692(class_124.field_1080))
        }
        descriptionLines.forEach { lineText ->
            simulatedCurrentY += field_22793.method_1728(lineText, effectivePaneWidth).size * lineHeight
        }
        simulatedCurrentY += 5 // Spacing after description

        simulatedCurrentY += lineHeight + 2 // Objective text
        simulatedCurrentY += 5 + 8 // Progress bar height + spacing

        simulatedCurrentY += lineHeight + 2 // Rewards text
        mission.rewards.forEach { reward ->
            simulatedCurrentY += if (reward.itemIdentifier == null) lineHeight
                else if (class_7923.field_41178.method_17966(class_2960.method_60654(reward.itemIdentifier)).isPresent) 18 else 0
        }

        // For example, 200 px of content in the 130 px pane allows 70 px of scroll. Content of 130
        // px or less gives 0, which hides the scrollbar and lets wheel events fall through to the
        // list.
        maxDetailsScrollY = (simulatedCurrentY - scrollPaneHeight).coerceAtLeast(0).toDouble()
        // This keeps the current offset inside the new range when the content gets shorter.
        detailsScrollY = detailsScrollY.coerceIn(0.0, maxDetailsScrollY)
    }

    internal fun onMissionSelected(mission: MissionInfo?) {
        selectedMission = mission
        updateButtonState()
        // The offset is reset before calculateMaxScroll so a new mission always opens at the top.
        detailsScrollY = 0.0 // Reset scroll on new selection
        calculateMaxScroll()
    }

    override fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double): Boolean {
        val rootX = (field_22789 - guiWidth) / 2
        val rootY = (field_22790 - guiHeight) / 2
        val detailsPanelX = rootX + 135
        // This must match the panel Y used in render, or wheel, click and drag hit areas will be
        // offset from the drawn panel.
        val detailsPanelY = rootY + 69 // Matches the panel position used in render
        val detailsPanelWidth = detailsPanelTextureWidth // Panel's actual width
        val detailsPanelHeight = detailsPanelTextureHeight // Panel's actual height

        // Check if the mouse is over the details panel for its scrolling
        if (mouseX >= detailsPanelX && mouseX < detailsPanelX + detailsPanelWidth &&
            mouseY >= detailsPanelY && mouseY < detailsPanelY + detailsPanelHeight
        ) {
            if (maxDetailsScrollY > 0) {
                // Each wheel step moves 10 px, and a positive verticalAmount scrolls toward the
                // top. The event is consumed only when the panel can scroll. Otherwise it goes to
                // the mission list.
                detailsScrollY = (detailsScrollY - verticalAmount * 10).coerceIn(0.0, maxDetailsScrollY) // Scroll speed
                return true // Consume event
            }
        }

        // Otherwise pass the event to the mission list
        return missionListWidget.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)
    }

    // Handles details panel scrollbar clicks before passing the click to children
    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        val rootX = (field_22789 - guiWidth) / 2
        val rootY = (field_22790 - guiHeight) / 2
        val detailsPanelX = rootX + 135
        val detailsPanelY = rootY + 69 // Matches the panel position used in render
        val detailsPanelWidth = detailsPanelTextureWidth // Panel's actual width
        val detailsPanelHeight = detailsPanelTextureHeight // Panel's actual height

        val scrollBarX = detailsPanelX + detailsPanelWidth - detailsScrollBarWidth - 5
        val scrollBarContentY = detailsPanelY + 5
        val scrollBarContentHeight = detailsPanelHeight - 10 // Panel's internal height for handle calculation

        // Check if clicking the scroll bar
        if (maxDetailsScrollY > 0 && isMouseOverScrollBarArea(mouseX, mouseY, scrollBarX, scrollBarContentY, detailsScrollBarWidth, scrollBarContentHeight)) {
            isDraggingScrollBar = true

            // Calcula a altura do handle no clique inicial
            val scrollableContentHeight = maxDetailsScrollY + scrollBarContentHeight
            val handleHeightRatio = scrollBarContentHeight / scrollableContentHeight
            val handleHeight = (scrollBarContentHeight * handleHeightRatio).coerceAtLeast(scrollHandleTextureHeight.toDouble())

            // Mapeia a posição do clique Y na barra para a nova posição de scroll
            val clickPositionRatio = (mouseY - scrollBarContentY - (handleHeight / 2)) / (scrollBarContentHeight - handleHeight)
            detailsScrollY = (maxDetailsScrollY * clickPositionRatio).coerceIn(0.0, maxDetailsScrollY)

            return true // Consume the click
        }

        // Propagate to children (MissionListWidget, buttons)
        if (super.method_25402(mouseX, mouseY, button)) {
            return true
        }

        // If the click was within the details panel but not on the scroll bar or a button, consume it
        if (mouseX >= detailsPanelX && mouseX < detailsPanelX + detailsPanelWidth &&
            mouseY >= detailsPanelY && mouseY < detailsPanelY + detailsPanelHeight) {
            return true
        }

        return false // Didn't consume, let other handlers deal with it
    }

    // Handles details panel scrollbar dragging
    override fun method_25403(mouseX: Double, mouseY: Double, button: Int, deltaX: Double, deltaY: Double): Boolean {
        // Dragging continues only with button 0 while a scroll range exists. Otherwise the list
        // gets the event first.
        if (isDraggingScrollBar && button == 0 && maxDetailsScrollY > 0) {
            val rootY = (field_22790 - guiHeight) / 2
            val detailsPanelY = rootY + 69 // Matches the panel position used in render
            val scrollBarContentY = detailsPanelY + 5
            val scrollBarContentHeight = detailsPanelTextureHeight - 10 // Panel's internal height for handle calculation

            // Calcula a nova altura do handle e posição
            val scrollableContentHeight = maxDetailsScrollY + scrollBarContentHeight
            val handleHeightRatio = scrollBarContentHeight / scrollableContentHeight
            val handleHeight = (scrollBarContentHeight * handleHeightRatio).coerceAtLeast(scrollHandleTextureHeight.toDouble())

            val trackableHeight = scrollBarContentHeight - handleHeight

            // Mapeia o arrasto Y do mouse para a nova posição de scroll
            val dragPositionRatio = (mouseY - scrollBarContentY - (handleHeight / 2)) / trackableHeight
            detailsScrollY = (maxDetailsScrollY * dragPositionRatio).coerceIn(0.0, maxDetailsScrollY)

            return true // Consume the drag event
        }

        // Propagate to the mission list
        if (missionListWidget.method_25403(mouseX, mouseY, button, deltaX, deltaY)) {
            return true
        }

        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY)
    }

    // Stops details panel scrollbar dragging
    override fun method_25406(mouseX: Double, mouseY: Double, button: Int): Boolean {
        // Releasing button 0 always ends the drag, even when the pointer has left the track.
        if (button == 0) {
            isDraggingScrollBar = false
        }

        // Propagate to the mission list
        if (missionListWidget.method_25406(mouseX, mouseY, button)) {
            return true
        }

        return super.method_25406(mouseX, mouseY, button)
    }

    // Helper to check if mouse is over a specific scroll bar area
    private fun isMouseOverScrollBarArea(mouseX: Double, mouseY: Double, barX: Int, barY: Int, barWidth: Int, barHeight: Int): Boolean {
        return mouseX >= barX && mouseX < barX + barWidth &&
            mouseY >= barY && mouseY < barY + barHeight
    }

    // Helper to check if mouse is over a specific scroll bar handle
    private fun isMouseOverScrollBarHandle(mouseX: Int, mouseY: Int, handleX: Int, handleY: Int, handleWidth: Int, handleHeight: Int): Boolean {
        return mouseX >= handleX && mouseX < handleX + handleWidth &&
            mouseY >= handleY && mouseY < handleY + handleHeight
    }

    override fun method_25421(): Boolean = false
}
