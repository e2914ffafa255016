/*
 * Answers data binding lookups from static tables that start nearly empty: binders come back null
 * after an optional tag check, unknown layout tags map to 0, and the base-adapters mapper is
 * listed as a dependency.
 */
package adsdk.core.ads.binding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindingMapper extends DataBinderMapper {
  public static final SparseIntArray tagRequired = new SparseIntArray(0);

  public static class LayoutIds {
    public static final HashMap<String, Integer> idsByName = new HashMap<>(0);
  }

  public static class BrIds {
    public static final SparseArray<String> namesById = new SparseArray<>(1);

    static {
      namesById.put(0, "_all");
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for absent keys, so only layouts stored with a positive value
    // demand a tagged root view.
    if (tagRequired.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }

    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays skip the check; otherwise only the first view's tag is inspected.
    if (views != null && views.length != 0 && tagRequired.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }

    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.idsByName.get(tag);
    // Mapping a missing entry to 0 avoids unboxing null.
    return (tmpVal == null) ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Id 0 gives "_all"; any unregistered id gives null.
    return BrIds.namesById.get(id);
  }

  @Override
  public List<DataBinderMapper> collectDependencies(  ) {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new DataBinderMapperImpl());
    return result;
  }
}
