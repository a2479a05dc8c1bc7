package unnamed

import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Scope cached on this object; on first use it is created with a [SupervisorJob] on
 * [Dispatchers.Main] (immediate), stored once and registered.
 */
val vu.coroutineScope: wu
    get() {
        // If another thread stores a scope first, the compare-and-set fails and the next pass
        // returns that scope, so only one is ever registered.
        while (true) {
            val existing = a_4.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(
                this,
                SupervisorJob() + Dispatchers.Main.immediate
            )
            if (a_4.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
        }
    }
