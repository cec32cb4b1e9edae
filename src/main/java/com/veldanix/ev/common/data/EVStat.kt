package com.veldanix.ev.common.data

/**
 * Enum for the various stats associated with pokemon's EVs
 */
enum class EVStat {
    /**
     * Display names come from these constant names, so renaming a constant changes its displayed
     * text.
     */
    HP,
    ATTACK,
    DEFENSE,
    SPECIAL_ATTACK,
    SPECIAL_DEFENSE,
    SPEED
}
