package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Contains methods related to reflection.
 *
 */
@Internal
public final class Reflections {
	/**
	 * Static helpers only; no instances.
	 */
	private Reflections() {
	}

	public static String packageNameOf(Class<?> clazz) {
		return parentPackage(clazz.getName());
	}

	public static String parentPackage(String name) {
		final int index = name.lastIndexOf('.');
		// A name with no dot yields the empty string, so "a.b.C" gives "a.b" and "C" gives "".
		return index < 0 ? "" : name.substring(0, index);
	}

	public static void initializeClasses(Class<?>... classes) {
		for (Class<?> cls : classes) {
			try {
				// Passing true makes the class's static initializers run now. The class object
				// already exists, so ClassNotFoundException is treated as impossible.
				Class.forName(cls.getName(), true, cls.getClassLoader());
			} catch (ClassNotFoundException ex) {
				throw new AssertionError(ex);
			}
		}
	}

	/**
	 * Returns a new proxy for the specified interface.
	 *
	 * @param type the interface to get a proxy instance of.
	 * @param handler the invocation handler represented by the proxy
	 * @return the new proxy
	 */
	public static <T> T newProxy(Class<T> type, InvocationHandler handler) {
		Preconditions4.checkNotNull(handler);
		Preconditions4.checkArgument(type.isInterface(), "%s is not an interface", type);
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, handler));
	}
}
