package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Delegating parser that reads from a sequence of underlying parsers,
 * switching to the next one when the current one runs out of tokens.
 */
public class ParserSequence extends ParserDelegate
{
    /**
     * Flag that indicates whether a token that a parser already points to
     * is returned when switching to that parser.
     */
    public final boolean checkForExistingToken;
    
    /**
     * Parsers linked into this sequence for iteration.
     */
    public final DataSource3[] parsers;
    
    /**
     * Index of the next parser to switch to.
     */
    public int nextParserIndex;
    
    /**
     * State flag used when {@link #checkForExistingToken} is true, and
     * the current token of the first parser has not yet been returned.
     */
    public boolean hasToken;
    
    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

     @Deprecated
    public ParserSequence(DataSource3[] parsers) {
        this(false, parsers);
    }
    
    @Deprecated
    public static ParserSequence createFlattened(DataSource3 first, DataSource3 second) {
        return createFlattened(false, first,  second);
    }
    
    /**
     * Method used for constructing a sequence of the two given parsers;
     * any of them that is itself a sequence is replaced by its remaining parsers.
     */
    public static ParserSequence createFlattened(boolean checkForExistingToken,
            DataSource3 first, DataSource3 second)
    {
        // If neither parser is a sequence, no flattening is needed.
        if (!(first instanceof ParserSequence) && !(second instanceof ParserSequence)) {
            return new ParserSequence(checkForExistingToken,
                    new DataSource3[] { first, second });
        }
        // Nested sequences contribute only their current and later parsers, so already exhausted
        // parsers are dropped.
        ArrayList<DataSource3> p = new ArrayList<DataSource3>();
        if (first instanceof ParserSequence) {
            ((ParserSequence) first).gatherParsers(p);
        } else {
            p.add(first);
        }
        if (second instanceof ParserSequence) {
            ((ParserSequence) second).gatherParsers(p);
        } else {
            p.add(second);
        }
        return new ParserSequence(checkForExistingToken,
                p.toArray(new DataSource3[p.size()]));
    }

    public ParserSequence(boolean checkForExistingToken,
            DataSource3[] parsers) {
        // parsers[0] becomes the active delegate, so an empty array fails here. nextParserIndex
        // therefore starts at 1.
        super(parsers[0]);
        this.checkForExistingToken = checkForExistingToken;
        // This reads delegate, so it must run after super has set it.
        hasToken = checkForExistingToken && delegate.hasCurrentToken();
        this.parsers = parsers;
        nextParserIndex = 1;
    }
    
    public int getParserCount() {
        return parsers.length;
    }

    /*
    /**********************************************************
    /* Switching between parsers
    /**********************************************************
     */

    public JsonToken switchAndReturnNextToken() throws IOException
    {
        // Parsers that yield no token are skipped. Null means every parser is exhausted, and
        // delegate stays on the last one.
        while (true) {
            if (nextParserIndex >= parsers.length) {
                return null;
            }
            delegate = parsers[nextParserIndex++];
            // A parser already positioned on a token gives that token without being advanced.
            if (checkForExistingToken) {
                if (delegate.hasCurrentToken()) {
                    return delegate.getCurrentToken();
                }
            }
            JsonToken t = delegate.nextToken();
            if (t != null) {
                return t;
            }
        }
    }
    
    public boolean switchToNextParser() {
        // After a switch nextParserIndex points one past the active parser. This invariant is what
        // gatherParsers relies on.
        if (nextParserIndex < parsers.length) {
            delegate = parsers[nextParserIndex++];
            return true;
        }
        return false;
    }

    /*
    /**********************************************************
    /* Overrides of standard methods
    /**********************************************************
     */

    @Override
    public void close() throws IOException {
        // Closes the current parser and every later one. This also advances the sequence to its
        // end.
        do {
            delegate.close();
        } while (switchToNextParser());
    }

    /**
     * Skips the children of the container the current parser points to.
     */
    @Override
    public DataSource3 skipChildren() throws IOException
    {
        if (delegate.currentToken() == JsonToken.START_OBJECT
                || delegate.currentToken() == JsonToken.START_ARRAY) {
            // Nesting is counted through this.nextToken, so a container may span a parser
            // boundary.
            int open = 1;
            
            // Since proper matching of start/end markers is handled
            // by nextToken(), we'll just count nesting levels here
            while (true) {
                JsonToken t = nextToken();
                // Running out of input before the matching end returns without an error.
                if (t == null) { // not ideal but for now, must do
                    return this;    
                }
                if (t.i()) {
                    open++;
                } else if (t.h()) {
                    if (--open == 0) {
                        return this;
                    }
                }
            }
        }
        // not at the start of a container: nothing to skip
        return this;
    }

    public void gatherParsers(List<DataSource3> result) {
        // Starts at nextParserIndex-1, the active parser, so parsers already switched past are
        // left out.
        for (int i = nextParserIndex-1, end = parsers.length; i < end; ++i) {
            DataSource3 p = parsers[i];
            if (p instanceof ParserSequence) {
                ((ParserSequence) p).gatherParsers(result);
            } else {
                result.add(p);
            }
        }
    }

    @Override
    public JsonToken nextToken() throws IOException
    {
        // normally will just have this:
        if (delegate == null) {
            return null;
        }
        // The existing token is returned only once and without advancing, after which normal
        // iteration resumes.
        if (hasToken) {
            hasToken = false;
            return delegate.currentToken();
        }
        JsonToken t = delegate.nextToken();
        if (t == null) {
            return switchAndReturnNextToken();
        }
        return t;
    }
}
