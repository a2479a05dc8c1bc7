package unnamed;

import java.util.concurrent.Callable;

/**
 * Base tracer. {@link #getInstance()} returns the shared {@link NoopTracer}.
 */
public abstract class AbstractTracer {
	/**
	 * The only instance, since NoopTracer's constructor is private. getInstance always returns it.
	 */
	private static final NoopTracer NOOP_TRACER = new NoopTracer();

	public static AbstractTracer getInstance() {
		return NOOP_TRACER;
	}

	/**
	 * Returns the current span, or {@code ck4.e} when there is none.
	 */
	public final jk4 currentSpan() {
		jk4 currentSpan = dk4.b();
		// Never returns null: when no span is current, callers get ck4.e.
		return currentSpan == null ? ck4.e : currentSpan;
	}

	/**
	 * Creates a builder for a span with the given name, parented to the current span.
	 */
	public final kk4 startSpan(String name) {
		// The parent is whatever dk4.b() gives at call time, possibly null. Implementations must
		// accept a null parent.
		return startSpanWithParent(name, dk4.b());
	}

	/**
	 * Makes the given span current; the returned scope restores the previous one.
	 */
	@yb2
	public final fe4 makeCurrent(jk4 span) {
		return dk4.d(ef4.f(span, "span"), false);
	}

	public final Runnable wrapRunnable(final jk4 span,
																		 final Runnable runnable) {
		return dk4.e(span, false, runnable);
	}

	public final <C> Callable<C> wrapCallable(final jk4 span,
																						final Callable<C> callable) {
		return dk4.f(span, false, callable);
	}

	public abstract kk4 startSpanWithParent(String name, @gm4 jk4 parent);

	public abstract kk4 startSpanWithRemoteParent(String name,
																								 @gm4 lk4 remoteParent);

	/**
	 * Default implementation that delegates to {@code kk4.a}.
	 */
	public static final class NoopTracer extends AbstractTracer {

		private NoopTracer() {
		}

		@Override
		public kk4 startSpanWithParent(String name, @gm4 jk4 parent) {
			return kk4.a.i(name, parent);
		}

		@Override
		public kk4 startSpanWithRemoteParent(String name,
																				 @gm4 lk4 remoteParent) {
			return kk4.a.j(name, remoteParent);
		}
	}
}
