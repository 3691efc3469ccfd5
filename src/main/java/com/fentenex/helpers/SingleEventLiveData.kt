package com.fentenex.helpers

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Counts the values set. A MyObserverWrapper gets each value only once: a value no newer than its
 * observerVersion is not delivered again when it observes anew (as a re-created view does).
 */
class SingleEventLiveData<T> : MutableLiveData<T>() {
    private var version = 0
    private val wrappers = HashMap<Observer<in T>, Observer<in T>>()

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = Observer<T> { value ->
            if (observer !is MyObserverWrapper<*>) observer.onChanged(value)
            else if (observer.observerVersion < version) {
                observer.observerVersion = version
                observer.onChanged(value)
            }
        }
        wrappers[observer] = wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper: Observer<in T> = wrappers.remove(observer) ?: observer
        wrappers.values.remove(observer)
        super.removeObserver(wrapper)
    }
}
