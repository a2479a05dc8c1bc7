/*
 * Contract for a chained writer: each method returns a ValueWriter for the next call and may throw
 * IOException. Values go in under a pl2 key or a String name; the String-name putBoolean,
 * putDouble, putLong, putInt and putObject are deprecated, while putKey(String) is not, putFloat
 * takes only a pl2 key and putValue takes none.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter {

	@o1
	ValueWriter putBoolean(@o1 pl2 key, boolean value) throws IOException;

	@Deprecated
	@o1
	ValueWriter putBoolean(@o1 String name, boolean value) throws IOException;

	@o1
	ValueWriter putDouble(@o1 pl2 key, double value) throws IOException;

	@Deprecated
	@o1
	ValueWriter putDouble(@o1 String name, double value) throws IOException;

	@o1
	ValueWriter putLong(@o1 pl2 key, long value) throws IOException;

	@Deprecated
	@o1
	ValueWriter putLong(@o1 String name, long value) throws IOException;

	@o1
	ValueWriter putInt(@o1 pl2 key, int value) throws IOException;

	@Deprecated
	@o1
	ValueWriter putInt(@o1 String name, int value) throws IOException;

	@o1
	ValueWriter putObject(@o1 pl2 key, @p1 Object value) throws IOException;

	@o1
	ValueWriter putFloat(@o1 pl2 key, float value) throws IOException;

	@Deprecated
	@o1
	ValueWriter putObject(@o1 String name, @p1 Object value) throws IOException;

	@o1
	ValueWriter putValue(@p1 Object value) throws IOException;

	@o1
	ValueWriter putKey(@o1 String name) throws IOException;

	@o1
	ValueWriter putKey(@o1 pl2 key) throws IOException;
}
