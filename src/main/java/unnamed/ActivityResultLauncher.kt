/*
 * Extensions that start launchers taking Void? or Unit without an argument, passing null or Unit.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat

fun ActivityResultLauncher<Void?>.launch(options: ActivityOptionsCompat? = null) {
    launch(null, options)
}

/**
 * Both overloads erase to the same JVM signature, so this one needs a distinct JVM name.
 */
@JvmName("launchUnit")
fun ActivityResultLauncher<Unit>.launch(options: ActivityOptionsCompat? = null) {
    launch(Unit, options)
}
