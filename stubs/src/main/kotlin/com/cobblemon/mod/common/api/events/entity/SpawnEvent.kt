// Stand-in for Cobblemon 1.6's cancellable entity spawn event.
package com.cobblemon.mod.common.api.events.entity

import com.cobblemon.mod.common.api.events.Cancelable
import com.cobblemon.mod.common.api.spawning.context.SpawningContext
import net.minecraft.class_1297

class SpawnEvent<T : class_1297>(val entity: T, val ctx: SpawningContext) : Cancelable()
