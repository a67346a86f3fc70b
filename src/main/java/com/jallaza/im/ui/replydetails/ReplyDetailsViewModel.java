package com.jallaza.im.ui.replydetails;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.remote.sdkproxy.IMChattingProxy;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the thread of a replied message: the root message first, then its replies by time.
 */
public class ReplyDetailsViewModel extends ViewModel {
    private static final String TAG = "ReplyDetailsViewModel";

    private final MutableLiveData<List<Message>> replyMessageList = new MutableLiveData<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public MutableLiveData<List<Message>> getReplyMessageList() {
        return replyMessageList;
    }

    public void loadReplies(String rootMsgId, int sessionType) {
        mDisposables.add(IMChattingProxy.getInstance()
                .pullMsgReplyListWithRootMsgId(rootMsgId, SessionType.getType(sessionType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        replyMessageList.setValue(rootFirst(rootMsgId, result.getData()));
                    } else {
                        ToastUtils.showToast(result.getDesc());
                    }
                }, throwable -> XLog.e(TAG, throwable)));
    }

    private static List<Message> rootFirst(String rootMsgId, List<Message> messages) {
        List<Message> sorted = new ArrayList<>(messages);
        Collections.sort(sorted, (m1, m2) -> {
            boolean root1 = TextUtils.equals(rootMsgId, m1.getMessageId());
            boolean root2 = TextUtils.equals(rootMsgId, m2.getMessageId());
            if (root1 != root2) {
                return root1 ? -1 : 1;
            }
            return Long.compare(m1.getCreateTime(), m2.getCreateTime());
        });
        return sorted;
    }

    @Override
    protected void onCleared() {
        mDisposables.clear();
    }
}
