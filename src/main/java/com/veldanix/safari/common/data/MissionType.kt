/*
 * Lists the two mission kinds, CAPTURA and DERROTA.
 */
package com.veldanix.safari.common.data

enum class MissionType {
    CAPTURA,
    DERROTA
}
