/*
 * Associates the lowercase constants hide, active and passive with integer codes 0 to 2.
 */
package com.fentenex.market

enum class ComplainType(val value :Int) {
    hide(0),
    active(1),
    passive(2)
}
