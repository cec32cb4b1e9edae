// Stand-in for Fabric API's event: listeners in order of registration, called through one invoker.
package net.fabricmc.fabric.api.event

class Event<T>(private val factory: (List<T>) -> T) {
    private val listeners = mutableListOf<T>()

    fun register(listener: T) {
        listeners += listener
    }

    fun invoker() = factory(listeners)
}
