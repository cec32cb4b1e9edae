/*
 * Three states a mission can be in, from inactive to completed.
 */
package com.veldanix.ev.common.data

enum class MissionState {
    INACTIVE, ACTIVE, COMPLETED
}
