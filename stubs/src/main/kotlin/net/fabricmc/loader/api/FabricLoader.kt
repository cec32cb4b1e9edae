// Stand-in for Fabric Loader: the side it runs on and the config folder; the host sets both.
package net.fabricmc.loader.api

import net.fabricmc.api.EnvType
import java.nio.file.Path

class FabricLoader internal constructor(val environmentType: EnvType, val configDir: Path) {
    companion object {
        internal lateinit var instance: FabricLoader
        fun getInstance() = instance
    }
}
