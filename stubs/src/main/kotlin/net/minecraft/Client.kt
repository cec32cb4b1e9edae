// Stand-in for Minecraft 1.21.1's client (intermediary names): screens, widgets, a fixed-width font and a draw context that records.
package net.minecraft

import host.Out
import kotlin.math.floor
import kotlin.math.max

class class_310 private constructor() {
    val field_1772 = class_327()
    var field_1724: class_746? = null
    var field_1755: class_437? = null

    fun method_1507(screen: class_437?) {
        field_1755 = screen
        // Every screen is sized to a fixed 480 by 270, whereas the game passes the window's scaled
        // size.
        screen?.method_25423(this, 480, 270)
        Out.line(if (screen == null) "[screen] closed" else "[screen] ${screen.title.string}")
    }

    /**
     * The task runs at once on the calling thread; the game queues it when the call comes from off
     * the render thread.
     */
    fun execute(task: Runnable) = task.run()

    companion object {
        private val instance = class_310()
        @JvmStatic
        fun method_1551() = instance
    }
}

/** Each character is 6 pixels wide and a line is 9 high. */
class class_327 {
    val field_2000 = 9

    fun method_27525(text: class_2561) = text.string.length * 6
    fun method_27523(text: String, width: Int) = text.take(max(0, width) / 6)

    /**
     * Wrapping breaks only at spaces, so a word wider than the width stays whole on its own line;
     * the game splits such a word.
     */
    fun method_1728(text: class_2561, width: Int): List<class_5481> {
        val lines = mutableListOf<String>()
        var line = ""
        for (word in text.string.split(' ')) {
            val longer = if (line.isEmpty()) word else "$line $word"
            if (line.isEmpty() || longer.length * 6 <= width) line = longer
            else {
                lines += line
                line = word
            }
        }
        return (lines + line).map { class_5481(it, text.method_10866()) }
    }
}

class class_4587 {
    private val stack = ArrayDeque<Pair<Double, Double>>()
    var dx = 0.0
    var dy = 0.0

    fun method_22903() = stack.addLast(dx to dy)
    fun method_22904(x: Double, y: Double, z: Double) {
        dx += x
        dy += y
    }
    fun method_22909() = stack.removeLast().let { dx = it.first; dy = it.second }
}

/** Records every draw, at its position after the matrix translation; a texture missing from the jar is marked MISSING. */
class class_332 {
    private val matrices = class_4587()
    val draws = mutableListOf<String>()

    private fun at(x: Int, y: Int) = "${x + matrices.dx.toInt()},${y + matrices.dy.toInt()}"
    private fun color(c: Int) = "#%06X".format(c and 0xFFFFFF)
    private fun texture(id: class_2960, x: Int, y: Int, w: Int, h: Int) {
        val missing = if (javaClass.classLoader.getResource("assets/${id.namespace}/${id.path}") == null) "MISSING " else ""
        draws += "texture $missing$id ${at(x, y)} ${w}x$h"
    }
    private fun text(string: String, style: class_2583, x: Int, y: Int, c: Int): Int {
        draws += "text \"$string\" ${at(x, y)} ${color(style.method_10973()?.method_27716() ?: c)}"
        return x + string.length * 6
    }

