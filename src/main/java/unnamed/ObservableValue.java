package unnamed;

import java.io.Serializable;

/** Container of a value that notifies its listeners when the value is replaced. */
public class ObservableValue<T> extends ChangeNotifier implements Serializable {

    public static final long serialVersionUID = 1;
    private T value;

    public ObservableValue() {
    }

    public ObservableValue(T value) {
        this.value = value;
    }

    /**
     * Leaves the value null.
     */
    public ObservableValue(ValueListener... valueListeners) {
        super(valueListeners);
    }

    /** @return the value contained in this {@link ObservableValue} */
    @p1
    public T getValue() {
        return value;
    }

    /**
     * Sets the value that this {@link ObservableValue} contains. If not equal to the previous value
     * as per object identity, notifies any listeners.
     *
     * @param value the new value for this {@link ObservableValue}
     */
    public void setValue(T value) {
        // Compares by identity: an equal but distinct object still notifies, while mutating the
        // held instance and setting it again does not.
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
