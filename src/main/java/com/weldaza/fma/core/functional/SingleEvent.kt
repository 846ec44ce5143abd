package com.weldaza.fma.core.functional

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/** A LiveData whose value reaches a lifecycle observer once: an event, not a state to replay. */
class SingleEvent<T> : MutableLiveData<T>() {

    /**
     * Set by every setValue and cleared by the first delivery. Because observers share it, each
     * value reaches only one of them.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            // An observer that arrives after setValue still gets the pending value once, when
            // LiveData replays it on activation.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }
}
