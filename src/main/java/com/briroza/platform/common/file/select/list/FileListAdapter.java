/*
 * Binds the file picker's rows: a header that leads to the parent folder, folder rows that open a
 * folder, and file rows that toggle selection. Folder and header clicks set mCurrentDirPath and
 * ask the presenter for a new listing. File clicks reach checkEvent, which enforces the
 * ChatFileSelector count and size limits and reports refusals through ChatFileMonitor. Each click
 * runs its work inside AspectHookManager closures. The header text and target come from
 * mCurrentDirPath, so it must be set before results are bound.
 */
package com.briroza.platform.common.file.select.list;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briroza.platform.common.R;
import com.briroza.platform.common.file.ChatFileTypeUtil;
import com.briroza.platform.common.file.ChatFileUtil;
import com.briroza.platform.common.file.select.ChatFileInfo;
import com.briroza.platform.common.file.select.ChatFileMonitor;
import com.briroza.platform.common.file.select.ChatFileSelector;
import com.briroza.platform.common.file.select.PickerUtil;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.ixvenor.eop.utils.aspect.AspectHookManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FileListAdapter extends BaseMultiItemQuickAdapter<ChatFileInfo, BaseViewHolder> {
    FileListPresenter mPresenter;
    /**
     * Starts at ChatFileInfo.ROOT. ItemClickListener and ParentClickListener replace it before
     * they request a listing.
     */
    String mCurrentDirPath;
    private Context mContext;

    private SingleChoice mSingleChoice;
    /**
     * When true, file rows hide the checkbox and a successful selection fires the SingleChoice
     * callback.
     */
    private boolean mIsSingle = false;

    /**
     * Describes the row-click lambda's signature. Each tap builds its join point from this.
     */
    private static JoinPoint.StaticPart clickPoint;
    static {
        Factory factory = new Factory("FileListAdapter.java", FileListAdapter.class);
        clickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1002", "lambda$convert$0", "com.briroza.platform.common.file.select.list.FileListAdapter", "com.chad.library.adapter.base.BaseViewHolder:com.briroza.platform.common.file.select.ChatFileInfo:android.view.View", "helper:item:v", "", "void"), 0);
    }

    FileListAdapter(Context context, FileListPresenter presenter, List<ChatFileInfo> data) {
        this(context, presenter, data, false);
    }

    FileListAdapter(Context context, FileListPresenter presenter, List<ChatFileInfo> data, boolean isSingle) {
        super(data);
        this.mContext = context;
        this.mPresenter = presenter;
        mCurrentDirPath = ChatFileInfo.ROOT;
        // Types 1, 2 and 3 match the numbers FileListPresenterImpl passes when it builds header,
        // folder and file entries.
        addItemType(1, R.layout.file_header_item);
        addItemType(2, R.layout.file_folder_item);
        addItemType(3, R.layout.file_file_item);
        mIsSingle = isSingle;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatFileInfo item) {
        if (item == null) {
            return;
        }
        switch (helper.getItemViewType()) {
            case 0:
                return;
            case 1: {
                // Points one level up. For example, with mCurrentDirPath /sdcard/Download the
                // target is /sdcard and the title is the back string plus "sdcard". When the
                // parent equals ChatFileInfo.ROOT, the root string is shown instead.
                String parentPath = new File(mCurrentDirPath).getParent();
                File parentFile = new File(parentPath);

                helper.setVisible(R.id.chat_file_header, true);
                // 根目录下
                if (TextUtils.equals(ChatFileInfo.ROOT, parentFile.getAbsolutePath())) {
                    helper.setText(R.id.chat_header_title, mContext.getResources().getString(R.string.file_back) + mContext.getResources().getString(R.string.file_root));
                } else {
                    helper.setText(R.id.chat_header_title, mContext.getResources().getString(R.string.file_back) + parentFile.getName());
                }
                // A new listener is made on each bind, so the header always opens the parent
                // computed here.
                helper.getView(R.id.chat_file_header).setOnClickListener(new ParentClickListener(this, parentPath));
                break;
            }
            case 2: {
                helper.setVisible(R.id.chat_file_folder, true);
                helper.setText(R.id.chat_folder_title, item.getFile().getName());
                helper.setText(R.id.cloud_file_modified, TimeUtil.formatConversationTime(mContext, item.getFile().lastModified()));

                helper.getView(R.id.chat_file_folder).setOnClickListener(new ItemClickListener(this, item));
                break;
            }
            case 3: {
                helper.setVisible(R.id.chat_file_file, true);
                helper.setText(R.id.chat_file_title, item.getFile().getName());
                helper.setText(R.id.chat_file_modified, TimeUtil.formatConversationTime(mContext, item.getFile().lastModified()));
                helper.setText(R.id.chat_file_length, PickerUtil.getFileSizeString(item.getFile().length()));

                // Types 3 and 8 load an image from the file's URI, falling back to the unknown
                // icon. Other types use a fixed icon chosen by name.
                int fileType = ChatFileTypeUtil.getFileType(item.getFile().getName());
                if (fileType == 3 || fileType == 8) {
                    ImageView imageView = helper.getView(R.id.chat_file_img);
                    Uri uri = Uri.fromFile(item.getFile());
                    MFImageHelper.setImageView(uri, imageView, R.drawable.file_unkown_icon);
                } else {
                    helper.setImageResource(R.id.chat_file_img, ChatFileUtil.getFileIcon(item.getFile().getName()));
                }

                // Reloads the state from the shared selector on every bind, so recycled or rebound
                // rows show the current choice.
                item.setSelect(ChatFileSelector.getInstance().containSelect(item));

                helper.setChecked(R.id.chat_file_checkbox, item.isSelect());
                // A row tap passes a LambdaClickClosure to onLambdaClickLitener. The closure
                // reaches checkEvent through checkEventAroundBody, and its state order must match
                // LambdaClickClosure.run.
                helper.setOnClickListener(R.id.chat_file_file, v -> {
                    try {
                        JoinPoint joinPoint = Factory.makeJP(clickPoint, this, this, new Object[]{helper, item, v});
                        AspectHookManager.aspectOf().onLambdaClickLitener(new LambdaClickClosure(new Object[]{this, helper, item, v, joinPoint}).linkClosureAndJoinPoint(0x11010));
                    } catch (Throwable throwable) {
                        throw sneakyThrow(throwable);
                    }
                });

                // In single mode only the row tap selects. Otherwise the checkbox gets its own
                // CheckClickListener.
                if (mIsSingle) {
                    helper.setGone(R.id.chat_file_checkbox, false);
                } else {
                    helper.getView(R.id.chat_file_checkbox).setOnClickListener(new CheckClickListener(this, helper, item));
                }
                break;
            }
        }
    }

    /**
     * Runs when the closure is run: it toggles the selection, then records the click for
     * analytics.
     */
    static final void checkEventAroundBody(FileListAdapter adapter, BaseViewHolder helper, ChatFileInfo item, View view, JoinPoint joinPoint) {
        adapter.checkEvent(helper, item);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Toggles selection. Selecting is refused when the count has reached the maximum (for example,
     * 9 selected with a maximum of 9 gives 9 >= 9) or when outLength rejects the item. Deselecting
     * checks no limits.
     */
    final void checkEvent(BaseViewHolder helper, ChatFileInfo item) {
        if (!item.isSelect()) {
            if (ChatFileSelector.getInstance().getSelected().size() >= ChatFileSelector.getInstance().getMaxSelectNum()) {
                ChatFileMonitor.getInstance().emitterMessage(new Pair<>(ChatFileMonitor.FileSelectType.SELECT_OUT_LIMIT, item));
                // Puts the checkbox back to unchecked, because the item stays unselected.
                helper.setChecked(R.id.chat_file_checkbox, false);
                return;
            }

            if (ChatFileSelector.getInstance().outLength(item)) {
                ChatFileMonitor.getInstance().emitterMessage(new Pair<>(ChatFileMonitor.FileSelectType.SELECT_OUT_LENGTH, item));
                helper.setChecked(R.id.chat_file_checkbox, false);
                return;
            }

            item.setSelect(true);
            ChatFileSelector.getInstance().addSelect(item);
            // Rebinding reads the new state back from ChatFileSelector in convert.
            notifyItemChanged(helper.getAdapterPosition());
            // Fires only in single mode and only if a callback was set.
            if (mIsSingle && null != mSingleChoice) {
                mSingleChoice.singleChoice();
            }
        } else {
            item.setSelect(false);
            ChatFileSelector.getInstance().removeSelect(item);
            notifyItemChanged(helper.getAdapterPosition());
        }
    }

    public void setOnSingleChoice(SingleChoice choice) {
        this.mSingleChoice = choice;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Called after an item is selected in single mode.
     */
    interface SingleChoice {
        void singleChoice();
    }
}
