/*
 * Supplies a Context on each get call by passing the stored module and context to
 * ContextModule.provideContext; the private constructor means instances come only from create.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements Provider2
{
    private final ContextModule provider;
    private final Context appContext;

    private ContextProvider(ContextModule provider, Context appContext)
    {
        this.provider = provider;
        this.appContext = appContext;
    }

    public static Provider2 create(ContextModule module, Context context)
    {
        return new ContextProvider(module, context);
    }

    @Override
    public Object get()
    {
        return ContextModule.provideContext(this.provider, this.appContext);
    }
}
