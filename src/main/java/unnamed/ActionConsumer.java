/*
 * Adapts a Mapper call into ImageActions.instance.perform using the stored int value, casting the
 * input to ActionEvent and always returning null.
 */
package unnamed;

public final class ActionConsumer implements Mapper {
    public final int value;

    public ActionConsumer(int value) {
        this.value = value;
    }

    @Override
    public final Object apply(Object obj) {
        ImageActions.instance.perform(this.value, (ActionEvent) obj);
        return null;
    }
}
