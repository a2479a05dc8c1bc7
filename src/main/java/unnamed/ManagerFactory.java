/*
 * Builds ContentSource instances from five captured providers. Each get() call asks every provider
 * for its current value and passes the values in a fixed order to the ContentSource constructor.
 * The static create and newInstance helpers build the factory, or a ContentSource, directly
 * without going through get().
 */
package unnamed;

import java.util.concurrent.Executor;

import javax.inject.Provider;

public final class ManagerFactory implements mj1<ContentSource> {
    private final Provider<Executor> executorProvider;
    private final Provider<ResourceLookup> firstProvider;
    private final Provider<MediaDispatcher> secondProvider;
    private final Provider<MediaQuery> thirdProvider;
    private final Provider<ResultHandler> fourthProvider;

    public ManagerFactory(Provider<Executor> provider, Provider<ResourceLookup> provider2, Provider<MediaDispatcher> provider3, Provider<MediaQuery> provider4, Provider<ResultHandler> provider5) {
        this.executorProvider = provider;
        this.firstProvider = provider2;
        this.secondProvider = provider3;
        this.thirdProvider = provider4;
        this.fourthProvider = provider5;
    }

    public static ManagerFactory create(Provider<Executor> provider, Provider<ResourceLookup> provider2, Provider<MediaDispatcher> provider3, Provider<MediaQuery> provider4, Provider<ResultHandler> provider5) {
        return new ManagerFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static ContentSource newInstance(Executor executor, ResourceLookup resourceLookup, MediaDispatcher mediaDispatcher, MediaQuery mediaQuery, ResultHandler resultHandler) {
        return new ContentSource(executor, resourceLookup, mediaDispatcher, mediaQuery, resultHandler);
    }

    @Override
    public ContentSource get() {
        // A new ContentSource is constructed on every call and nothing is cached here. The
        // argument order must match the constructor: executor, lookup, dispatcher, query, then
        // handler.
        return newInstance(this.executorProvider.get(), this.firstProvider.get(), this.secondProvider.get(), this.thirdProvider.get(), this.fourthProvider.get());
    }
}
