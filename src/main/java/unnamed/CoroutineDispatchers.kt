/*
 * Groups four dispatcher values as static members; Main re-reads on every access.
 */
package unnamed

object CoroutineDispatchers {

    @JvmStatic
    val Default = oc5.a()

    @JvmStatic
    val Main
        get() = pm5.c

    @JvmStatic
    val Unconfined = cg5.b

    @JvmStatic
    val IO = sn5.h.J0()

}
