/*
 * Feeds a RecyclerView with message-history search results and picks one of two row layouts for
 * each item by message type. Results are replaced with setData or appended at the end with
 * loadMore, and getOldestMsgId reads the message id of the last entry. The keyword stored by
 * setKeyWord is highlighted in file names and, when non-empty, in plain text bodies during
 * binding. File rows open a preview themselves when clicked, while text rows report clicks to the
 * registered listener.
 */
package com.jallaza.im.ui.historymsg.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.R;
import com.jallaza.im.common.utils.MessageUtil;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.file.preview.IMPreviewRouter;
import com.jallaza.im.ui.group.bean.P2PGroupMessageBean;
import com.jallaza.im.ui.historymsg.SearchHistoryMainActivity;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.jallaza.imsdk.client.bean.message.elem.file.SIMFileFormat;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.peldetor.router.CloudRouter;

import java.util.ArrayList;
import java.util.List;

public class MemberHistoryMsgAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Owned by the adapter: setData and loadMore copy the given elements in, so later changes to
     * the caller's list do not alter the rows.
     */
    private List<SearchResult> messages = new ArrayList<>();
    private Context mContext;
    private String keyWord;
    public static final int TYPE_TXT = 1;
    public static final int TYPE_FILE = 2;

    public MemberHistoryMsgAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces every result and rebinds all visible rows.
     */
    public void setData(List<SearchResult> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, so only the new range is announced; for example, with 20
     * rows and 10 new results this calls notifyItemRangeInserted(20, 10).
     */
    public void loadMore(List<SearchResult> messages) {
        int start = this.messages.size();
        this.messages.addAll(start, messages);
        notifyItemRangeInserted(start, messages.size());
    }

    /**
     * Returns the message id of the last entry, which is the most recently appended one, or an
     * empty string when there are no results.
     */
    public String getOldestMsgId() {
        if (messages == null || messages.isEmpty()) {
            return "";
        }

        return messages.get(messages.size() - 1).getMessageBean().getMessage().getMessageId();
    }

    /**
     * Setting the keyword does not notify the adapter, so rows already bound keep their old
     * highlighting until they are rebound.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeyWord() {
        return keyWord;
    }

    @Override
    public int getItemViewType(int position) {
        // Message types 5 and 10034 use the file row and every other type uses the text row;
        // onBindViewHolder depends on this split through its instanceof check.
        if (messages.get(position).getMessageBean().getMessage().getMsgType() == 5 || messages.get(position).getMessageBean().getMessage().getMsgType() == 10034) {
            return TYPE_FILE;
        }
        return TYPE_TXT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FILE) {
            return new BaseViewHolder.FileVH(LayoutInflater.from(mContext).inflate(R.layout.item_search_history_file, parent, false));
        }
        return new BaseViewHolder.TxtVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_history_msg_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        SearchResult searchResult = messages.get(position);
        P2PGroupMessageBean bean = searchResult.getMessageBean();
        // With no bean the method returns early, so a recycled holder keeps whatever it showed
        // before.
        if (bean == null) {
            return;
        }
        Message message = bean.getMessage();
        if (holder instanceof BaseViewHolder.FileVH) {
            // Falls back to the unknown-user string and an empty avatar URL, so the image helper
            // shows default_avatar_icon instead.
            UserInfo userInfo = searchResult.getMessageBean().getUserInfo();
            String nameDisplay = mContext.getString(R.string.im_unknown_user);
            String imgUrl = "";
            if (userInfo != null) {
                imgUrl = userInfo.getAvatar();
                nameDisplay = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
            }
            BaseViewHolder.FileVH v = (BaseViewHolder.FileVH) holder;
            v.sender.setText(nameDisplay);
            MFImageHelper.setCircleCropImageView(imgUrl, v.avatar, R.drawable.default_avatar_icon);
            v.time.setText(TimeUtil.formatChattingTime(mContext, message.getCreateTime()));
            // The file name always goes through the highlight helper, even when keyWord is null or
            // empty.
            v.fileName.setText(SearchHistoryMainActivity.getSpannableStringBuilder(message.getFileInfo().getFileName(), keyWord));
            v.fileSize.setText(FileUtils.formatFileSize(message.getFileInfo().getFileSize()));
            // For type 10034, online-format files get the online tag and an icon chosen from the
            // file name, and other formats get an icon chosen from the format value.
            if (message.getMsgType() == 10034) {
                if (message.getFileInfo().getFileFormat() == SIMFileFormat.ONLINE_FILE.value()) {
                    v.tvOnline.setVisibility(View.VISIBLE);
                    v.fileIcon.setImageResource(ChatFileUtil.getFileIcon(message.getFileInfo().getFileName()));
                }else{
                    v.tvOnline.setVisibility(View.GONE);
                    v.fileIcon.setImageResource(ChatFileUtil.getFileIcon(message.getFileInfo().getFileFormat()));
                }
                // Folder entries open the cloud-disk folder view, and any other format opens the
                // cloud-disk preview using the name, id, size and format.
                holder.itemView.setOnClickListener(view -> {
                    if (message.getFileInfo().getFileFormat() == SIMFileFormat.FOLDER.value()) {
                        CloudRouter.goToCloudDiskFolder(message.getFileInfo().getFileId(), message.getFileInfo().getFileName());
                    } else {
                        CloudRouter.goToCloudDiskFilePreview(message.getFileInfo().getFileName(), message.getFileInfo().getFileId(), message.getFileInfo().getFileSize(), message.getFileInfo().getFileFormat());
                    }
                });
            } else {
                v.tvOnline.setVisibility(View.GONE);
                v.fileIcon.setImageResource(ChatFileUtil.getFileIcon(message.getFileInfo().getFileFormat()));
                holder.itemView.setOnClickListener(view -> {
                    // The cast requires the adapter to be built with an Activity context;
                    // otherwise clicking one of these rows throws a ClassCastException.
                    new IMPreviewRouter().start((Activity) mContext,message,true,false);
                });
            }
        } else {
            BaseViewHolder.TxtVH v = (BaseViewHolder.TxtVH) holder;
            v.mTvTime.setText(TimeUtil.formatChattingTime(mContext, message.getCreateTime()));
            // Types 1 and 10007 show the raw body, highlighted only when a keyword is set. Other
            // types get a snippet from MessageUtil, and an empty snippet leaves the TextView's
            // previous text in place.
            if (message.getMsgType() == 1 || message.getMsgType() == 10007) {
                if (TextUtils.isEmpty(keyWord)) {
                    v.mTvContent.setText(message.getBody());
                } else {
                    v.mTvContent.setText(SearchHistoryMainActivity.getSpannableStringBuilder(message.getBody(), keyWord));
                }
            } else {
                CharSequence sequence = MessageUtil.getSnippetCharSequence(mContext, message.getSessionId(), message.getMsgType(), message.getBoxType(), message.getSender(),
                        message.getBody(), message.getCustomerData(), v.mTvContent);
                if (!TextUtils.isEmpty(sequence)) {
                    v.mTvContent.setText(sequence);
                }
            }

            UserInfo userInfo = bean.getUserInfo();
            String headUrl = "";
            String nameDisplay = mContext.getResources().getString(R.string.im_unknown_user);
            if (userInfo != null) {
                headUrl = bean.getUserInfo().getAvatar();
                nameDisplay = PetNameUtils.showName(userInfo.getPetName(), userInfo.getDisplayName());
            }
            v.mTvName.setText(nameDisplay);
            // The 25dp corner radius is converted to pixels for the current screen density.
            MFImageHelper.setRoundImageView(headUrl, v.ivHead, ScreenUtils.dp2px(mContext, 25f), R.drawable.default_avatar_icon);
            // The check runs at click time, so a message revoked after binding no longer reaches
            // the listener. The position and result are the ones captured when the row was bound.
            holder.itemView.setOnClickListener(view -> {
                if (itemClickListener != null && !LocalMessageUserCase.isMessageRevoke(mContext, message.getSessionId(), message.getMessageId(), 1)) {
                    itemClickListener.onItemClick(position, searchResult);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, SearchResult searchResult);
    }

    /**
     * Optional listener; only text rows call it, and only when it is set.
     */
    private OnItemClickListener itemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    
}
