/*
 * Builds the new-folder and rename dialog for cloud disk entries, and holds the name and size
 * checks run before uploads. newFolder builds an input dialog whose field is limited by two input
 * filters. Each edit is tested against a forbidden-character pattern, which enables or disables
 * the confirm button, and confirm hands the final name to the caller's callback. In rename mode
 * the bean's type decides the flow: a type 1 entry is edited without its extension and gets it
 * back afterwards, while a type 2 entry uses its whole name. MAX_FILE_SIZE is shared by the upload
 * and folder-size checks.
 */
package com.jallaza.cloud_disk.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jallaza.cloud_disk.R;
import com.jallaza.cloud_disk.bean.CloudFileListBean;
import com.briroza.platform.common.emoji.SimpleTextWater;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.view.dialog.PeldetorCustomDialog;
import com.briroza.platform.framework.view.dialog.PeldetorCustomViewFactory;
import com.peldetor.common.AppManager;
import com.peldetor.common.widget.EditTextWithDel;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FolderUtils {

    /**
     * 1024 * 1024 * 1024 = 1,073,741,824 bytes (1 GiB), which still fits in an int and is compared
     * against long sizes.
     */
    public static final int MAX_FILE_SIZE = 1024 * 1024 * 1024;

    /**
     * Called only after the checks pass and the dialog is dismissed, with the trimmed name.
     */
    public interface NewFolderCallback {
        void checkSuccess(String name);
    }

    public static void newFolder(Context context, boolean isCreate, CloudFileListBean bean, NewFolderCallback callback) {

        String title = isCreate ? context.getString(R.string.new_folder) : context.getString(R.string.rename);

        View contentView = new PeldetorCustomViewFactory(context).setViewId(R.layout.dialog_edittext)
                .setText(R.id.tv_title, title)
                .createView();
        EditTextWithDel editTextWithDel = contentView.findViewById(R.id.et_content);
        // The length cap runs first, then any chunk with emoji-like characters is dropped; 71
        // becomes a 70-character limit inside the filter.
        editTextWithDel.setFilters(new InputFilter[]{
                new MaxTextLengthFilter(71),
                new EmojiExcludeFilter()
        });
        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        tvTips.setText(context.getString(R.string.file_name_error_tips, "/ * ? : <>\"|   \\ "));
        TextView tv_sure = contentView.findViewById(R.id.tv_sure);
        // One character class: a single /, *, ?, fullwidth ？, :, <, >, \, | or " anywhere in the
        // name makes it invalid; the nested [\\\\] adds the backslash.
        Pattern pattern = Pattern.compile("[/*?？:<>[\\\\]|\\\"]");
        if (!isCreate && bean != null && bean.type == 1) {
            editTextWithDel.setHint(context.getString(R.string.please_enter_file_name));
        }
        // The rename field is prefilled with the name, without the extension for a file, with
        // the cursor at the end. The
        // text is set before the listener below is attached, so the prefill does not run the
        // validation.
        if (!isCreate && bean != null && !TextUtils.isEmpty(bean.fileName)) {
            String formatFileName = bean.type == 1 ? com.briroza.platform.framework.utils.FileUtils.getFileNameExcludeExtensionName(bean.fileName) : bean.fileName;
            editTextWithDel.setText(formatFileName);
            editTextWithDel.setSelection(editTextWithDel.getText().length());
        }
        editTextWithDel.addTextChangedListener(new SimpleTextWater() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // Trimming means a name made only of spaces counts as empty, so confirm stays
                // disabled.
                String sequenceName = sequence.toString().trim();
                if (sequenceName == null || sequenceName.isEmpty()) {
                    tvTips.setVisibility(View.INVISIBLE);
                    // 文本框内容为空，确定按钮不可用，字体颜色为 8d 8d 8d
                    tv_sure.setTextColor(context.getResources().getColor(R.color.color_8D8D8D));
                    tv_sure.setClickable(false);
                    tv_sure.setEnabled(false);
                } else {
                    // find() rather than matches(), so one forbidden character anywhere, as in
                    // "a:b", disables confirm.
                    Matcher matcher = pattern.matcher(sequenceName);
                    if (matcher.find()) {
                        tvTips.setVisibility(View.VISIBLE);
                        // 包含特殊符号，确定按钮不可用，字体颜色为 8d 8d 8d
                        tv_sure.setTextColor(context.getResources().getColor(R.color.color_8D8D8D));
                        tv_sure.setClickable(false);
                        tv_sure.setEnabled(false);
                    } else {
                        tvTips.setVisibility(View.INVISIBLE);
                        // 不包含特殊符号，确定按钮可用
                        tv_sure.setTextColor(context.getResources().getColor(R.color.main_text_color));
                        tv_sure.setClickable(true);
                        tv_sure.setEnabled(true);
                    }
                }
            }
        });

        // Each button listener dismisses the dialog itself, so any return before dismiss leaves it
        // open for another try.
        PeldetorCustomDialog customDialog = new PeldetorCustomDialog.Builder(context)
                .setCustomView(contentView)
                .setDialogTheme(R.style.inputDialog)
                .setDismiss(false)
                .setListener(R.id.tv_cancel, (dialog, view) -> {
                    dialog.dismiss();
                })
                .setListener(R.id.tv_sure, (dialog, view) -> {
                    String name = editTextWithDel.getText().toString().trim();
                    if (isCreate) {
                        // Only emptiness is checked again here; the watcher stops forbidden
                        // characters by keeping the button disabled.
                        if (!checkNewFolderCondition(context, name)) {
                            return;
                        }
                        dialog.dismiss();
                        callback.checkSuccess(name);

                    } else {
                        if (null == bean) {
                            return;
                        }
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToast(context.getString(R.string.rename_not_null));
                            return;
                        }

                        // An unchanged name closes the dialog without calling back, so no rename
                        // is requested.
                        if (checkSameName(name, bean)) {
                            dialog.dismiss();
                            return;
                        }
                        dialog.dismiss();
                        // The field was prefilled without the extension: a file keeps its own.
                        callback.checkSuccess(bean.type == 1 ? getRename(name, bean) : name);
                    }
                })
                .setCancelable(false)
                .create();
        customDialog.show();
    }

    /**
     * Appends the old extension from the last dot. Renaming "report.tar.gz" to "notes" gives
     * "notes.gz"; an old name with no dot adds nothing.
     */
    private static String getRename(String name, CloudFileListBean bean) {
        int index = bean.fileName.lastIndexOf(".");
        String extension = "";
        if (index > -1) {
            extension = bean.fileName.substring(index);
        }
        String finalName = name + extension;
        return finalName;
    }

    private static boolean checkNewFolderCondition(Context context, String name) {
        if (name == null || name.isEmpty()) {
            ToastUtils.showToast(context.getString(R.string.file_name_not_null));
            return false;
        }
        return true;
    }

    /**
     * Type 2 compares the full name and type 1 compares the part before the last dot, so the entry
     * "a" for "a.txt" counts as the same name; other types never match.
     */
    private static boolean checkSameName(String name, CloudFileListBean bean) {
        boolean isSame = false;
        if (bean.type == 2) {
            if (name.equals(bean.fileName)) {
                isSame = true;
            }
        } else if (bean.type == 1) {
            if (name.equals(subStringFileNmae(bean.fileName))) {
                isSame = true;
            }
        }
        return isSame;
    }

    /**
     * With no dot this returns "", which a non-empty entry never equals.
     */
    private static String subStringFileNmae(String fileName) {
        int index = fileName.lastIndexOf(".");
        String name = "";
        if (index > -1) {
            name = fileName.substring(0, index);
        }
        return name;
    }

    /**
     * Keeps the dot: "a.tar.gz" gives ".gz" and "README" gives "".
     */
    public static String getFileExt(String fileName) {
        int index = fileName.lastIndexOf(".");
        String type = "";
        if (index > -1) {
            type = fileName.substring(index);
        }
        return type;
    }

    /**
     * Caps the text at max - 1 characters; the 71 passed by newFolder allows 70, the same limit
     * checkUploadFileCondition puts on names.
     */
    static class MaxTextLengthFilter implements InputFilter {

        private int mMaxLength;

        public MaxTextLengthFilter(int max) {
            mMaxLength = max - 1;
        }

        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is removed. For example, with 68 characters in the
            // field, nothing selected and 5 pasted, keep = 70 - 68 = 2 and affect = 5, so a toast
            // shows and only the first 2 pasted characters stay.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int affect = end - start;
            if(keep < affect){
                ToastUtils.showToast(R.string.file_name_max_length);
            }
            if (keep <= 0) {
                return "";
            } else if (keep >= affect) {
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep);
            }
        }
    }

    /**
     * Drops the whole insertion if any character is a UTF-16 surrogate (half of a supplementary
     * code point, as most emoji are) or of Unicode type OTHER_SYMBOL; returning null keeps the
     * input.
     */
    public static class EmojiExcludeFilter implements InputFilter {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                int type = Character.getType(source.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                    return "";
                }
            }
            return null;
        }
    }

    /**
     * Stops at the first failure, in order: existence as a regular file, a non-empty path and
     * name, a name of at most 70 characters, then a size of at most MAX_FILE_SIZE. Only some of
     * these failures show a toast.
     */
    public static boolean checkUploadFileCondition(File file) {
        if (file == null || !file.exists() || !file.isFile()) {
            ToastUtils.showToast("文件不存在");
            return false;
        }
        String filePath = file.getAbsolutePath();
        if (filePath == null || filePath.isEmpty()) {
            return false;
        }
        String fileName = com.briroza.platform.framework.utils.FileUtils.getFileName1(filePath);
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }
        if (fileName.length() > 70) {
            ToastUtils.showToast("文件名称不超过70个字符");
            return false;
        }

        long fileSize = com.briroza.platform.framework.utils.FileUtils.getFileSize(filePath);
        if (fileSize > MAX_FILE_SIZE) {
            Activity topActivity = AppManager.getInstance().getTopActivity();
            // Integer division turns 1073741824 into "1" for the size shown in the message.
            String sizeStr = String.valueOf(MAX_FILE_SIZE / 1024 / 1024 / 1024);
            String content = topActivity.getString(R.string.upload_file_max_size, sizeStr);
            ToastUtils.showToast(content);
            return false;
        }
        return true;
    }

    /**
     * sum is a byte total; exactly 1 GiB passes, and one byte more fails with a toast.
     */
    public static boolean checkFolderSize(long sum) {
        if (sum > MAX_FILE_SIZE) {
            ToastUtils.showToast("超过文件大小限制（1G）");
            return false;
        }
        return true;
    }
}
