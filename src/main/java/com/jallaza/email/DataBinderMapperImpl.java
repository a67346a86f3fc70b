package com.jallaza.email;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jallaza.email.databinding.ActivityAddMailBindingImpl;
import com.jallaza.email.databinding.ActivityLayoutMailConfigBindingImpl;
import com.jallaza.email.databinding.FragmentMailConfigBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Resolves this module's three data-binding layouts to their binding classes. Layouts owned by
 * other modules are left to the mappers from collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYADDMAIL = 1;

  private static final int LAYOUT_ACTIVITYLAYOUTMAILCONFIG = 2;

  private static final int LAYOUT_FRAGMENTMAILCONFIG = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_mail, LAYOUT_ACTIVITYADDMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_layout_mail_config, LAYOUT_ACTIVITYLAYOUTMAILCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mail_config, LAYOUT_FRAGMENTMAILCONFIG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDMAIL: {
          if ("layout/activity_add_mail_0".equals(tag)) {
            return new ActivityAddMailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_mail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLAYOUTMAILCONFIG: {
          if ("layout/activity_layout_mail_config_0".equals(tag)) {
            return new ActivityLayoutMailConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_layout_mail_config is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAILCONFIG: {
          if ("layout/fragment_mail_config_0".equals(tag)) {
            return new FragmentMailConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mail_config is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.model, "model");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_add_mail_0", R.layout.activity_add_mail);
      sKeys.put("layout/activity_layout_mail_config_0", R.layout.activity_layout_mail_config);
      sKeys.put("layout/fragment_mail_config_0", R.layout.fragment_mail_config);
    }
  }
}
