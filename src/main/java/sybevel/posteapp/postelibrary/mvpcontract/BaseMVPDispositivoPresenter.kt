/*
 * Lifecycle-aware base for presenters: as a LifecycleObserver it receives ON_PAUSE through the
 * annotated onViewPause, which walks a private map from LiveData to Observer. Subclasses fix the
 * view type through the contravariant parameter T.
 */
package sybevel.posteapp.postelibrary.mvpcontract

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.Observer
import android.arch.lifecycle.OnLifecycleEvent

abstract class BaseMVPDispositivoPresenter<in T : Any> : LifecycleObserver {
    private val observers: Map<LiveData<Any>, Observer<out Any>> = HashMap()

    // Only looks up the observer registered for each LiveData
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected fun onViewPause() {
        observers.keys.map { liveData ->
            val observer: Observer<out Any>? = observers[liveData]
        }
    }
}
