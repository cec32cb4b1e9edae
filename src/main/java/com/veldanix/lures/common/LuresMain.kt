/*
 * Lures entry point: it registers the lure items and then the item group in every environment. It
 * starts server-side lure handling only on a dedicated server.
 */
package com.veldanix.lures.common

import com.veldanix.lures.common.item.LureItemGroup
import com.veldanix.lures.common.item.LureItems
import com.veldanix.lures.server.LuresServer

import net.fabricmc.api.EnvType
import net.fabricmc.api.ModInitializer
import net.fabricmc.loader.api.FabricLoader

class LuresMain : ModInitializer {
    override fun onInitialize() {
        LureItems.register()
        LureItemGroup.register()
        if (FabricLoader.getInstance().environmentType == EnvType.SERVER) {
            LuresServer.init()
        }
    }
}
