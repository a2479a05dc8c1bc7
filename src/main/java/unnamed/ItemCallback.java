/*
 * Callback that takes a content request and an integer item count.
 */
package unnamed;

public interface ItemCallback
{
    void onItemChanged(
            ContentRequest request,
            int itemCount
    );
}
