/*
 * Exception carrying a prefix and a suffix. getMessage builds a new MessageFormatter with width 20
 * and both of these strings on every call, and passes the plain message through it.
 */
package unnamed;

public class WrappedMessageException extends AppException {

  private static final int MESSAGE_WIDTH = 20;
  private static final long serialVersionUID = 1L;
  private String            prefix;
  private String            suffix;

  public WrappedMessageException(final String message, final String prefix,
      final String suffix) {
    super(message);
    this.prefix = prefix;
    this.suffix = suffix;
  }

  public String getSuffix() {
    return suffix;
  }

  public String getPrefix() {
    return prefix;
  }

  @Override
  public String getMessage() {
    final MessageFormatter formatter =
        new MessageFormatter(MESSAGE_WIDTH, prefix, suffix);
    return formatter.format(super.getMessage());
  }

}
