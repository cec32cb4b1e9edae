package com.veldanix.lures.common.api

import net.minecraft.class_1657

/**
 * Integration point used by [com.veldanix.lures.common.item.LureItem] when a
 * player right-clicks with a lure. Replace [LureApi.hooks] with an
 * implementation to handle activations.
 */
interface LureHooks {
    /**
     * Called on the server when [player] activates a lure of the given elemental
     * [typeName] (e.g. "fire"). Return true to accept and consume the lure; false
     * to refuse it.
     */
    fun activateLure(player: class_1657, typeName: String): Boolean
}
