package unnamed;

/**
 * Told when the record service's API is bound, unbound, or could not be bound.
 */
public interface RecordApiListener {

    void onBind(RecordApi api);

    void onUnbind();

    void onError();
}
