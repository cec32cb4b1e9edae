/*
 * Builds identifiers whose namespace is the mod ID and whose path is given.
 */
package com.veldanix.ev.common

import net.minecraft.class_2960

object EVInfo {
    const val MOD_ID = "evs"

    fun id(path: String): class_2960 {
        return class_2960.method_60655(MOD_ID, path)
    }
}
