/*
 * Single-method callback that receives an Android MenuItem and returns a boolean.
 */
package unnamed;

import android.view.MenuItem;

public interface OnMenuItemSelectedListener {
  boolean onItemSelected(MenuItem item);
}
