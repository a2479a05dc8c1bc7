package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.SpinnerAdapter;

/**
 * An adapter that is constrained by a {@link Resources.Theme} for inflating drop-down views. When
 * using an adapter with a spinner, this interface is used by the spinner
 * dialog's context to inflate dropdown views in the specified theme.
 * <p>
 * When using the provided {@link Helper} class, the
 * underlying adapter may extend from BaseAdapter.
 */
public interface ThemedSpinnerAdapter extends SpinnerAdapter {
  /**
   * @return The theme against which drop-down views are inflated, or {@code null} if inflated
   * views are using the default theme
   */
  @Nullable
  Resources.Theme getDropDownViewTheme();

  /**
   * Sets the {@link android.content.res.Resources.Theme} against which drop-down views are
   * inflated.
   *
   * @param theme the drop-down theme, or {@code null} to inflate views using the default theme
   */
  void setDropDownViewTheme(@Nullable Resources.Theme theme);

  /**
   * Utility class to allow easy implementation of themed spinner adapters.
   */
  final class Helper {
    private final Context context;
    private final LayoutInflater baseInflater;

    private LayoutInflater dropDownInflater;

    /**
     * @param context Context against which drop-down views are inflated
     */
    public Helper(@NonNull Context context) {
      this.context = context;
      baseInflater = LayoutInflater.from(context);
    }

    /**
     * @return An inflater for use in {@link SpinnerAdapter#getDropDownView(int, android.view.View, android.view.ViewGroup)}
     */
    @NonNull
    public LayoutInflater getDropDownInflater() {
      // With no drop-down theme set, drop-down views use the context's own inflater.
      return dropDownInflater == null ? baseInflater : dropDownInflater;
    }

    /**
     * @return The theme against which drop-down views are inflated, or {@code null} if inflated
     * views are using the default theme
     */
    @Nullable
    public Resources.Theme getDropDownTheme() {
      // Null means the default theme. If the set theme was the context's own theme, that theme is
      // returned.
      return dropDownInflater == null ? null : dropDownInflater.getContext().getTheme();
    }

    /**
     * Set the theme against which drop-down views are inflated.
     */
    public void setDropDownTheme(@Nullable Resources.Theme theme) {
      // Null resets to the default theme.
      if (theme == null) {
        dropDownInflater = null;
        return;
      }

      // Reference comparison: the context's own theme object reuses the base inflater instead of
      // wrapping the context in a new one.
      if (theme == context.getTheme()) {
        dropDownInflater = baseInflater;
      } else {
        dropDownInflater = LayoutInflater.from(new ThemedContext(context, theme));
      }
    }
  }
}
