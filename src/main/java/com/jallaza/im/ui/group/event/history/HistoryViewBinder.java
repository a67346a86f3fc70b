/*
 * Renders one group event history entry in a multitype RecyclerView list: the author's name, the
 * creation time, and one preview. The preview is the event's text if it has any, otherwise the
 * large variant of its first picture, otherwise its first file. onCreateViewHolder inflates the
 * row and caches its views in ViewHolder, and onBindViewHolder fills them for each GroupEvent. A
 * tap on the row opens EventExplainActivity for that event's id and group id and reports the click
 * to Sensors analytics.
 */
package com.jallaza.im.ui.group.event.history;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.ui.group.explain.EventExplainActivity;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;
import com.jallaza.im.ui.group.model.Image;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.peldetor.im.user.UserManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HistoryViewBinder extends ItemViewBinder<GroupEvent, HistoryViewBinder.ViewHolder> {
  @NonNull @Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.event_history_item, parent, false);
    return new ViewHolder(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GroupEvent item) {
    final Context context = holder.itemView.getContext();
    // The author is looked up by the event's createBy id; when no user is found the name is set to
    // an empty string, so a recycled row never keeps the previous entry's name.
    UserInfo userInfo = UserManager.getInstance().getUserByImNo(item.getCreateBy());
    if (userInfo != null)
      holder.modifyBy.setText(
          PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName()));
    else
      holder.modifyBy.setText("");
    holder.modifyTime.setText(TimeUtil.formatChattingTime(context, item.getCreateTime()));
    // Each bind installs a new listener that captures this item, replacing the one left from the
    // row's earlier use.
    holder.itemView.setOnClickListener(v -> openEventExplain(context, item, v));
    String text = item.getText();
    // Text takes precedence, so pictures and files are not examined at all when the event has any
    // text.
    if (!TextUtils.isEmpty(text)) {
      holder.explain.setVisibility(View.VISIBLE);
      holder.file.setVisibility(View.GONE);
      holder.explainPic.setVisibility(View.GONE);
      holder.explain.setText(text);
    } else {
      // All three preview views are hidden first because holders are reused; if no usable picture
      // or file follows, the row shows only the name and time.
      holder.explain.setVisibility(View.GONE);
      holder.file.setVisibility(View.GONE);
      holder.explainPic.setVisibility(View.GONE);
      // Once any picture exists, this branch is taken and files are skipped, even when the first
      // picture has no large image and nothing is shown.
      List<EventPic> pics = GroupEvent.pics(item.getImageInfo());
      if (pics != null && pics.size() > 0) {
        // Only the first picture is previewed; the rest of the list is ignored here.
        EventPic eventPic = pics.get(0);
        Image large = EventPic.getLarge(eventPic);
        if (large != null) {
          holder.explain.setVisibility(View.GONE);
          holder.file.setVisibility(View.GONE);
          holder.explainPic.setVisibility(View.VISIBLE);
          // The corner radius is given as 4 dp and converted to pixels for the current screen
          // density before the rounded image is loaded.
          int corners = ScreenUtils.dp2px(context, 4F);
          MFImageHelper.setRoundImageView(large.getUrl(), holder.explainPic, corners,
              R.drawable.group_event_pic_loading);
        }
      } else {
        List<EventFile> files = GroupEvent.files(item.getFileInfo());
        if (files != null && files.size() > 0) {
          holder.explain.setVisibility(View.GONE);
          holder.file.setVisibility(View.VISIBLE);
          holder.explainPic.setVisibility(View.GONE);
          // Only the first file is shown, with an icon chosen from its format and its size turned
          // into readable text.
          holder.file.setBackgroundResource(R.drawable.chat_event_file_bg);
          EventFile eventFile = files.get(0);
          holder.fileIcon.setImageResource(ChatFileUtil.getFileIcon(eventFile.getFormat()));
          holder.fileName.setText(eventFile.getFilename());
          holder.fileSize.setText(FileUtils.formatFileSize(eventFile.getSize()));
        }
      }
    }
  }

  /**
   * The bound view's context is cast to Activity, so this row must live in a view hierarchy whose
   * context is an Activity.
   */
  private void openEventExplain(Context context, GroupEvent item, View v) {
    EventExplainActivity.to((Activity) context, item.getEventId(), item.getGroupId());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Views are looked up once per inflated row and reused on every later bind.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    TextView modifyBy;
    TextView modifyTime;
    TextView explain;
    ImageView explainPic;
    View file;
    ImageView fileIcon;
    TextView fileName;
    TextView fileSize;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      modifyBy = itemView.findViewById(R.id.modifyBy);
      modifyTime = itemView.findViewById(R.id.modifyTime);
      explain = itemView.findViewById(R.id.explain);
      explainPic = itemView.findViewById(R.id.explain_pic);
      file = itemView.findViewById(R.id.explain_file);
      fileIcon = itemView.findViewById(R.id.chat_file_icon);
      fileName = itemView.findViewById(R.id.chat_file_name);
      fileSize = itemView.findViewById(R.id.chat_file_size);
    }
  }
}
