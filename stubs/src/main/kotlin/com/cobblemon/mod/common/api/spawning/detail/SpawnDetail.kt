// Stand-in for Cobblemon 1.6's spawn details: one Pokémon spawn and its base weight.
package com.cobblemon.mod.common.api.spawning.detail

import com.cobblemon.mod.common.api.pokemon.PokemonProperties

open class SpawnDetail {
    val weight = 1f
}

class PokemonSpawnDetail(val pokemon: PokemonProperties) : SpawnDetail()
