// Stand-in for Cobblemon 1.6's Pokémon entity.
package com.cobblemon.mod.common.entity.pokemon

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_1297
import net.minecraft.class_1937

/**
 * The world argument is ignored, unlike Cobblemon's entity.
 */
class PokemonEntity(world: class_1937, val pokemon: Pokemon) : class_1297() {
    override fun method_5477() = pokemon.species.translatedName
}
