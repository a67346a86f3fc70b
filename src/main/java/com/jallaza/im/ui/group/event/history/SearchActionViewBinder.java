/*
 * Renders a search entry row at the head of the event history list that opens the event history
 * search screen for a group. The shared search layout is put in its read-only mode, with the
 * TextView visible and the EditText hidden. A tap passes the SearchAction's group id to
 * EventHistorySearchActivity and reports the click to Sensors analytics.
 */
package com.jallaza.im.ui.group.event.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.EventHistorySearchActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import me.drakeet.multitype.ItemViewBinder;

public class SearchActionViewBinder extends
    ItemViewBinder<SearchActionViewBinder.SearchAction, SearchActionViewBinder.ViewHolder> {
  @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.comm_search, parent, false);
    return new ViewHolder(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchAction item) {
    // Both visibilities are set on every bind so the row always appears as a tappable label rather
    // than an editable field.
    holder.searchJustShow.setVisibility(View.VISIBLE);
    holder.searchContent.setVisibility(View.GONE);
    holder.searchJustShow.setOnClickListener(v -> openSearch(item, v));
  }

  private void openSearch(SearchAction item, View v) {
    // The context is taken from the clicked view and cast to Activity, so the row must be hosted
    // by an Activity.
    EventHistorySearchActivity.to((Activity) v.getContext(), item.getGroupId());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView searchJustShow;
    EditText searchContent;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      searchJustShow = itemView.findViewById(R.id.search_content_tv);
      searchContent = itemView.findViewById(R.id.search_content);
    }
  }

  /**
   * Carries only the group id that the search screen needs; it must be set before binding or null
   * is passed on.
   */
  public static class SearchAction {
    private String groupId;

    public String getGroupId() {
      return groupId;
    }

    public void setGroupId(String groupId) {
      this.groupId = groupId;
    }
  }
}
