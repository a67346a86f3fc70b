/*
 * Fills AddressFragment's annotated view fields by looking up each id in the inflated root, and
 * nulls them all again on unbind.
 */
package com.ixvenor.eop.module.address.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briroza.platform.common.R;

public class AddressFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as released.
   */
  private AddressFragment target;

  @UiThread
  public AddressFragment_ViewBinding(AddressFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is absent or has the wrong type, so a
    // layout mismatch surfaces at bind time.
    target.mAddressList = Utils.findRequiredViewAsType(source, R.id.list_contact, "field 'mAddressList'", RecyclerView.class);
    target.vSelectNum = Utils.findRequiredViewAsType(source, R.id.select_num, "field 'vSelectNum'", TextView.class);
    target.vSelectAction = Utils.findRequiredViewAsType(source, R.id.select_action, "field 'vSelectAction'", TextView.class);
    // Kept as a plain View, since the fragment only toggles its visibility.
    target.vSelectCount = Utils.findRequiredView(source, R.id.select_count, "field 'vSelectCount'");
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", EditText.class);
    target.searchContentTv = Utils.findRequiredViewAsType(source, R.id.search_content_tv, "field 'searchContentTv'", TextView.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressFragment target = this.target;
    // A second unbind throws rather than doing nothing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddressList = null;
    target.vSelectNum = null;
    target.vSelectAction = null;
    target.vSelectCount = null;
    target.searchContent = null;
    target.searchContentTv = null;
    target.searchBar = null;
  }
}
