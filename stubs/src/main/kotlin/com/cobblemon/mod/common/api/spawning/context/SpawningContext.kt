// Stand-in for Cobblemon 1.6's spawning context.
package com.cobblemon.mod.common.api.spawning.context

class SpawningContext
