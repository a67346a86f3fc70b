/*
 * Loads the messages bundled in a merged-forward message and shows them with their senders' user
 * info. getMergeForwardMessages records the requested message id and pulls the message list. It
 * then pre-downloads voice files, looks up every sender, and hands the data plus a sender map to
 * the registered View on the main thread. The constructor also subscribes to the shared data
 * monitor, and tips whose id equals the recorded id are converted and shown the same way. register
 * must come before getMergeForwardMessages, and unregister drops the view, the recorded id and
 * every subscription.
 */
package com.jallaza.im.ui.seriesmsg;

import android.text.TextUtils;

import com.jallaza.im.data.DmSourceMonitor;
import com.jallaza.im.data.persistence.ImResult;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.remote.sdkproxy.IMChattingProxy;
import com.jallaza.im.data.service.ServiceManager;
import com.jallaza.im.ui.chatting.usercase.DownloadUserCase;
import com.jallaza.imsdk.client.bean.message.Message;
import com.jallaza.imsdk.client.bean.message.MsgUtil;
import com.jallaza.imsdk.client.bean.message.SIMChannelType;
import com.jallaza.imsdk.client.bean.message.SIMMessage;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.peldetor.im.user.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SeriesMessagePresenterImpl implements SeriesMessagePresenter {
    private static final String TAG = "SeriesMessagePresenterImpl";
    private View mView;
    /**
     * Holds both the data-monitor subscription made in the constructor and each pull subscription.
     * clear() in unregister disposes all of them, and register does not subscribe to the monitor
     * again.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Id of the merged message last requested, which monitor tips are matched against. It is null
     * before the first request and after unregister.
     */
    private String sendMsgId;

    public SeriesMessagePresenterImpl() {
        // list and map are created once per presenter and captured by the subscription. Converted
        // messages from every matching tip are appended and user entries accumulate, so show
        // receives the whole accumulated list.
        List list = new ArrayList<>();
        Map<String, UserInfo> map = new HashMap<>();
        Disposable disposable = DmSourceMonitor.getInstance().getDataMonitor().subscribeOn(Schedulers.io("SMPI-gmfm1"))
                .observeOn(Schedulers.io("SMPI-gmfm2"))
                .flatMap(longPollingTip -> {
                    String chatId = longPollingTip.getMsgId();
                    HashSet<String> set = new HashSet<>();
                    // A tip whose id differs leaves the sender set empty. The user lookup and the
                    // show/failed step below still run, using whatever list already holds.
                    if (sendMsgId != null && sendMsgId.equals(chatId)) {
                        if (CollectionUtils.listIsEmpty(longPollingTip.getList())) {
                            //空
                        } else {
                            List<Message> msgs = longPollingTip.getList();
                            for (Message msg : msgs) {
                                SIMMessage sim = new SIMMessage();
                                MsgUtil.convert(msg, sim, SIMChannelType.ONLINE);
                                list.add(ServiceManager.getInstance().getConvertService().getMessage(sim));
                                set.add(msg.getSender());
                            }
                        }
                    }
                    return UserManager.getInstance().getUsersByImNo(new ArrayList<String>(set)).toObservable();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(usersList -> {
                    if (mView == null) return;
                    for (UserInfo info : usersList) {
                        map.put(info.getImNo(), info);
                    }

                    // failed is reported only while no message has been collected at all.
                    if (!CollectionUtils.listIsEmpty(list)) {
                        mView.show(list, map);
                    } else {
                        mView.failed();
                    }
                }, err -> XLog.e(TAG, err));
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void getMergeForwardMessages(List<String> serviceIds, String messageId, String groupId, SessionType type) {
        // One-element array so the flatMap lambda can store the pull result where the later
        // subscribe lambda reads it; a plain local could not be reassigned inside a lambda.
        final ImResult<List<com.jallaza.im.data.persistence.Message>>[] getResult = new ImResult[]{null};
        // Calls the view directly, so register must have been called first.
        mView.showLoading(true);
        sendMsgId = messageId;
        Disposable getMsgDisposable = IMChattingProxy.getInstance().pullMsgListWithMsgIds(serviceIds, messageId, groupId, type)
                .subscribeOn(Schedulers.io("SMPI-gmfm1"))
                .observeOn(Schedulers.io("SMPI-gmfm2"))
                .flatMap(listImResult -> {
                    getResult[0] = listImResult;
                    HashSet<String> set = new HashSet<>();
                    if (listImResult.isSuccess()) {
                        for (com.jallaza.im.data.persistence.Message msg : listImResult.getData()) {
                            set.add(msg.getSender());
                            // voice messages are downloaded in advance
                            if (msg.getOrgMsgType() == 2) {
                                // Starts with 3 attempts; see downloadFile for how they count
                                // down.
                                downloadFile(msg, 3);
                            }
                        }
                    }
                    // The set removes duplicate senders, so each is looked up once; a failed pull
                    // looks up an empty list.
                    return UserManager.getInstance().getUsersByImNo(new ArrayList<>(set));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(usersList -> {
                    if (mView == null) return;
                    mView.showLoading(false);
                    Map<String, UserInfo> map = new HashMap<>();
                    for (UserInfo info : usersList) {
                        map.put(info.getImNo(), info);
                    }

                    // The user lookup can succeed even when the pull failed, so success is judged
                    // from the stored pull result, not from usersList.
                    if ((getResult[0] != null) && (getResult[0].isSuccess())) {
                        mView.show(getResult[0].getData(), map);
                    } else {
                        mView.failed();
                    }
                }, err -> {
                    // On error only the loading state is cleared and the error logged; neither
                    // show nor failed is called.
                    if (mView != null) {
                        mView.showLoading(false);
                    }
                    XLog.e(TAG, err);
                });
        mCompositeDisposable.add(getMsgDisposable);
    }

    @Override
    public void register(View view) {
        mView = view;
    }

    @Override
    public void unregister(View view) {
        sendMsgId = null;
        mView = null;
        mCompositeDisposable.clear();
    }

    private void downloadFile(com.jallaza.im.data.persistence.Message message, int retryTimes) {
        if (message == null && retryTimes <= 0) {
            return;
        }

        // A file already present at the local path counts as downloaded, so nothing is fetched.
        if (!TextUtils.isEmpty(message.getLocalPath()) && new File(message.getLocalPath()).exists()) {
            return;
        }
        DownloadUserCase.downloadFileRx(message.getMessageId(),
                message.getUrl(), message.getLocalPath()).subscribe(toFile -> {
        }, err -> {
            // Failures count down: starting at 3, attempts run with 3, 2 and 1. Only a failure of
            // the attempt at 1 logs and sets state 3 on the message; success just logs.
            if (retryTimes == 1) {
                XLog.e(TAG, message.getMessageId() + " 下载失败");
                message.setState(3);
            } else {
                downloadFile(message, retryTimes - 1);
            }
        }, () -> XLog.i(TAG, message.getMessageId() + " 下载成功"));
    }
}
