/*
 * Wraps a content source, a request and its parameters so that producing the content can run
 * later: create captures the three values, and execute passes them to ContentSource.produce and
 * returns its result.
 */
package unnamed;

public final class DeferredExecution
        implements AsyncTasks.Executable
{
    private final ContentSource producer;
    private final ContentRequest request;
    private final ContentParams parameters;

    private DeferredExecution(
            ContentSource producer,
            ContentRequest request,
            ContentParams parameters
    )
    {
        this.producer = producer;
        this.request = request;
        this.parameters = parameters;
    }

    /**
     * The constructor is private, so this factory is the only way to build an instance.
     */
    public static AsyncTasks.Executable create(
            ContentSource producer,
            ContentRequest request,
            ContentParams parameters
    )
    {
        return new DeferredExecution(producer, request, parameters);
    }

    @Override
    public Object execute()
    {
        return ContentSource.produce(producer, request, parameters);
    }
}
