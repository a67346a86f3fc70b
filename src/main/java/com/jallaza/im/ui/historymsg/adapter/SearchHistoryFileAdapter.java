/*
 * Lists file messages found in a chat history search. Rows live in mData, which setData replaces
 * and loadData extends at the end. Binding inserts a year-month header wherever a row's month
 * differs from the row above it, and shows name, size, icon and click target according to the
 * message type. The stored search word shapes how each file name is rendered, so set it before the
 * rows are bound.
 */
package com.jallaza.im.ui.historymsg.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.file.preview.IMPreviewRouter;
import com.jallaza.im.ui.historymsg.SearchHistoryMainActivity;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.peldetor.router.CloudRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchHistoryFileAdapter extends RecyclerView.Adapter<BaseViewHolder.FileVH> {
    private Context mContext;
    private List<SearchResult> mData = new ArrayList<>();

    /**
     * Formats to year and month only, in the default time zone, so two timestamps in the same
     * calendar month give equal strings; that equality decides whether a header shows.
     */
    private static final SimpleDateFormat DATA_FORMAT = new SimpleDateFormat("yyyy年MM月");

    /**
     * Null or empty shows file names as plain text; otherwise the name and this word go through
     * SearchHistoryMainActivity.getSpannableStringBuilder.
     */
    private String mSearchWord;



    /**
     * Copies the caller's elements into the adapter's own list and redraws everything; passing
     * null makes addAll throw.
     */
    public void setData(List<SearchResult> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Appends after the current rows and notifies only the new range, for example 20 existing rows
     * plus 10 new gives an insert at positions 20 to 29, leaving bound rows untouched.
     */
    public void loadData(List<SearchResult> data){
        int start = mData.size();
        mData.addAll(start,data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Does not notify, so the word applies only to rows bound after this call.
     */
    public void setSearchWord(String word) {
        this.mSearchWord = word;
    }

    public SearchHistoryFileAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the message id of the last row, or an empty string when there are no rows.
     */
    public String getOldestMsgId(){
        if (mData.isEmpty()) {
            return "";
        } else {
            return mData.get(mData.size() - 1).getMessageBean()
                    .getMessage().getMessageId();
        }
    }

    @Override
    public BaseViewHolder.FileVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same file layout.
        return new BaseViewHolder.FileVH(LayoutInflater.from(mContext).inflate(R.layout.item_search_history_file, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder.FileVH holder, int position) {
        SearchResult result = mData.get(position);
        String avatar = "";
        // Falls back to the unknown-user string and the default avatar when the result has no user
        // info.
        String senderName = mContext.getString(R.string.im_unknown_user);
        UserInfo userInfo = result.getMessageBean().getUserInfo();
        if (userInfo != null) {
            avatar = userInfo.getAvatar();
            senderName = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
        }
        holder.sender.setText(senderName);
        MFImageHelper.setCircleCropImageView(avatar, holder.avatar, R.drawable.default_avatar_icon);

        Message message = result.getMessageBean().getMessage();

        // The header shows on row 0 and whenever the month changes: rows in March, March, February
        // show, hide, show. GONE is set explicitly because recycled holders keep their last
        // visibility.
        String time = DATA_FORMAT.format(message.getCreateTime());
        if (position != 0) {
            String preTime = DATA_FORMAT.format(mData.get(position-1).getMessageBean().getMessage().getCreateTime());
            if (!time.equals(preTime)) {
                holder.month.setVisibility(View.VISIBLE);
                holder.month.setText(time);
            } else {
                holder.month.setVisibility(View.GONE);
            }


        } else {
            holder.month.setVisibility(View.VISIBLE);
            holder.month.setText(time);
        }

        holder.time.setText(TimeUtil.formatChattingTime(mContext, message.getCreateTime()));
        // Type 10024 keeps its file data in customer data, parsed here into a CloudFileBean rather
        // than read from getFileInfo.
        if (message.getMsgType() == 10024) {
            // Each branch sets tvOnline itself so a recycled holder never keeps a stale badge.
            holder.tvOnline.setVisibility(View.GONE);
            CloudFileBean cloudFileBean = BaseBean.fromMessage(message.getCustomerData(), CloudFileBean.class).getData();
            holder.fileIcon.setImageResource(ChatFileUtil.getFileIconBySuffix(cloudFileBean.fileType,cloudFileBean.format));
            holder.fileName.setText(TextUtils.isEmpty(mSearchWord)?
                            cloudFileBean.fileName : SearchHistoryMainActivity.getSpannableStringBuilder(cloudFileBean.fileName, mSearchWord));
            holder.fileSize.setText(FileUtils.formatFileSize(cloudFileBean.fileLength));
            // The listener is replaced on every bind and captures this row's bean and message; the
            // cast requires the adapter to be built with an Activity context.
            holder.itemView.setOnClickListener(v -> {
                IMPreviewRouter.cloudFileSkip((Activity) mContext, cloudFileBean,message);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else if (message.getMsgType() == 10034){
            // Online files get their icon from the file name; other formats get it from the format
            // value.
            if (message.getFileInfo().getFileFormat() == SIMFileFormat.ONLINE_FILE.value()) {
                holder.tvOnline.setVisibility(View.VISIBLE);
                holder.fileIcon.setImageResource(ChatFileUtil.getFileIcon(message.getFileInfo().getFileName()));
            } else {
                holder.tvOnline.setVisibility(View.GONE);
                holder.fileIcon.setImageResource(ChatFileUtil.getFileIcon(message.getFileInfo().getFileFormat()));
            }

            holder.fileName.setText(TextUtils.isEmpty(mSearchWord)?
                    message.getFileInfo().getFileName():SearchHistoryMainActivity.getSpannableStringBuilder(message.getFileInfo().getFileName(), mSearchWord));
            holder.fileSize.setText(FileUtils.formatFileSize(message.getFileInfo().getFileSize()));
            holder.itemView.setOnClickListener(v -> {
                // 跳转文件预览界面
                if(message.getFileInfo().getFileFormat()== SIMFileFormat.FOLDER.value()){
                    CloudRouter.goToCloudDiskFolder(message.getFileInfo().getFileId(),message.getFileInfo().getFileName());
                }else{
                    CloudRouter.goToCloudDiskFilePreview(
                            message.getFileInfo().getFileName(),
                            message.getFileInfo().getFileId(),
                            message.getFileInfo().getFileSize(),
                            message.getFileInfo().getFileFormat());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            // All remaining types read name, size and format from the message's file info and open
            // through IMPreviewRouter.
            holder.tvOnline.setVisibility(View.GONE);
            holder.fileIcon.setImageResource(ChatFileUtil.getFileIcon(message.getFileInfo().getFileFormat()));
            holder.fileName.setText(TextUtils.isEmpty(mSearchWord)?
                    message.getFileInfo().getFileName() : SearchHistoryMainActivity.getSpannableStringBuilder(message.getFileInfo().getFileName(), mSearchWord));
            holder.fileSize.setText(FileUtils.formatFileSize(message.getFileInfo().getFileSize()));
            holder.itemView.setOnClickListener(v -> {
                // 跳转文件预览界面
                new IMPreviewRouter().start((Activity) mContext, message,true,false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reports each result's item type, though onCreateViewHolder creates the same holder
        // whatever the type.
        return mData.get(position).getItemType();
    }
}
