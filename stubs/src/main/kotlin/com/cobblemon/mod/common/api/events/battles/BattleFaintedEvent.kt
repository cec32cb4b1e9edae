// Stand-in for Cobblemon 1.6's battle faint event, with the battle and the fainted battle Pokémon.
package com.cobblemon.mod.common.api.events.battles

import com.cobblemon.mod.common.pokemon.Pokemon
import net.minecraft.class_3222

class PokemonBattle(val players: List<class_3222>)

class BattlePokemon(val originalPokemon: Pokemon)

class BattleFaintedEvent(val battle: PokemonBattle, val killed: BattlePokemon)
