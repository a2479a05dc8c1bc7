/*
 * Tells whether a ListView can still scroll up or down, using its item count and the edges of its
 * visible children. It passes vertical deltas on to ap.b and never reports that the opposite
 * direction can scroll.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.widget.ListView;

public class ListViewScroller extends ScrollerBase {

   private final ListView listView;
   
  public ListViewScroller(@NonNull ListView scrollTarget)
  {
    super(scrollTarget);
    listView = scrollTarget;
  }

  @Override
  public boolean canScroll(int direction)
  {
    int itemCount = listView.getCount();
    if (itemCount == 0) {
        return false;
    }
    int childCount = listView.getChildCount();
    int firstPos = listView.getFirstVisiblePosition();
    if (direction > 0) {
        int lastPos = firstPos + childCount;
        // Down is possible while items lie past the last visible child, or while that child's
        // bottom extends below the list.
        return (lastPos < itemCount || listView.getChildAt(childCount - 1).getBottom() > listView.getHeight());
    } else if (direction < 0){
        // Up is possible while earlier items exist or the first child is cut off at the top.
        return (firstPos > 0 || (childCount > 0 && listView.getChildAt(0).getTop() < 0));
    }
    return false;
  }

  @Override
  public boolean canScrollOpposite(int direction)
  {
    return false;
  }

  @Override
  public void scrollByDelta(int deltaX, int deltaY)
  {
     ap.b(listView, deltaY);
  }

}
