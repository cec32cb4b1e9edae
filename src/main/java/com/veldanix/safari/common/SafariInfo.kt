/*
 * Holds MOD_ID and pairs it with a path through class_2960.method_60655.
 */
package com.veldanix.safari.common

import net.minecraft.class_2960

object SafariInfo {
    const val MOD_ID = "safari"

    fun id(path: String): class_2960 {
        return class_2960.method_60655(MOD_ID, path)
    }
}
