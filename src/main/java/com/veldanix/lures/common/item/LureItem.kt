/*
 * Defines the item for one elemental lure. Using it asks LureApi.hooks to accept the activation
 * and, if the hook accepts, removes one lure from the held stack. Its tooltip shows the elemental
 * type's display name, tinted with that type's hue. Using it in a recipe leaves one fixed item
 * behind.
 */
package com.veldanix.lures.common.item

import com.cobblemon.mod.common.api.types.ElementalTypes
import com.veldanix.lures.common.LuresInfo.MOD_ID
import com.veldanix.lures.common.api.LureApi

import net.minecraft.class_124
import net.minecraft.class_1268
import net.minecraft.class_1271
import net.minecraft.class_1657
import net.minecraft.class_1792
import net.minecraft.class_1799
import net.minecraft.class_1802
import net.minecraft.class_1836
import net.minecraft.class_1937
import net.minecraft.class_2561
import net.minecraft.class_2583

/**
 * A consumable lure of one elemental type. [typeName] is the lowercase
 * elemental type (e.g. "fire"). Activation is delegated to [LureApi.hooks];
 * see [com.veldanix.lures.common.api.LureHooks] for wiring.
 */
class LureItem(private val typeName: String) : class_1792(class_1792.class_1793().method_7889(16)) {

    override fun method_7836(world: class_1937, user: class_1657, hand: class_1268): class_1271<class_1799> {
        val stack = user.method_5998(hand)
        // The hook is consulted only when world.field_9236 is false, so activation logic never
        // runs where that flag is set.
        if (!world.field_9236) {
            val accepted = LureApi.hooks.activateLure(user, typeName)
            if (accepted) {
                // Players whose method_31549().field_7477 flag is set keep the lure. Everyone else
                // loses one item from the held stack.
                if (!user.method_31549().field_7477) stack.method_7934(1)
                return class_1271.method_22427(stack)
            }
        }
        // Reached on refusal, or when field_9236 is true, and the stack comes back untouched.
        return class_1271.method_22431(stack)
    }

    override fun method_7851(
        stack: class_1799,
        context: class_1792.class_9635,
        tooltip: MutableList<class_2561>,
        type: class_1836
    ) {
        // A type name unknown to ElementalTypes.get yields null, so no tooltip line is added
        // instead of failing.
        ElementalTypes.get(typeName)?.let { elemental ->
            tooltip.add(
                class_2561.method_43469("item.$MOD_ID.lure.tooltip",
                    class_2561.method_43470(elemental.displayName.string)
                        .method_10862(class_2583.field_24360.method_36139(elemental.hue))
                ).method_27692(class_124.field_1080)
            )
        }
    }

    /**
     * Any recipe use of a lure leaves one class_1802.field_8469 in its place, whatever the input
     * stack holds.
     */
    override fun getRecipeRemainder(stack: class_1799): class_1799 = class_1799(class_1802.field_8469)
}
