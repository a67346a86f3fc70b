/*
 * Binds cloud-disk file and folder records into rows of one list layout, for the plain,
 * recycle-bin, recent-files, choice, delete, chat-folder and copy/move/save views. Constructors
 * and setters fix mode flags, and convert reads them on each bind. It first sets the name, time
 * line and icon, then picks the right-hand controls, where choice mode wins over file choosing,
 * then delete, then chat folder, then the moveCopySave code. Icons come from getFileIconBySuffix,
 * which other code can also call statically. Flag setters other than setChoiceMode do not refresh
 * the list, so they only affect rows bound afterwards.
 */
package com.jallaza.cloud_disk.ui.adapter;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.framework.utils.FileUtils;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.peldetor.common.utils.TimeUtils;
import com.peldetor.im.utils.SearchMatcherUtil;

import java.util.Arrays;
import java.util.List;

public class NetSpaceAdapter extends BaseQuickAdapter<CloudFileListBean, BaseViewHolder> {
    private boolean mIsEditCurrent = false;//是否是编辑模式或单选模式
    private boolean mIsChooseFile = false;//是否是选择文件或选择文件夹
    private boolean mIsOpenMoreFunction = true;//是否开启更多功能
    private boolean mIsDelete = false;//是否是删除文件或文件夹
    private boolean mIsRecycle = false;//是否是回收站文件
    private boolean mIsFolderFromIM = false; //是否是群聊，讨论组进入的
    private String mSearchKey;//关键字高亮
    private boolean mIsRecent=false;//是否是最近文件
    /**
     * 用于跳转到文件拷贝、移动、保存页面的标识
     */
    private int moveCopySave;
    /**
     * Ids whose rows are greyed out and made unclickable in copy/move/save mode; null or empty
     * disables no row by id.
     */
    private String[] fromIds;

    /**
     * Passing null data lets BaseQuickAdapter start with its own empty list, and every flag keeps
     * its default, so rows use the plain layout.
     */
    public NetSpaceAdapter() {
        super(R.layout.item_file_list_vertical, null);
    }
    public NetSpaceAdapter(int moveCopySave, String[] fromIds) {
        super(R.layout.item_file_list_vertical, null);
        this.moveCopySave = moveCopySave;
        this.fromIds = fromIds;
    }

    /**
     * @param isChooseFile 是否是选择文件或选择文件夹
     */
    public NetSpaceAdapter(List<CloudFileListBean> data, boolean isChooseFile) {
        super(R.layout.item_file_list_vertical, data);
        this.mIsChooseFile = isChooseFile;
    }

    /**
     * @param isRecycle 回收站
     */
    public NetSpaceAdapter(boolean isRecycle) {
        super(R.layout.item_file_list_vertical, null);
        this.mIsRecycle = isRecycle;
    }

    public void setSearchKey(String key) {
        this.mSearchKey = key;
    }

    /**
     * 选择文件列表
     *
     * @param isChoiceMode 是否是选择模式
     */
    public void setChoiceMode(boolean isChoiceMode) {
        this.mIsEditCurrent = isChoiceMode;
        // Rebinds every row so the check boxes appear or vanish at once.
        notifyDataSetChanged();
    }

    /**
     * The flag is only ever set, never cleared, and no refresh runs, so call this before data is
     * shown or refresh afterwards.
     */
    public void setDeleteStatus() {
        this.mIsDelete = true;
    }

    public void setIsRecent() {
        this.mIsRecent = true;
    }

