/*
 * Adapts an ActionHandler to Mapper: apply casts input to ActionEvent, passes it on, returns null.
 */
package unnamed;

public final class ConsumerWrapper implements Mapper {
    public final ActionHandler handler;

    public ConsumerWrapper(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object apply(Object input) {
        this.handler.handle((ActionEvent) input);
        return null;
    }
}
