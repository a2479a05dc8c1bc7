/*
 * Static facade whose methods each pass their arguments unchanged to one call on te5 or se5 and
 * return whatever that call returns, holding no state and needing no call order. The letters do
 * not line up: A to D call te5.y, z, A and B, z calls te5.x, and only x and y go to se5, so any
 * change must keep this pairing. The methods marked level HIDDEN, namely c, f, i, n, o, q and r,
 * sit beside visible methods of similar shape.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

/**
 * The d1 array names the same two classes, se5 and te5, that the methods below call.
 */
@gp4(bv = {1, 0, 3}, d1 = {"se5", "te5"}, d2 = {}, k = 4, mv = {1, 5, 1})
public final class JobKt {
    public static final void A(@mx5 iw4 context) {
        te5.y(context);
    }

    public static final void B(@mx5 ne5 job) {
        te5.z(job);
    }

    @mx5
    public static final ne5 C(@mx5 iw4 context) {
        return te5.A(context);
    }

    public static final boolean D(@mx5 iw4 context) {
        return te5.B(context);
    }

    @ie5
    @mx5
    public static final od5 a(@mx5 e05<jr4> handler) {
        return te5.a(handler);
    }

    @mx5
    public static final ec5 b(@nx5 ne5 parent) {
        return te5.b(parent);
    }

    // c takes the same ne5 parent as b but returns ne5 rather than ec5, and calls te5.c instead of
    // te5.b.
    @ho4(level = jo4.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    @pz4(name = "Job")
    public static final ne5 c(ne5 parent) {
        return te5.c(parent);
    }

    // This is one of the nine methods taking mask and marker (d, e, j, k, l, t, u, v and w); each
    // passes both values through untouched and, unlike the rest, none is declared final.
    public static ec5 d(ne5 parent, int mask, Object marker) {
        return te5.d(parent, mask, marker);
    }

    public static ne5 e(ne5 parent, int mask, Object marker) {
        return te5.e(parent, mask, marker);
    }

    @ho4(level = jo4.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void f(iw4 context) {
        te5.f(context);
    }

    // g and p share one parameter list and differ only in whether they reach te5.g or te5.p; s
    // takes the same cause but with a job instead of a context.
    public static final void g(@mx5 iw4 context, @nx5 CancellationException cause) {
        te5.g(context, cause);
    }

    public static final void h(@mx5 ne5 job, @mx5 String message, @nx5 Throwable cause) {
        te5.h(job, message, cause);
    }

    @ho4(level = jo4.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final boolean i(iw4 context, Throwable cause) {
        return te5.i(context, cause);
    }

    public static void j(iw4 context, CancellationException cause, int mask, Object marker) {
        te5.j(context, cause, mask, marker);
    }

    public static void k(ne5 job, String message, Throwable cause, int mask, Object marker) {
        te5.k(job, message, cause, mask, marker);
    }

    public static boolean l(iw4 context, Throwable cause, int mask, Object marker) {
        return te5.l(context, cause, mask, marker);
    }

    @nx5
    public static final Object m(@mx5 ne5 job, @mx5 fw4<? super jr4> continuation) {
        return te5.m(job, continuation);
    }

    @ho4(level = jo4.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void n(iw4 context) {
        te5.n(context);
    }

    @ho4(level = jo4.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void o(iw4 context, Throwable cause) {
        te5.o(context, cause);
    }

    public static final void p(@mx5 iw4 context, @nx5 CancellationException cause) {
        te5.p(context, cause);
    }

    @ho4(level = jo4.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void q(ne5 job) {
        te5.q(job);
    }

    @ho4(level = jo4.HIDDEN, message = "Since 1.2.0, binary compatibility with versions <= 1.1.x")
    public static final void r(ne5 job, Throwable cause) {
        te5.r(job, cause);
    }

    public static final void s(@mx5 ne5 job, @nx5 CancellationException cause) {
        te5.s(job, cause);
    }

    public static void t(iw4 context, Throwable cause, int mask, Object marker) {
        te5.t(context, cause, mask, marker);
    }

    public static void u(iw4 context, CancellationException cause, int mask, Object marker) {
        te5.u(context, cause, mask, marker);
    }

    public static void v(ne5 job, Throwable cause, int mask, Object marker) {
        te5.v(job, cause, mask, marker);
    }

    public static void w(ne5 job, CancellationException cause, int mask, Object marker) {
        te5.w(job, cause, mask, marker);
    }

    // x returns nothing, while y returns the od5 handle that se5.b produces; both pair a Future
    // with their first argument.
    public static final void x(@mx5 rb5<?> continuation, @mx5 Future<?> future) {
        se5.a(continuation, future);
    }

    @ie5
    @mx5
    public static final od5 y(@mx5 ne5 job, @mx5 Future<?> future) {
        return se5.b(job, future);
    }

    @mx5
    public static final od5 z(@mx5 ne5 job, @mx5 od5 handle) {
        return te5.x(job, handle);
    }
}
