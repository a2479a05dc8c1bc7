package unnamed;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.util.List;

/**
 * This HttpAuthenticator is for providing HTTP Basic authentication.
 */
public final class BasicChallengeHandler implements HttpAuthenticator {
    /**
     * The class keeps no state, so one shared instance serves every caller.
     */
    public static final HttpAuthenticator INSTANCE = new BasicChallengeHandler();

    @Override
    public Request authenticate(Proxy proxy, Response response) throws IOException {
        // Non-Basic challenges are skipped. The first Basic challenge for which the system
        // Authenticator returns credentials wins, and null means none did.
        List<Challenge> challenges = response.challenges();
        Request request = response.request();
        HttpUrl url = request.url();
        for (int i = 0, size = challenges.size(); i < size; i++) {
            Challenge challenge = challenges.get(i);
            if (!"Basic".equalsIgnoreCase(challenge.getScheme())) continue;

            // Credentials come from whatever Authenticator.setDefault installed. With none
            // installed the result is null, so the next challenge is tried. The realm is passed as
            // the prompt.
            PasswordAuthentication auth = java.net.Authenticator.requestPasswordAuthentication(
                    /* host */ url.host(),
                    proxyAddress(proxy, url),
                    /* port */ url.port(),
                    /* protocol */ url.scheme(),
                    /* prompt */ challenge.getRealm(),
                    challenge.getScheme(),
                    url.url(),
                    java.net.Authenticator.RequestorType.SERVER);

            if (auth != null) {
                String credential = Credentials.basic(auth.getUserName(), new String(auth.getPassword()));
                // header() replaces any existing Authorization value rather than adding a second
                // one.
                return request.newBuilder().header("Authorization", credential).build();
            }
        }
        return null;
    }

    @Override
    public Request authenticateProxy(Proxy proxy, Response response) throws IOException {
        List<Challenge> challenges = response.challenges();
        Request request = response.request();
        HttpUrl url = request.url();
        for (int i = 0, size = challenges.size(); i < size; i++) {
            Challenge challenge = challenges.get(i);
            if (!"Basic".equalsIgnoreCase(challenge.getScheme())) continue;

            // Proxy challenges only come through a non-direct proxy, whose address must be an
            // InetSocketAddress for this cast.
            InetSocketAddress proxyAddress = (InetSocketAddress) proxy.address();

            PasswordAuthentication auth = java.net.Authenticator.requestPasswordAuthentication(
                    proxyAddress.getHostName(),
                    proxyAddress(proxy, url),
                    proxyAddress.getPort(),
                    url.scheme(),
                    challenge.getRealm(),
                    challenge.getScheme(),
                    url.url(),
                    java.net.Authenticator.RequestorType.PROXY);

            if (auth != null) {
                String credential = Credentials.basic(auth.getUserName(), new String(auth.getPassword()));
                // Proxy credentials go in Proxy-Authorization, leaving any server Authorization
                // header as it is.
                return request.newBuilder().header("Proxy-Authorization", credential).build();
            }
        }
        return null;
    }

    /**
     * With no proxy or a DIRECT one, the target host is resolved by name, which can throw
     * UnknownHostException, an IOException.
     */
    private InetAddress proxyAddress(Proxy proxy, HttpUrl url) throws IOException {
        return (proxy != null && proxy.type() != Proxy.Type.DIRECT)
                ? ((InetSocketAddress) proxy.address()).getAddress()
                : InetAddress.getByName(url.host());
    }
}
