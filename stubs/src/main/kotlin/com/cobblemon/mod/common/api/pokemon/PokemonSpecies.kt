// Stand-in for Cobblemon 1.6's species registry, holding a small table of real species data, and Pokémon properties.
package com.cobblemon.mod.common.api.pokemon

import com.cobblemon.mod.common.api.pokemon.stats.Stats
import com.cobblemon.mod.common.api.types.ElementalTypes
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity
import com.cobblemon.mod.common.pokemon.FormData
import com.cobblemon.mod.common.pokemon.Pokemon
import com.cobblemon.mod.common.pokemon.Species
import net.minecraft.class_1937

object PokemonSpecies {
    private val stats = mapOf("hp" to Stats.HP, "atk" to Stats.ATTACK, "def" to Stats.DEFENCE, "spa" to Stats.SPECIAL_ATTACK, "spd" to Stats.SPECIAL_DEFENCE, "spe" to Stats.SPEED)

    /** Name, types, EV yield and labels. */
    val species = """
        Bulbasaur grass,poison spa1
        Ivysaur grass,poison spa1,spd1
        Charmander fire spe1
        Charmeleon fire spa1,spe1
        Charizard fire,flying spa3
        Squirtle water def1
        Caterpie bug hp1
        Pidgey normal,flying spe1
        Rattata normal spe1
        Pikachu electric spe2
        Raichu electric spe3
        Vulpix fire spe1
        Growlithe fire atk1
        Machop fighting atk1
        Geodude rock,ground def1
        Gastly ghost,poison spa1
        Magikarp water spe1
        Gyarados water,flying atk2
        Eevee normal spd1
        Dratini dragon atk1
        Articuno ice,flying spd3 legendary
        Zapdos electric,flying spa3 legendary
        Moltres fire,flying spa3 legendary
        Mewtwo psychic spa3 legendary
    """.trimIndent().lines().map { line ->
        val words = line.split(' ')
        val yields = words[2].split(',').associate { stats.getValue(it.dropLast(1)) to it.takeLast(1).toInt() }
        Species(words[0], words[1].split(',').map { ElementalTypes.get(it)!! }, FormData(yields), words.drop(3).toSet())
    }
    /**
     * Every species in the table counts as implemented here.
     */
    val implemented get() = species

    /** Looks a species up by its identifier, which is its name in lower case. */
    fun getByName(name: String) = species.firstOrNull { it.name.lowercase() == name }
}

class PokemonProperties {
    var species: String? = null

    fun createEntity(world: class_1937) = PokemonEntity(world, create())
    fun create() = Pokemon().also { it.species = PokemonSpecies.getByName(species!!) ?: throw IllegalArgumentException("No species $species") }

    companion object {
        /**
         * Only the first word without '=' is kept, as the species; every key=value property is
         * dropped, unlike Cobblemon's parse, which applies them.
         */
        fun parse(text: String) = PokemonProperties().apply { species = text.split(' ').firstOrNull { '=' !in it } }
    }
}
