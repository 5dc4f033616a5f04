package app.livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class OneShotLiveData<T> : MutableLiveData<T>() {
	private val pending = AtomicBoolean()

	override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
		super.observe(owner, observer)
	}

	override fun setValue(value: T?) {
		// View models set results from their IO coroutines; the value reaches the main thread.
		if (Looper.myLooper() != Looper.getMainLooper()) return postValue(value)
		pending.set(true)
		super.setValue(value)
	}

	// Each value that is set reaches the observer at most once
	fun observeOnce(owner: LifecycleOwner, observer: Observer<in T>) {
		super.observe(owner,
			Observer<T> { o ->
				if (pending.compareAndSet(true, false)) {
					observer.onChanged(o)
				}
			})
	}

	/** [observeOnce] with a plain function. */
	fun observeEvent(owner: LifecycleOwner, block: (T) -> Unit) {
		observeOnce(owner) { block(it) }
	}

	/** Every non-null value, each time the owner is active. */
	fun observeNotNull(owner: LifecycleOwner, block: (T & Any) -> Unit) {
		observe(owner) { it?.let(block) }
	}

	/** [setValue] under the name callers use. */
	fun emit(value: T) {
		setValue(value)
	}
}
