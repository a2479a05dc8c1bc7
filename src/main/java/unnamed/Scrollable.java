package unnamed;

import androidx.annotation.NonNull;
import android.view.View;

/**
 * Contract for a view with custom scrolling behaviour.
 */
public interface Scrollable
{
    /**
     * Receives the scroll events of a {@link Scrollable}.
     */
    interface ScrollListener
    {
        /**
         * @param scrollable scrollable object
         */
        void onAttached(
                @NonNull Scrollable scrollable
        );

        /**
         * Called when a scroll event occurs.
         * @param scrollable scrollable view
         * @param scrollX scroll offset to x axis
         * @param scrollY scroll offset to y axis
         */
        void onScrolled(
                @NonNull View scrollable,
                int scrollX,
                int scrollY
        );

        /**
         * Called when a scroll goes past the scrollable's bounds.
         * @param scrollable scrollable view
         * @param scrollX scroll offset to x axis
         * @param scrollY scroll offset to y axis
         */
        void onOverScrolled(
                @NonNull View scrollable,
                int scrollX,
                int scrollY
        );

        /**
         * @param scrollable scrollable view
         */
        void onViewReset(
                @NonNull View scrollable
        );
    }

    /**
     * Returns {@code true} if the view is scrollable, otherwise
     * {@code false}.
     */
    boolean isScrollable();

    /**
     * @param event event to process
     * @return {@code true} if the event is consumed otherwise {@code false}
     */
    boolean consumeEvent(
            TouchEvent event
    );

    /**
     * Returns the current scroll offset.
     * @return scroll offset
     */
    int getScrollOffset();

    /**
     * Sets the scroll listener.
     * @param listener scroll event callback listener
     */
    void setListener(
            ScrollListener listener
    );
}
