package app.livedata

import androidx.fragment.app.z0
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.w_2
import java.util.concurrent.atomic.AtomicBoolean

class OneShotLiveData<T> : w_2<T>() {
	private val pending = AtomicBoolean()

	override fun e(owner: LifecycleOwner, observer: Observer<in T>) {
		super.e(owner, observer)
	}

	override fun j(value: T) {
		pending.set(true)
		super.j(value)
	}

	// Each value that is set reaches the observer at most once
	fun observeOnce(owner: z0, observer: Observer<in T>) {
		super.e(owner,
			Observer<T> { o ->
				if (pending.compareAndSet(true, false)) {
					observer.onChanged(o)
				}
			})
	}
}
