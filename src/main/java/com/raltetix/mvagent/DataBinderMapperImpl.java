/*
 * Maps layout resource ids and root-view tags to binding classes for three layouts. getLayoutId
 * turns a tag string into a layout resource id through LayoutIdLookup. getDataBinder turns a
 * layout resource id into a small internal code through INTERNAL_LAYOUT_ID_LOOKUP, checks that the
 * view's tag matches the tag expected for that layout, and only then constructs the binding.
 * convertBrIdToString resolves variable ids through DataBindingNames, and collectDependencies adds
 * the androidx base adapters mapper.
 */
package com.raltetix.mvagent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DataBinderMapper;
import unnamed.DataBindingComponent;
import unnamed.PromotionActivityBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * stand for "not one of these layouts".
   */
  private static final int LAYOUT_DRAWINGACTIVITY = 1;

  private static final int LAYOUT_PROMOTIONACTIVITY = 2;

  private static final int LAYOUT_SUPPORTACTIVITY = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawing_activity, LAYOUT_DRAWINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotion_activity, LAYOUT_PROMOTIONACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.support_activity, LAYOUT_SUPPORTACTIVITY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids that are not in NAMES_BY_ID, such as 3, give null.
    String tmp = DataBindingNames.NAMES_BY_ID.get(localId);
    return tmp;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id looks up as 0, skips the whole block and reaches the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout must have a tagged root view; an untagged one throws rather than returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DRAWINGACTIVITY: {
          // Any other tag on a known layout throws, for example "layout/drawing_activity_1" with
          // the drawing_activity id.
          if ("layout/drawing_activity_0".equals(tag)) {
            return new unnamed.DrawingActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for drawing_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_PROMOTIONACTIVITY: {
          if ("layout/promotion_activity_0".equals(tag)) {
            return new PromotionActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for promotion_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_SUPPORTACTIVITY: {
          if ("layout/support_activity_0".equals(tag)) {
            return new unnamed.SupportIndexBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for support_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked, and no binding is built here, so the method returns
    // null whenever it does not throw.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.LAYOUT_IDS_BY_TAG.get(tag);
    // The null check runs before unboxing, so an unknown tag gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so both tables must list
     * the same layouts.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS_BY_TAG = new HashMap<String, Integer>(3);

    static {
      LAYOUT_IDS_BY_TAG.put("layout/drawing_activity_0", R.layout.drawing_activity);
      LAYOUT_IDS_BY_TAG.put("layout/promotion_activity_0", R.layout.promotion_activity);
      LAYOUT_IDS_BY_TAG.put("layout/support_activity_0", R.layout.support_activity);
    }

    private LayoutIdLookup() {}
  }

  public static class DataBindingNames {
    /**
     * Keyed by variable id; id 0 maps to "_all".
     */
    public static final SparseArray<String> NAMES_BY_ID = new SparseArray<String>(3);

    static {
      NAMES_BY_ID.put(0, "_all");
      NAMES_BY_ID.put(1, "viewmodel");
      NAMES_BY_ID.put(2, "vm");
    }

    private DataBindingNames() {}
  }
}
