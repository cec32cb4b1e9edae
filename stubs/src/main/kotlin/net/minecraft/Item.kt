// Stand-in for Minecraft 1.21.1 (intermediary names): registries, items, stacks, use results and item groups.
package net.minecraft

import java.util.Optional
import java.util.function.Supplier

/** A registry; one with a default id, such as the item registry, answers an unknown id with that entry. */
class class_2378<T>(private val defaultId: class_2960? = null) {
    private val entries = LinkedHashMap<class_2960, T>()

    fun method_10223(id: class_2960): T? = entries[id] ?: defaultId?.let(entries::get)
    fun method_10221(value: T): class_2960? = entries.entries.firstOrNull { it.value == value }?.key
    fun method_17966(id: class_2960): Optional<T & Any> = Optional.ofNullable(entries[id])

    companion object {
        fun <V, T : V> method_10230(registry: class_2378<V>, id: class_2960, value: T): T {
            require(registry.entries.putIfAbsent(id, value) == null) { "Duplicate registration for $id" }
            return value
        }
    }
}

object class_7923 {
    /**
     * Because the default id is air, a lookup of an unregistered item id gives air rather than
     * null.
     */
    val field_41178 = class_2378<class_1792>(class_2960("minecraft", "air"))
    val field_44687 = class_2378<class_1761>()

    init {
        class_1802.field_8469
    }
}

open class class_1792(settings: class_1793) {
    private val maxCount = settings.maxCount

    fun method_7882() = maxCount
    fun method_7848(): class_2561 = class_7923.field_41178.method_10221(this)!!.let { class_2561.method_43469("item.${it.namespace}.${it.path}") }

    open fun method_7836(world: class_1937, user: class_1657, hand: class_1268) = class_1271.method_22430(user.method_5998(hand))
    open fun method_7851(stack: class_1799, context: class_9635, tooltip: MutableList<class_2561>, type: class_1836) {}
    open fun getRecipeRemainder(stack: class_1799): class_1799? = null

    class class_1793 {
        internal var maxCount = 64
        fun method_7889(count: Int) = apply { maxCount = count }
    }

    class class_9635
}

class class_1836

object class_1802 {
    private fun register(path: String) = class_2378.method_10230(class_7923.field_41178, class_2960("minecraft", path), class_1792(class_1792.class_1793()))

    val field_8469 = register("glass_bottle")

    init {
        // Only these few vanilla items, together with the glass bottle, are registered; any other
        // vanilla id resolves to air.
        listOf("air", "diamond", "emerald", "gold_ingot", "experience_bottle").forEach(::register)
    }
}

class class_1799(private val item: class_1792, private var count: Int = 1) {
    fun method_7909() = item
    fun method_7947() = count
    fun method_7934(amount: Int) { count -= amount }
    fun method_7964() = item.method_7848()
    override fun toString() = "${count}x ${class_7923.field_41178.method_10221(item)}"
}

enum class class_1269 { field_5812, field_5811, field_5814 }

enum class class_1268 { field_5808 }

class class_1271<T>(private val result: class_1269, private val value: T) {
    fun method_5466() = value
    fun method_5467() = result

    companion object {
        fun <T> method_22427(value: T) = class_1271(class_1269.field_5812, value)
        fun <T> method_22430(value: T) = class_1271(class_1269.field_5811, value)
        fun <T> method_22431(value: T) = class_1271(class_1269.field_5814, value)
    }
}

class class_1761(private val displayName: class_2561, private val entries: class_7914) {
    fun method_7737() = displayName

    /** The stacks the tab shows, collected from its entries as the game does when it opens. */
    fun method_47313(): List<class_1799> = mutableListOf<class_1799>().also { stacks ->
        entries.accept(class_8128(), class_7704 { stacks += class_1799(it) })
    }

    class class_7913 {
        private var displayName: class_2561 = class_2561.method_43470("")
        private var entries = class_7914 { _, _ -> }
        /**
         * The icon supplier is ignored, so the built tab keeps only its name and its entries.
         */
        fun method_47320(icon: Supplier<class_1799>) = this
        fun method_47321(name: class_2561) = apply { displayName = name }
        fun method_47317(collector: class_7914) = apply { entries = collector }
        fun method_47324() = class_1761(displayName, entries)
    }

    fun interface class_7914 {
        fun accept(context: class_8128, entries: class_7704)
    }

    fun interface class_7704 {
        fun method_45421(item: class_1792)
    }

    class class_8128
}