    public void setIsFolderFromIM(boolean isFolderFromIM) {
        this.mIsFolderFromIM = isFolderFromIM;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CloudFileListBean item) {
        if (item != null) {

            if (!TextUtils.isEmpty(item.fileName)) {
                if (!TextUtils.isEmpty(mSearchKey)) {
                    // With a search key, the name is passed through getCutOff with the key and the
                    // result is coloured by getSpannableStringBuilder.
                    String nameContent = SearchMatcherUtil.getCutOff(item.fileName, mSearchKey);
                    helper.setText(R.id.tv_file_name, getSpannableStringBuilder(nameContent));
                } else {
                    helper.setText(R.id.tv_file_name, item.fileName);
                }
            } else {
                helper.setText(R.id.tv_file_name, "");
            }
            //在线文档标识
            helper.setVisible(R.id.tv_online, item.documentType == 2);
            // The more slot starts out shown; the mode branches below may hide it again.
            helper.setGone(R.id.fl_more, true);
            if (mIsRecycle) {//回收站
                // Recycle-bin rows show the path under the personal-space root and the days left
                // before removal.
                helper.setText(R.id.tv_recent_use_time, "我的空间"+"/"+item.pathName);
                helper.setGone(R.id.tv_left_time, true);
                helper.setText(R.id.tv_left_time, "剩余" + item.remainDelDay + "天");
            } else if (mIsRecent) {//最近使用
                helper.setGone(R.id.tv_left_time, false);
                if (item.recentTime > 0) {
                    // recentTime and mtime are in seconds; the 1000L factor turns them into
                    // milliseconds in long arithmetic, so a value such as 1,700,000,000 does not
                    // overflow int. Zero or negative times leave the text untouched.
                    helper.setText(R.id.tv_recent_use_time, TimeUtils.getMySpaceTimeSpanByNow(mContext,item.recentTime*1000L));
                }

            } else {
                helper.setGone(R.id.tv_left_time, false);
                if (item.mtime > 0) {
                    helper.setText(R.id.tv_recent_use_time, TimeUtils.getMySpaceTimeSpanByNow(mContext,item.mtime*1000L));
                }
            }
            // Recent rows take a suffix for any type, while the all-files branch does so only for
            // type 1. The suffix follows the last dot, so "a.tar.gz" gives "gz", and "README" or
            // "a." gives "".
            if (mIsRecent) {//最近使用
                if (!TextUtils.isEmpty(item.fileName)) {
                    int lastDot = item.fileName.lastIndexOf(".");
                    if (lastDot != -1) {
                        String suffixName = item.fileName.substring(lastDot+1);
                        helper.setImageResource(R.id.iv_file_type, getFileIconBySuffix(item.type, suffixName));
                    } else {
                        helper.setImageResource(R.id.iv_file_type, getFileIconBySuffix(item.type, ""));
                    }
                } else {
                    helper.setImageResource(R.id.iv_file_type, getFileIconBySuffix(item.type, ""));
                }
            } else {//全部文件
                if(item.type == 1){//文件
                    if (!TextUtils.isEmpty(item.fileName)) {
                        final int lastDot = item.fileName.lastIndexOf(".");
                        if (lastDot != -1) {
                            String suffixName = item.fileName.substring(lastDot+1);
                            helper.setImageResource(R.id.iv_file_type, getFileIconBySuffix(item.type, suffixName));
                        } else {
                            helper.setImageResource(R.id.iv_file_type, getFileIconBySuffix(item.type, ""));
                        }
                    } else {
                        helper.setImageResource(R.id.iv_file_type, getFileIconBySuffix(item.type, ""));
                    }
                }else if(item.type == 2){//文件夹
                    helper.setImageResource(R.id.iv_file_type, getFileIconBySuffix(item.type, ""));
                }else{
                    helper.setImageResource(R.id.iv_file_type, getFileIconBySuffix(item.type, ""));
                }

            }

            TextView tvFileSize = helper.getView(R.id.tv_file_size);
            tvFileSize.setVisibility(View.VISIBLE);
            // The size is shown here in every mode, though the copy/move/save branch hides it
            // again.
            tvFileSize.setText(FileUtils.formatFileSize(item.fileSize));
            helper.setVisible(R.id.ll_right, true);
            // Edit and file-choosing modes render the same way: a check box bound to item.isSelect
            // replaces the more arrow, and taps on fl_more go to the item-child click listener.
            if (mIsEditCurrent) {
                helper.addOnClickListener(R.id.fl_more);
                helper.setChecked(R.id.cb_file_select, item.isSelect);
                helper.setGone(R.id.iv_load_more, false);
                helper.setGone(R.id.cb_file_select, true);
                helper.setGone(R.id.fl_more, true);

            } else if (mIsChooseFile) {
                helper.addOnClickListener(R.id.fl_more);
                helper.setChecked(R.id.cb_file_select, item.isSelect);
                helper.setGone(R.id.iv_load_more, false);
                helper.setGone(R.id.cb_file_select, true);
                helper.setGone(R.id.fl_more, true);
            } else if (mIsDelete) {
                // Delete mode swaps the check box for a delete icon.
                helper.addOnClickListener(R.id.fl_more);
                helper.setGone(R.id.iv_load_more, false);
                helper.setGone(R.id.cb_file_select, false);
                helper.setGone(R.id.iv_delete_file, true);
                helper.setGone(R.id.fl_more, true);
            } else if (mIsFolderFromIM) {// 群聊，讨论组
                // Chat-opened folders hide the whole right-hand block and register no child click.
                helper.setVisible(R.id.ll_right, false);
            } else {
                // Values 1, 2 and 3 share one branch; any other value, including the default 0,
                // uses the more-menu layout.
                switch (moveCopySave) {
                    case 1://拷贝
                    case 2://移动
                    case 3://保存
                        helper.setGone(R.id.fl_more, false);
                        helper.setGone(R.id.tv_file_size, false);
                        helper.setVisible(R.id.tv_folder_name, true);
                        helper.setGone(R.id.ll_file_message, false);
                        helper.setText(R.id.tv_folder_name, item.fileName);

                        // Example: with fromIds {"a"}, the folder whose fileId is "a" and every
                        // file row are disabled and shaded, so only other folders stay clickable;
                        // only enabled rows register the fl_more click.
                        if ((fromIds != null && fromIds.length > 0 && Arrays.asList(fromIds).contains(item.fileId))
                                || item.type == 1) {// 当前文件夹或文件不可选
                            helper.setEnabled(R.id.cl_item_recent_use, false);
                            helper.setBackgroundColor(R.id.cl_item_recent_use, mContext.getResources().getColor(R.color.color_F4F6F7));
                        } else {
                            helper.addOnClickListener(R.id.fl_more);
                            helper.setEnabled(R.id.cl_item_recent_use, true);
                            helper.setBackgroundColor(R.id.cl_item_recent_use, Color.WHITE);
                        }
                        break;

                    default:
                        // When the more function is off, the right block gets 16dp end padding in
                        // place of the more button.
                        if (mIsOpenMoreFunction) {
                            helper.addOnClickListener(R.id.fl_more);
                            helper.setGone(R.id.cb_file_select, false);
                            helper.setGone(R.id.iv_load_more, true);
                        } else {
                            helper.setGone(R.id.cb_file_select, false);
                            helper.setGone(R.id.iv_load_more, false);
                            helper.setGone(R.id.fl_more, false);
                            ((LinearLayout) helper.getView(R.id.ll_right)).setPadding(0, 0, ScreenUtils.dp2px(mContext, 16), 0);
                        }
                        break;
                }
            }
        }
    }
    /**
     * 根据后缀名设置文件图标
     *
     * @param type 2 为文件夹
     * @param suffixName 文件后缀名
     */
    public static int getFileIconBySuffix(int type, String suffixName) {
        // Type 2 (folder) always maps to the folder icon and ignores the suffix. Any other type
        // maps the suffix to a file-type code and then to an icon, so an empty suffix still gets
        // the icon ChatFileUtil gives that code.
        if (type == 2) {
            return com.briroza.platform.common.R.drawable.file_dir_icon;
        } else {
            int fileType = ChatFileTypeUtil.getFileTypeBySuffix(suffixName);
            int fileIcon = ChatFileUtil.getFileIcon(fileType);
            return fileIcon;
        }
    }

    //高亮
    private SpannableStringBuilder getSpannableStringBuilder(String string) {
        // Colours the first match of mSearchKey in #27DFB0 and wraps the result in a
        // SpannableStringBuilder for setText.
        CharSequence spannableString = SearchMatcherUtil.getFirstMatchSpannable(string, mSearchKey, "#27DFB0", 1);
        SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(spannableString);

        return spannableStringBuilder;
    }
}
