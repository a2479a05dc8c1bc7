package unnamed;

import android.widget.RatingBar;

/**
 * Binding adapters for RatingBar specific attributes.
 */
@InverseAttributes(@InverseAttribute(attribute = "android:rating", type = RatingBar.class))
@AccessScope(AccessScope.Scope.LIBRARY)
public class RatingBarBindingAdapter {

    /**
     * Sets the current rating on the RatingBar.
     *
     * @param view   The rating bar on which to set the rating
     * @param rating The rating value
     */
    @AttributeBinding("android:rating")
    public static void setRating(RatingBar view, float rating) {
        // setRating fires the change listener even for programmatic changes. Skipping equal values
        // keeps a bound value from notifying attrChangeListener again, which would loop two-way
        // binding.
        if (view.getRating() != rating) {
            view.setRating(rating);
        }
    }

    /**
     * Sets the RatingBar rating change listeners.
     *
     * @param view               The rating bar on which to set the listeners
     * @param changeListener     The callback to get notified when the rating has changed
     * @param attrChangeListener The listener to be notified when the rating value has
     *                           changed.
     */
    @AttributeBinding(value = {
            "android:onRatingChanged",
            "android:ratingAttrChanged"
    }, requireAll = false)
    public static void setRatingChangeListener(RatingBar view,
            final RatingBar.OnRatingBarChangeListener changeListener,
            final AttributeChangeListener attrChangeListener) {
        // RatingBar holds only one listener. With no attribute listener, changeListener is set
        // directly, and a null there clears it. Otherwise one wrapper calls both listeners.
        if (attrChangeListener == null) {
            view.setOnRatingBarChangeListener(changeListener);
        } else {
            view.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating,
                        boolean fromUser) {
                    if (changeListener != null) {
                        changeListener.onRatingChanged(ratingBar, rating, fromUser);
                    }
                    // Called on every rating change, user or programmatic, after changeListener
                    // has run.
                    attrChangeListener.onChange();
                }
            });
        }
    }
}
