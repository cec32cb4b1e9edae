/*
 * The four kinds of event a mission can count toward.
 */
package com.veldanix.ev.common.data

enum class MissionType {
    DERROTA, CAPTURA, ECLOSAO, EVOLUCAO
}
