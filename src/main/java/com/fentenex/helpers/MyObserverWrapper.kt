package com.fentenex.helpers

import androidx.lifecycle.Observer

/**
 * observerVersion is the last SingleEventLiveData version this observer got; a new wrapper made
 * with the old one's version skips the values already seen.
 */
class MyObserverWrapper<T>(private val observer: Observer<T>, var observerVersion: Int = 0) : Observer<T> {

    override fun onChanged(value: T) = observer.onChanged(value)
}
