/*
 * Holds three nullable credit counts: available, holding and temporary holding.
 */
package com.fentenex.domain

data class Credit(
    val available: Int? = null,
    val holding: Int? = null,
    val holdingTemporary: Int? = null
)