    fun method_51448() = matrices
    fun method_25290(id: class_2960, x: Int, y: Int, u: Float, v: Float, w: Int, h: Int, texW: Int, texH: Int) = texture(id, x, y, w, h)
    fun method_25293(id: class_2960, x: Int, y: Int, w: Int, h: Int, u: Float, v: Float, rw: Int, rh: Int, texW: Int, texH: Int) = texture(id, x, y, w, h)
    fun method_25294(x1: Int, y1: Int, x2: Int, y2: Int, c: Int) { draws += "fill ${at(x1, y1)} ${at(x2, y2)} ${color(c)}" }
    fun method_49601(x: Int, y: Int, w: Int, h: Int, c: Int) { draws += "border ${at(x, y)} ${w}x$h ${color(c)}" }
    fun method_27534(tr: class_327, t: class_2561, cx: Int, y: Int, c: Int) { text(t.string, t.method_10866(), cx - tr.method_27525(t) / 2, y, c) }
    fun method_27535(tr: class_327, t: class_2561, x: Int, y: Int, c: Int) = text(t.string, t.method_10866(), x, y, c)
    /**
     * The shadow flag is ignored, and the recorded text is the same with or without shadow.
     */
    fun method_51439(tr: class_327, t: class_2561, x: Int, y: Int, c: Int, shadow: Boolean) = text(t.string, t.method_10866(), x, y, c)
    fun method_51430(tr: class_327, t: class_5481, x: Int, y: Int, c: Int, shadow: Boolean) = text(t.string, t.style, x, y, c)
    fun method_51427(stack: class_1799, x: Int, y: Int) { draws += "item ${class_7923.field_41178.method_10221(stack.method_7909())} ${at(x, y)}" }
    fun method_51446(tr: class_327, stack: class_1799, x: Int, y: Int) { draws += "tooltip \"${stack.method_7964().string}\" ${at(x, y)}" }
    /**
     * Enabling and disabling the scissor does nothing here, so rows drawn outside a list's bounds
     * are still recorded.
     */
    fun method_44379(x1: Int, y1: Int, x2: Int, y2: Int) {}
    fun method_44380() {}
}

interface class_364 {
    fun method_25402(mouseX: Double, mouseY: Double, button: Int) = false
    fun method_25406(mouseX: Double, mouseY: Double, button: Int) = false
    fun method_25403(mouseX: Double, mouseY: Double, button: Int, deltaX: Double, deltaY: Double) = false
    fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double) = false
}

interface class_6379

abstract class class_437(val title: class_2561) : class_364 {
    private val children = mutableListOf<class_339>()
    var field_22789 = 0
    var field_22790 = 0
    var field_22787: class_310? = null
    lateinit var field_22793: class_327

    open fun method_25426() {}

    fun method_25423(client: class_310, width: Int, height: Int) {
        field_22787 = client
        field_22793 = client.field_1772
        field_22789 = width
        field_22790 = height
        children.clear()
        method_25426()
    }

    /**
     * The background is always this single flat fill, unlike the game's blurred or textured screen
     * background.
     */
    open fun method_25420(context: class_332, mouseX: Int, mouseY: Int, delta: Float) =
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010.toInt())

    open fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        method_25420(context, mouseX, mouseY, delta)
        children.forEach { it.method_25394(context, mouseX, mouseY, delta) }
    }

    open fun method_25419() = field_22787!!.method_1507(null)
    open fun method_25421() = true
    fun <T : class_339> method_37063(child: T) = child.also { children += it }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int) = children.any { it.method_25402(mouseX, mouseY, button) }
}

abstract class class_339(private var x: Int, private var y: Int, var field_22758: Int, var field_22759: Int, private var message: class_2561) :
    class_364, class_6379 {
    var field_22763 = true
    private var hovered = false

    fun method_46426() = x
    fun method_46427() = y
    fun method_46421(x: Int) { this.x = x }
    fun method_55442() = x + field_22758
    fun method_49606() = hovered
    fun method_25369() = message
    fun method_25355(message: class_2561) { this.message = message }

    protected fun inside(mouseX: Double, mouseY: Double) = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759

    abstract fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float)

    open fun method_25394(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        hovered = inside(mouseX.toDouble(), mouseY.toDouble())
        method_48579(context, mouseX, mouseY, delta)
    }

    open fun method_25348(mouseX: Double, mouseY: Double) {}

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int): Boolean {
        if (!field_22763 || button != 0 || !inside(mouseX, mouseY)) return false
        method_25348(mouseX, mouseY)
        return true
    }
}

