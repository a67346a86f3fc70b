/*
 * Keeps the single app-wide list of picked files, a count cap, an optional per-file size cap, and
 * a separate list of files barred from picking. addSelect and removeSelect change the list and the
 * item's flag, and report each change or rejected add through ChatFileMonitor. Lookups use
 * ChatFileInfo's path equality.
 */
package com.briroza.platform.common.file.select;

import android.util.Pair;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ChatFileSelector {

    private List<ChatFileInfo> mSelected;
    private List<ChatFileInfo> mNotSelected;
    private int mMaxNum = MAX_NUM;
    private long mMaxLength = MAX_LENGTH;

    /**
     * Enum holder: the JVM creates INSTANCE once, on first use, in a thread-safe way.
     */
    private enum Singleton {
        INSTANCE;
        private ChatFileSelector sInstance;

        Singleton() {
            sInstance = new ChatFileSelector();
        }

        ChatFileSelector getInstance() {
            return sInstance;
        }
    }

    private ChatFileSelector() {
        mSelected = new ArrayList<>();
        mNotSelected = new ArrayList<>();
    }

    public static ChatFileSelector getInstance() {
        return ChatFileSelector.Singleton.INSTANCE.getInstance();
    }

    /**
     * Returns the live list, not a copy, so any change the caller makes alters the selection.
     */
    public List<ChatFileInfo> getSelected() {
        return mSelected;
    }

    public void setMaxSelectNum(int maxNum) {
        this.mMaxNum = maxNum;
    }

    public int getMaxSelectNum() {
        return mMaxNum;
    }

    public static final int MAX_NUM = 9;


    /**
     * A negative cap turns the size check in outLength off.
     */
    public static final long MAX_LENGTH = -1;
    //20M
    public interface ScheduleFileInfo {
        /**
         * 20 * 1024 * 1024 = 20971520 bytes.
         */
        int mFileMaxLength = 20 * 1024 * 1024;
        int mFileMaxNum = 1;
        List<String> mFileFilters = Arrays.asList("XLS", "XLSX", "DOC", "DOCX", "PPT", "PPTX");
    }

    public void setmMaxLength(long mMaxLength) {
        this.mMaxLength = mMaxLength;
    }

    public long getmMaxLength() {
        return mMaxLength;
    }


    public void addSelect(ChatFileInfo ChatFileInfo) {
        if (ChatFileInfo == null) {
            return;
        }
        // There is no duplicate check. With the default cap of 9, a tenth add only emits
        // SELECT_OUT_LIMIT. isSelect is set after the event, so subscribers still see it as false.
        if (mSelected.size() < mMaxNum) {
            mSelected.add(ChatFileInfo);
            ChatFileMonitor.getInstance().emitterMessage(new Pair<>(ChatFileMonitor.FileSelectType.SELECTED_ADD, ChatFileInfo));
            ChatFileInfo.setSelect(true);
        } else {
            ChatFileMonitor.getInstance().emitterMessage(new Pair<>(ChatFileMonitor.FileSelectType.SELECT_OUT_LIMIT, ChatFileInfo));
        }
    }

    public void removeSelect(ChatFileInfo ChatFileInfo) {
        if (ChatFileInfo == null) {
            return;
        }
        // Removes the first path-equal entry; the event is emitted even when nothing matched.
        mSelected.remove(ChatFileInfo);
        ChatFileInfo.setSelect(false);
        ChatFileMonitor.getInstance().emitterMessage(new Pair<>(ChatFileMonitor.FileSelectType.SELECTED_REMOVE, ChatFileInfo));
    }

    public boolean outLength(ChatFileInfo ChatFileInfo) {
        // For example, with a cap of 20971520 a 20971521-byte file is out, and a directory never
        // is.
        if (mMaxLength < 0) {
            return false;
        }
        boolean outLength = false;
        if (ChatFileInfo != null) {
            final File file = ChatFileInfo.getFile();
            if (file != null && file.isFile()) {
                if (file.length() > mMaxLength) {
                    outLength = true;
                }
            }
        }
        return outLength;
    }


    public boolean containSelect(ChatFileInfo ChatFileInfo) {
        return mSelected.contains(ChatFileInfo);
    }

    public void addNotSelect(ChatFileInfo ChatFileInfo) {
        mNotSelected.add(ChatFileInfo);
    }

    public void addNotSelects(Collection<ChatFileInfo> nos) {
        mNotSelected.addAll(nos);
    }

    public void clearNotSelect() {
        mNotSelected.clear();
    }

    public boolean canSelect(ChatFileInfo ChatFileInfo) {
        return !mNotSelected.contains(ChatFileInfo);
    }

    public long getSumSize() {
        long sum = 0;
        for (ChatFileInfo info : mSelected) {
            // A missing file adds 0, because File.length returns 0 for it.
            sum += info.getFile().length();
        }
        return sum;
    }

    public void clearSelect() {
        // Leaves each item's isSelect flag unchanged and emits no event.
        mSelected.clear();
    }
}
