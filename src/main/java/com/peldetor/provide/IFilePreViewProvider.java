/*
 * Routable service contract covering message forwarding, a cancellable download reported as a
 * Flowable of Float values, finishing, and a right-side action with its icon. The two default
 * methods have empty bodies, so implementations may leave them out.
 */
package com.peldetor.provide;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.briroza.platform.common.filepreview.FileInfo;
import com.briroza.platform.framework.function.Action;

import io.reactivex.Flowable;

public interface IFilePreViewProvider extends IProvider {

    void createMessageAndForward(Context context, String toUserId, String sessionId,  String fileName, long fileSize, int fileScanTime);

    void cancelDownload();

    Flowable<Float> getDownLoadIProvider(String fileDownloadUrl, String fileName, String fileSuffix);

    void finish();

    Action getRightAction();

    int getRightIcon();

    default void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    default void setCurFileInfo(FileInfo curFile) {

    }

}
