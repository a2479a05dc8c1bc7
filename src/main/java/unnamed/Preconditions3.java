/*
 * Static checks that throw NullPointerException, IllegalStateException, IllegalArgumentException
 * or IndexOutOfBoundsException when a condition fails. The message comes from String.valueOf or
 * from the private format helper. The class cannot be instantiated.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 前置条件检查工具类
 */
public final class Preconditions3 {

  private Preconditions3() {}

  /**
   * Returns the reference unchanged when it is non-null, so the call can wrap an assignment. A
   * null message becomes the text "null".
   */
  public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  /** 确保true */
  public static void checkState(boolean expression, @Nullable Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  /**
   * 判断相等
   */
  public static boolean equal(@Nullable Object a, @Nullable Object b) {
    // Two nulls are equal; otherwise the result comes from a.equals(b).
    return a == null ? b == null : a.equals(b);
  }

  /**
   * Throws on the first entry with a null key or null value; an empty map passes.
   */
  public static <K, V> void checkMapEntriesNotNull(Map<K, V> map, @Nullable Object errorMessage) {
    for (Map.Entry<K, V> entry : map.entrySet()) {
      if (entry.getKey() == null || entry.getValue() == null) {
        throw new NullPointerException(String.valueOf(errorMessage));
      }
    }
  }

  /** 确保true */
  public static void checkArgument(boolean expression, @Nullable Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  public static void checkArgument(
          boolean expression,
          String errorMessageTemplate,
          @Nullable Object... errorMessageArgs) {
    if (!expression) {
      throw new IllegalArgumentException(format(errorMessageTemplate, errorMessageArgs));
    }
  }

  /**
   * Returns normally on reaching the end of the list, including for an empty list, and throws at
   * the first null element.
   */
  public static <T> void checkContentsNotNull(
          List<T> list, @Nullable Object errorMessage) {
    Iterator iterator = list.iterator();

    T element;
    do {
      if (!iterator.hasNext()) {
        return;
      }

      element = (T) iterator.next();
    } while (element != null);

    throw new NullPointerException(String.valueOf(errorMessage));
  }

  /**
   * A negative size is reported before the index is checked. Valid indexes run from 0 to size - 1,
   * so a size of 0 rejects every index.
   */
  public static void checkElementIndex(int index, int size) {
    if (size < 0) {
      throw new IllegalArgumentException("Negative size: " + size);
    } else if (index < 0 || index >= size) {
      throw new IndexOutOfBoundsException(
              "Index out of bounds: size=" + size + ", index=" + index);
    }
  }

  /**
   * Replaces each "%s" in order with the next argument and appends any leftover arguments in
   * square brackets. For example, "a %s b" with 1 and 2 gives "a 1 b [2]". Placeholders with no
   * argument stay as literal %s, and a null array returns the template unchanged.
   */
  private static String format(String errorMessageTemplate, @Nullable Object... errorMessageArgs) {
    if (errorMessageArgs == null) {
      return errorMessageTemplate;
    } else {
      StringBuilder builder = new StringBuilder(errorMessageTemplate.length() + errorMessageArgs.length * 16);
      int i = 0;

      int templateStart;
      for (templateStart = 0;
           i < errorMessageArgs.length;
           ++i) {
        int placeholderStart = errorMessageTemplate.indexOf("%s", templateStart);
        if (placeholderStart == -1) {
          break;
        }

        builder.append(errorMessageTemplate, templateStart, placeholderStart);
        builder.append(errorMessageArgs[i]);
        templateStart = placeholderStart + 2;
      }

      builder.append(errorMessageTemplate, templateStart, errorMessageTemplate.length());
      if (i < errorMessageArgs.length) {
        builder.append(" [");
        builder.append(errorMessageArgs[i]);

        for (int argIndex = i + 1;
             argIndex < errorMessageArgs.length;
             ++argIndex) {
          builder.append(", ");
          builder.append(errorMessageArgs[argIndex]);
        }

        builder.append(']');
      }

      return builder.toString();
    }
  }
}
