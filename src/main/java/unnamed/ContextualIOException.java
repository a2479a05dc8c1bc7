/*
 * An IOException that can carry a source location and add it to the message text. getMessage
 * builds the text from the base message, an optional detail message and the location, so toString
 * shows all three, while getBaseMessage returns the text without them. getDetailMessage and
 * getValue return null here, and clearFormat drops the location so later messages leave it out.
 */
package unnamed;

import java.io.IOException;

public class ContextualIOException extends IOException
{
    public static final long VERSION_ID = 123L;
    public SourceLocation format;
    
    public ContextualIOException(final String s) {
        super(s);
    }
    
    public ContextualIOException(final String s, final SourceLocation format) {
        this(s, format, (Throwable)null);
    }
    
    public ContextualIOException(final String message, final SourceLocation format, final Throwable cause) {
        super(message);
        // initCause is skipped for null, so the cause stays unset and can still be set once later.
        if (cause != null) {
            this.initCause(cause);
        }
        this.format = format;
    }
    
    public ContextualIOException(final String s, final Throwable t) {
        this(s, null, t);
    }
    
    public ContextualIOException(final Throwable t) {
        this(null, null, t);
    }
    
    public void clearFormat() {
        this.format = null;
    }
    
    public SourceLocation getFormat() {
        return this.format;
    }
    
    public String getDetailMessage() {
        return null;
    }
    
    public Object getValue() {
        return null;
    }
    
    public String getBaseMessage() {
        return super.getMessage();
    }
    
    @Override
    public String getMessage() {
        String message;
        // Example: message "bad read" with location L and no detail gives "bad read", a newline,
        // then " at L". With neither a location nor a detail, the plain message is returned, and a
        // null message becomes N/A.
        if ((message = super.getMessage()) == null) {
            message = "N/A";
        }
        final SourceLocation format = this.getFormat();
        final String detailMessage = this.getDetailMessage();
        String string = message;
        if (format != null || detailMessage != null) {
            final StringBuilder sb = new StringBuilder(100);
            sb.append(message);
            if (detailMessage != null) {
                // The detail is appended with no separator, so any spacing must be part of the
                // detail string.
                sb.append(detailMessage);
            }
            if (format != null) {
                sb.append('\n');
                sb.append(" at ");
                sb.append(format.toString());
            }
            string = sb.toString();
        }
        return string;
    }
    
    @Override
    public String toString() {
        return this.getClass().getName() + ": " + this.getMessage();
    }
}
