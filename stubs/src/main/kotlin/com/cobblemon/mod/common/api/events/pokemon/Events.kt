// Stand-in for Cobblemon 1.6's capture and hatch events.
package com.cobblemon.mod.common.api.events.pokemon

import com.cobblemon.mod.common.api.pokemon.PokemonProperties
import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_3222

class PokemonCapturedEvent(val pokemon: Pokemon, val player: class_3222)

class HatchEggEvent {
    class Post(val egg: PokemonProperties, val player: class_3222)
}
