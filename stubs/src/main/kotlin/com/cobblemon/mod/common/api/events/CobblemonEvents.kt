// Stand-in for Cobblemon 1.6's events: observables that handlers subscribe to, and cancellable events.
package com.cobblemon.mod.common.api.events

import com.cobblemon.mod.common.api.events.battles.BattleFaintedEvent
import com.cobblemon.mod.common.api.events.entity.SpawnEvent
import com.cobblemon.mod.common.api.events.pokemon.HatchEggEvent
import com.cobblemon.mod.common.api.events.pokemon.PokemonCapturedEvent
import com.cobblemon.mod.common.api.events.pokemon.evolution.EvolutionCompleteEvent
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity

class EventObservable<T> {
    private val handlers = mutableListOf<(T) -> Unit>()

    /**
     * Handlers run in subscription order with no priority, and nothing is returned, unlike
     * Cobblemon's subscribe.
     */
    fun subscribe(handler: (T) -> Unit) {
        handlers += handler
    }

    internal fun emit(event: T) = handlers.forEach { it(event) }
}

open class Cancelable {
    var isCanceled = false
        private set

    fun cancel() {
        isCanceled = true
    }
}

object CobblemonEvents {
    val POKEMON_CAPTURED = EventObservable<PokemonCapturedEvent>()
    val BATTLE_FAINTED = EventObservable<BattleFaintedEvent>()
    val HATCH_EGG_POST = EventObservable<HatchEggEvent.Post>()
    val EVOLUTION_COMPLETE = EventObservable<EvolutionCompleteEvent>()
    val POKEMON_ENTITY_SPAWN = EventObservable<SpawnEvent<PokemonEntity>>()
}
