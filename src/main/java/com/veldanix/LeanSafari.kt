/*
 * Logs a single info message through an SLF4J logger when the mod initializes.
 */
package com.veldanix

import net.fabricmc.api.ModInitializer

import org.slf4j.LoggerFactory

object LeanSafari : ModInitializer {
    private val logger = LoggerFactory.getLogger("leansafari")
    override fun onInitialize() {
        logger.info("Hello Fabric world!")
    }
}
