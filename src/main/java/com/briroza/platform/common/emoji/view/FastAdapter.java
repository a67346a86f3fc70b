/*
 * Base adapter whose item lookup is stubbed: every position returns a null item and id zero.
 */
package com.briroza.platform.common.emoji.view;

import android.widget.BaseAdapter;

public abstract class FastAdapter extends BaseAdapter {

  @Override
  public Object getItem(int i) {
    return null;
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }
}
