/*
 * Binds a fragment's recycler list and its no-data text and layout from the given source view, and
 * releases them in unbind. The string passed to each lookup only names the field in the exception
 * raised when that id is absent or has the wrong type.
 */
package com.jallaza.im.ui.readlist;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallaza.im.R;

public class ReadViewPagerFragment_ViewBinding implements Unbinder {
  private ReadViewPagerFragment target;

  @UiThread
  public ReadViewPagerFragment_ViewBinding(ReadViewPagerFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.read_list, "field 'mRecyclerView'", RecyclerView.class);
    target.noDataText = Utils.findRequiredViewAsType(source, R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadViewPagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled means any later unbind fails fast instead
    // of touching the fragment again.
    this.target = null;

    target.mRecyclerView = null;
    target.noDataText = null;
    target.noDataLayout = null;
  }
}
