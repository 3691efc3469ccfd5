/*
 * Selects the first parent value equal to rowValue, stores its id on the child definition and
 * matches the child definitions; with no match or null values nothing changes.
 */
package com.fentenex.mymarket

import com.fentenex.domain.Definition

suspend fun EditMarketItemFragment.matchParentDefinition(parentDef:Definition, def:Definition) {
    val pValue = parentDef.values?.firstOrNull { v -> v.value == parentDef.rowValue }
    if (pValue != null){
        def.selectedParentValueId = pValue.id
        pValue.isSelected = true
        matchChildDefinitions(def,pValue)
    }
}
