package com.veldanix.lures.common.api

import net.minecraft.class_1657

/**
 * Public API for the lures.
 *
 * Other code plugs its activation logic in through [hooks]; the default
 * implementation declines every activation.
 */
object LureApi {
    /** Hooks consulted by LureItem. Swap in an implementation to enable activation. */
    var hooks: LureHooks = object : LureHooks {
        // Default refusal, so LureItem leaves the stack untouched until hooks are replaced.
        override fun activateLure(player: class_1657, typeName: String): Boolean = false
    }
}
