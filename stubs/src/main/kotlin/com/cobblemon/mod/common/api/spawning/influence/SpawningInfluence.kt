// Stand-in for Cobblemon 1.6's spawning influence.
package com.cobblemon.mod.common.api.spawning.influence

import com.cobblemon.mod.common.api.spawning.context.SpawningContext
import com.cobblemon.mod.common.api.spawning.detail.SpawnDetail

interface SpawningInfluence {
    fun isExpired() = false
    fun affectWeight(detail: SpawnDetail, ctx: SpawningContext, weight: Float) = weight
}
