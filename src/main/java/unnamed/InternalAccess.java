package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;

/**
 * instance stays null until something assigns it. initialize() constructs an HttpClient so that
 * class is loaded before instance is read.
 */
public abstract class InternalAccess {
    /**
     * The logger is named after HttpClient, not this class, so it shares that logger's level and
     * handlers.
     */
    public static final Logger logger = Logger.getLogger(HttpClient.class.getName());
    public static InternalAccess instance;

    public static void initialize() {
        // Force HttpClient to initialize itself.
        new HttpClient();
    }

    public abstract void addLine(Headers.Builder builder, String line);

    public abstract void addLenient(Headers.Builder builder, String name, String value);

    public abstract void apply(ConnectionSpec tlsConfiguration, SSLSocket socket, boolean isFallback);

    public abstract Connection getConnection(Call call);

    public abstract void releaseConnection(Call call) throws IOException;

    public abstract void enqueue(Call call, Callback callback, boolean flag);

    public abstract boolean isReusable(Connection connection);

    public abstract void addAllocation(Connection connection, Object allocation) throws IOException;

    public abstract void newStream(HttpClient client, Connection connection, HttpEngine engine) throws RouteException;

    public abstract Source source(Connection connection);

    public abstract Sink sink(Connection connection);

    public abstract void removeAllocation(Connection connection, Object allocation);

    public abstract HttpUrl parseHttpUrl(String url) throws MalformedURLException, UnknownHostException;

    public abstract RouteDatabase getRouteDatabase(HttpClient client);

    public abstract boolean isMultiplexed(Connection connection);

    public abstract Transport newCodec(Connection connection, HttpEngine engine) throws IOException;

    public abstract void put(ConnectionPool pool, Connection real);

    public abstract int allocationLimit(Connection connection);

    public abstract InternalCache internalCache(HttpClient client);

    public abstract void setRouteDatabase(HttpClient client, RouteDatabase routeDatabase);

    public abstract void updateSettings(Connection connection, HttpEngine engine);
}
