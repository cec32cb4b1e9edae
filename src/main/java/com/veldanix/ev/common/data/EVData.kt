/*
 * Turns an EVStat into a title-cased display name, such as "Special Attack".
 */
package com.veldanix.ev.common.data

import java.util.Locale

/**
 * Converts a <code>EVStat</code> to a human-readable display name
 */
fun EVStat.toDisplayString(): String {
    // Without this check, HP would come out as "Hp".
    if(this == EVStat.HP) return "HP"

    return this.name.split('_').joinToString(" ") {
        val low = it.lowercase(Locale.getDefault())

        low.replaceFirstChar { first ->
            if (first.isLowerCase()) first.titlecase(Locale.getDefault()) else first.toString()
        }
    }
}
