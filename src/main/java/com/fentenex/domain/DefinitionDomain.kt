/*
 * Groups a list of definitions with nullable credit, bid-rate and admin-parameter values.
 */
package com.fentenex.domain

import java.util.ArrayList

data class DefinitionDomain(
    val definitions: ArrayList<Definition>? = null,
    val holdCredit: Int? = null,
    val bidRate: Int? = null,
    val canSetAdminParams: Boolean? = null
)
