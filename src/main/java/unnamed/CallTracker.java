/*
 * Offers an abstract listener for the stages of a network call: call start, end and failure, DNS
 * lookup, connecting and secure connect, connection acquire and release, and request and response
 * headers and bodies. Every method is an empty no-op, so a subclass overrides only the events it
 * needs. The class itself neither orders nor checks these events. NONE is a listener that
 * overrides nothing. factoryOf wraps one listener in a ListenerFactory, and that one instance is
 * then shared by every call.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

/**
 * Listener for call events. Extend this class and override the events of interest.
 */
public abstract class CallTracker {
    /**
     * A listener factory used to create listener instances.
     */
    public interface ListenerFactory {
        /**
         * Called once per call to supply its listener, so a factory may return a new instance each
         * time to keep state per call.
         */
        CallTracker create(Call call);
    }

    /**
     * Overrides nothing, so each event is silently dropped.
     */
    public static final CallTracker NONE = new CallTracker() {
    };

    /**
     * Returns a factory that always hands out the {@code CallTracker} provided.
     */
    public static ListenerFactory factoryOf(final CallTracker listener) {
        // The same listener comes back whatever call is passed, so any state in it is shared by
        // all calls made through this factory.
        return new ListenerFactory() {
            public CallTracker create(Call call) {
                return listener;
            }
        };
    }

    public void callStart(Call call) {
    }

    public void callEnd(Call call) {
    }

    public void callFailed(Call call, IOException ioe) {
    }

    public void dnsStart(Call call, String domainName) {
    }

    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    }

    /**
     * The route may be null, so overrides must check it before use.
     */
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                             @Nullable Route route) {
    }

    /**
     * The handshake may be null, so overrides must check it before reading it.
     */
    public void secureConnectEnd(Call call, @Nullable Handshake handshake) {
    }

    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                              @Nullable Route route, IOException ioe) {
    }

    public void connectionAcquired(Call call, Connection connection) {
    }

    public void connectionReleased(Call call, Connection connection) {
    }

    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }

    public void requestHeadersStart(Call call) {
    }

    public void requestHeadersEnd(Call call, Request request) {
    }

    public void requestBodyStart(Call call) {
    }

    /**
     * byteCount is given as a long, so large bodies do not overflow an int.
     */
    public void requestBodyBytes(Call call, long byteCount) {
    }

    public void responseHeadersStart(Call call) {
    }

    public void responseHeadersEnd(Call call, Response response) {
    }

    public void responseBodyStart(Call call) {
    }

    public void responseBodyBytes(Call call, long byteCount) {
    }

    public void responseBodyEnd(Call call) {
    }
}
