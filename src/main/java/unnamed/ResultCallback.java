/*
 * Callback that receives one result Event of any type.
 */
package unnamed;

public interface ResultCallback {

    void onResult(Event<?> event);

}
