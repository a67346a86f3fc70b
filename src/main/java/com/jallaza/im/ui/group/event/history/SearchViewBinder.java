/*
 * Renders one event history search result, showing its content with the search key highlighted. A
 * tap on the row opens EventExplainActivity for the result's event id and group id and reports the
 * click to Sensors analytics. SearchEvent carries the content, key, event id and group id that
 * onBindViewHolder reads, and createFocus turns the content and key into styled text through
 * SearchMatcherUtil.
 */
package com.jallaza.im.ui.group.event.history;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.ui.group.explain.EventExplainActivity;
import com.peldetor.im.utils.SearchMatcherUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import me.drakeet.multitype.ItemViewBinder;

public class SearchViewBinder
    extends ItemViewBinder<SearchViewBinder.SearchEvent, SearchViewBinder.ViewHolder> {
  @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.event_history_serach, parent, false);
    return new ViewHolder(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SearchEvent item) {
    final Context context = holder.itemView.getContext();
    // The listener captures this item, so each rebind of a recycled row points the tap at the new
    // result.
    holder.itemView.setOnClickListener(v -> openSearchEvent(context, item, v));
    holder.content.setText(createFocus(item.getContent(), item.getKey()));
  }

  private void openSearchEvent(Context context, SearchEvent item, View v) {
    // Casting to Activity requires that the row's context be an Activity.
    EventExplainActivity.to((Activity) context, item.getEventId(), item.getGroupId());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  // Highlights the search key inside the content
  private SpannableString createFocus(String content, String key) {
    // Styling happens only when both content and key are non-empty; otherwise the content is
    // wrapped with no highlight.
    if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(key)) {
      // The content is first cut around the key by getCutOff, and the key is then coloured within
      // that shorter string using the given hex colour.
      String cutoff = SearchMatcherUtil.getCutOff(content, key);
      return SearchMatcherUtil.getSpannableColorString(cutoff, key, "#27DFB0");
    }
    return new SpannableString(content);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView content;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      content = itemView.findViewById(R.id.search_text);
    }
  }

  /**
   * Plain holder filled by the caller: the content is displayed, the key is what gets highlighted,
   * and the event and group ids select the explanation screen.
   */
  public static class SearchEvent {
    private String content;
    private String key;
    private String eventId;
    private String groupId;

    public String getContent() {
      return content;
    }

    public void setContent(String content) {
      this.content = content;
    }

    public String getKey() {
      return key;
    }

    public void setKey(String key) {
      this.key = key;
    }

    public String getEventId() {
      return eventId;
    }

    public void setEventId(String eventId) {
      this.eventId = eventId;
    }

    public String getGroupId() {
      return groupId;
    }

    public void setGroupId(String groupId) {
      this.groupId = groupId;
    }
  }
}
