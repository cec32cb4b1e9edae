/*
 * Builds and registers one creative tab. Its icon is the first item in LureItems.LURES, and its
 * entries are every key of that map in map order, so LURES must not be empty when the icon is
 * built.
 */
package com.veldanix.lures.common.item

import com.veldanix.lures.common.LuresInfo.MOD_ID

import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroup
import net.minecraft.class_1799
import net.minecraft.class_2378
import net.minecraft.class_2561
import net.minecraft.class_2960
import net.minecraft.class_7923

/** The creative tab lures:lures, holding every registered lure. */
object LureItemGroup {
    fun register() {
        val group = FabricItemGroup.builder()
            .method_47320 { class_1799(LureItems.LURES.keys.first()) }
            .method_47321(class_2561.method_43469("itemGroup.$MOD_ID.lures"))
            .method_47317 { _, entries -> LureItems.LURES.keys.forEach(entries::method_45421) }
            .method_47324()
        class_2378.method_10230(class_7923.field_44687, class_2960.method_60655(MOD_ID, "lures"), group)
    }
}