abstract class class_4185(x: Int, y: Int, w: Int, h: Int, text: class_2561, private val onPress: class_4241, narration: class_7841) :
    class_339(x, y, w, h, text) {
    override fun method_25348(mouseX: Double, mouseY: Double) = onPress.onPress(this)

    fun interface class_4241 {
        fun onPress(button: class_4185)
    }

    class class_7841

    companion object {
        val field_40754 = class_7841()
    }
}

abstract class class_350<E : class_350.class_351<E>>(client: class_310, width: Int, height: Int, y: Int, private val itemHeight: Int) :
    class_339(0, y, width, height, class_2561.method_43470("")) {
    private val entries = mutableListOf<E>()
    private var selected: E? = null
    private var scrollAmount = 0.0
    private var headerHeight = 0

    fun method_25315(renderHeader: Boolean, headerHeight: Int) { this.headerHeight = if (renderHeader) headerHeight else 0 }
    fun method_25321(entry: E) = entries.size.also { entries += entry }
    open fun method_25313(entry: E?) { selected = entry }
    fun method_25334() = selected
    fun method_25396(): List<E> = entries
    open fun method_25322() = 220
    open fun method_25329() = method_55442() - 6
    fun method_25317() = entries.size * itemHeight + headerHeight
    fun method_25331() = max(0, method_25317() - (field_22759 - 4))
    fun method_25341() = scrollAmount
    open fun method_25320(context: class_332, mouseX: Int, mouseY: Int) {}

    private fun rowLeft() = method_46426() + field_22758 / 2 - method_25322() / 2 + 2
    private fun rowTop(index: Int) = method_46427() + 4 - scrollAmount.toInt() + index * itemHeight + headerHeight

    private fun entryAt(mouseX: Double, mouseY: Double): E? {
        val center = method_46426() + field_22758 / 2
        val m = floor(mouseY - method_46427()).toInt() - headerHeight + scrollAmount.toInt() - 4
        val inRow = mouseX >= center - method_25322() / 2 && mouseX <= center + method_25322() / 2
        return entries.getOrNull(m / itemHeight)?.takeIf { inRow && m >= 0 && inside(mouseX, mouseY) }
    }

    override fun method_48579(context: class_332, mouseX: Int, mouseY: Int, delta: Float) {
        val hoveredEntry = entryAt(mouseX.toDouble(), mouseY.toDouble())
        entries.forEachIndexed { index, entry ->
            val top = rowTop(index)
            if (top + itemHeight - 4 >= method_46427() && top <= method_46427() + field_22759)
                entry.method_25343(context, index, top, rowLeft(), method_25322(), itemHeight - 4, mouseX, mouseY, entry == hoveredEntry, delta)
        }
        method_25320(context, mouseX, mouseY)
    }

    override fun method_25402(mouseX: Double, mouseY: Double, button: Int) = entryAt(mouseX, mouseY)?.method_25402(mouseX, mouseY, button) ?: false

    override fun method_25401(mouseX: Double, mouseY: Double, horizontalAmount: Double, verticalAmount: Double): Boolean {
        scrollAmount = (scrollAmount - verticalAmount * itemHeight / 2.0).coerceIn(0.0, method_25331().toDouble())
        return true
    }

    abstract class class_351<E : class_351<E>> : class_364 {
        abstract fun method_25343(context: class_332, index: Int, y: Int, x: Int, entryWidth: Int, entryHeight: Int, mouseX: Int, mouseY: Int, hovered: Boolean, delta: Float)
    }
}

abstract class class_4265<E : class_4265.class_4266<E>>(client: class_310, width: Int, height: Int, y: Int, itemHeight: Int) :
    class_350<E>(client, width, height, y, itemHeight) {
    abstract class class_4266<E : class_4266<E>> : class_351<E>() {
        abstract fun method_25396(): List<class_364>
        abstract fun method_37025(): List<class_6379>
    }
}
