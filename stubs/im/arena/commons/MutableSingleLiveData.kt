// Stand-in for the maker's commons library (not available here): a MutableLiveData whose values
// reach each observer once; an observer added later does not get the value set before it came.
package im.arena.commons

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class MutableSingleLiveData<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        var delivered = version
        super.observe(owner) { value ->
            if (delivered < version) {
                delivered = version
                observer.onChanged(value)
            }
        }
    }
}
