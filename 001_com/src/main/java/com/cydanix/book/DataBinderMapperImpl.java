/*
 * Maps this module's five binding layouts to their generated binding classes for the data-binding
 * runtime. Three static tables drive it: INTERNAL_LAYOUT_ID_LOOKUP turns a resource layout id into
 * a local case number 1–5, LayoutIdLookup turns a root view tag back into a resource id, and
 * InnerBrLookup names the variable ids that the bindings' setVariable and notifyPropertyChanged
 * calls use. getDataBinder checks that the root view's tag matches the expected "layout/<name>_0"
 * before it constructs a binding, so a view from another layout raises an exception instead of
 * being bound to the wrong class.
 */
package com.cydanix.book;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.cydanix.book.databinding.ActivityFansBindingImpl;
import com.cydanix.book.databinding.ActivityFansNewBindingImpl;
import com.cydanix.book.databinding.FansItemNormalBindingImpl;
import com.cydanix.book.databinding.FansListItemBindingImpl;
import com.cydanix.book.databinding.FansTopThreeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITY_FANS = 1;

  private static final int LAYOUT_ACTIVITY_FANS_NEW = 2;

  private static final int LAYOUT_FANS_ITEM_HEAD_LAYOUT = 3;

  private static final int LAYOUT_FANS_ITEM_NORMAL_LAYOUT = 4;

  private static final int LAYOUT_FENS_LIST_ITEM_LAYOUT = 5;

  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means the layout is not one of these.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydanix.book.R.layout.activity_fans, LAYOUT_ACTIVITY_FANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydanix.book.R.layout.activity_fans_new, LAYOUT_ACTIVITY_FANS_NEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydanix.book.R.layout.fans_item_head_layout, LAYOUT_FANS_ITEM_HEAD_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydanix.book.R.layout.fans_item_normal_layout, LAYOUT_FANS_ITEM_NORMAL_LAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.cydanix.book.R.layout.fens_list_item_layout, LAYOUT_FENS_LIST_ITEM_LAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The data-binding library's own mapper; the app's other modules have no binding layouts.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.activity_fans gives 1, and a view tagged "layout/activity_fans_0" yields
    // an ActivityFansBindingImpl; an unknown layout id gives 0 and falls through to the null
    // return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is required because it is the only check that the view really came from the layout
      // being bound.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY_FANS: {
          if ("layout/activity_fans_0".equals(tag)) {
            return new ActivityFansBindingImpl(bindingComponent, view);
          }
          // A view whose tag names a different layout is rejected with the received tag in the
          // message rather than cast to the wrong binding.
          throw new IllegalArgumentException("The tag for activity_fans is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY_FANS_NEW: {
          if ("layout/activity_fans_new_0".equals(tag)) {
            return new ActivityFansNewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_fans_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FANS_ITEM_HEAD_LAYOUT: {
          if ("layout/fans_item_head_layout_0".equals(tag)) {
            return new FansTopThreeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fans_item_head_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FANS_ITEM_NORMAL_LAYOUT: {
          if ("layout/fans_item_normal_layout_0".equals(tag)) {
            return new FansItemNormalBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fans_item_normal_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FENS_LIST_ITEM_LAYOUT: {
          if ("layout/fens_list_item_layout_0".equals(tag)) {
            return new FansListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fens_list_item_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0, the value that stands for no layout here.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // With no views there is no root tag to check, so null is returned.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for ids outside 0–4, since SparseArray.get has no default value.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Ids 1 and 3 are the ones ActivityFansBindingImpl.setVariable accepts and passes to
   * notifyPropertyChanged for adapter and bookFans.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "data");
      sKeys.put(3, "bookFans");
      sKeys.put(4, "info");
    }
  }

  /**
   * Inverse of the tag strings tested in getDataBinder; both tables must be kept in step when a
   * layout is added.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_fans_0", com.cydanix.book.R.layout.activity_fans);
      sKeys.put("layout/activity_fans_new_0", com.cydanix.book.R.layout.activity_fans_new);
      sKeys.put("layout/fans_item_head_layout_0", com.cydanix.book.R.layout.fans_item_head_layout);
      sKeys.put("layout/fans_item_normal_layout_0", com.cydanix.book.R.layout.fans_item_normal_layout);
      sKeys.put("layout/fens_list_item_layout_0", com.cydanix.book.R.layout.fens_list_item_layout);
    }
  }
}
