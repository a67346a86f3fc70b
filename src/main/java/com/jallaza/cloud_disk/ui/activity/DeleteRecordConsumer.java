/*
 * Handles the Boolean result of deleting a transfer record. On success it posts an event chosen by
 * the bean's netSaveType (0 or 1; other values post nothing) and shows a toast.
 */
package com.jallaza.cloud_disk.ui.activity;

import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import io.reactivex.functions.Consumer;

class DeleteRecordConsumer implements Consumer<Boolean> {

    final NetPreviewActivity activity;

    DeleteRecordConsumer(NetPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            if (activity.mFileBean.netSaveType == 0) {
                EventBusUtil.sendMessage(new EventMessage<>(2224));
            } else if (activity.mFileBean.netSaveType == 1) {
                EventBusUtil.sendMessage(new EventMessage<>(2225));
            }
            ToastUtils.showToast("删除成功");
        }
        // The activity closes whether or not the delete succeeded.
        activity.finish();
    }
}
