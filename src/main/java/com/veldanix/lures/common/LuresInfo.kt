/*
 * Holds the lures mod id, used as the item id namespace and the tooltip key prefix.
 */
package com.veldanix.lures.common

object LuresInfo {
    const val MOD_ID = "lures"
}
