/*
 * Declares four private top-level functions, each handing its two arguments unchanged to an `ov4`
 * method.
 */
@file:JvmName("k45")

package unnamed

private fun a(a:Int , b:Int) : Int
{
    return ov4.b(a, b)
}

private fun b(a:Long , b:Long) : Long
{
    return ov4.j(a, b)
}

private fun c(a:Int , b:Int) : Int
{
    return ov4.n(a, b)
}

private fun d(a:Long , b:Long) : Long
{
    return ov4.v(a, b)
}
