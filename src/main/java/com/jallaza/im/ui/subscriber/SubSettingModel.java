/*
 * Backs a subscription conversation's settings with three switches: pinned to top, muted, and
 * moved into the subscription box. Each setter asks the IM session proxy to change the server
 * state and updates the local conversation record on success. On failure it shows a toast and
 * pushes the opposite value into the matching LiveData, so an observing switch flips back.
 * Requests are tied to this model's lifecycle through RxLife.
 */
package com.jallaza.im.ui.subscriber;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.remote.sdkproxy.IMSessionProxy;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.imsdk.util.RxUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.helper.TimeCalibrator;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.XLog;
import com.rxjava.rxlife.RxLife;
import com.peldetor.common.api.BaseViewRequestModel;

public class SubSettingModel extends BaseViewRequestModel {

    private ConversationUserCase conversationUserCase = new ConversationUserCase();

    public SubSettingModel(Application application) {
        super(application);
    }


    /**
     * setSessionTop writes top with postValue, callable from any thread, while the other setters
     * use setValue, which needs the main thread.
     */
    public MutableLiveData<Boolean> top = new MutableLiveData<>();
    public MutableLiveData<Boolean> muteNotice = new MutableLiveData<>();
    public MutableLiveData<Boolean> addBox = new MutableLiveData<>();

    /**
     * 订阅置顶
     */
    public void setSessionTop(boolean top, String sessionId) {
        // Without an IM login no request is sent, and the switch is reverted at once.
        if (!SDKCoreProxy.getInstance().isLoginIM()) {
            ToastUtils.showToast(R.string.config_network_error);
            this.top.postValue(!top);
            return;
        }

        IMSessionProxy.getInstance()
                .setTop(sessionId, SessionType.SUBSCRIBE, top)
                .compose(TbRxUtils.singleSchedulers("CPI-" + "top"))
                .as(RxLife.as(this))
                .subscribe(aBoolean -> {
                    if (aBoolean) {
                        // A successful pin stores the calibrated current time as pin time, and
                        // unpinning stores 0. top itself is not set on success, so the switch
                        // keeps the value the user chose.
                        long topTime = top ? TimeCalibrator.getIntance().getTime() : 0;
                        conversationUserCase.updateTop(sessionId, top, topTime);
                    } else {
                        ToastUtils.showToast(R.string.chatting_detail_set_top_fail);
                        this.top.postValue(!top);
                    }
                }, throwable -> {
                    ToastUtils.showToast(R.string.chatting_detail_set_top_fail);
                    this.top.postValue(!top);
                    XLog.e("BaseViewRequestModel", throwable);
                });


    }

    public void setMute(boolean mute, String sessionId) {
        if (!SDKCoreProxy.getInstance().isLoginIM()) {
            ToastUtils.showToast(R.string.config_network_error);
            this.muteNotice.setValue(!mute);
            return;
        }
        IMSessionProxy.getInstance().setDistub(sessionId, SessionType.SUBSCRIBE, mute)
                .compose(RxUtils.singleSchedulers())
                .as(RxLife.as(this))
                .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // Unlike pinning, success also writes the requested value back to
                                // muteNotice.
                                conversationUserCase.updateDisturb(sessionId, mute);
                                muteNotice.setValue(mute);
                            } else {
                                ToastUtils.showToast(R.string.chatting_detail_set_top_fail);
                                this.muteNotice.setValue(!mute);
                            }
                        }
                        , throwable -> {
                            ToastUtils.showToast(R.string.chatting_detail_set_top_fail);
                            this.muteNotice.setValue(!mute);
                        }
                );

    }

    /**
     * No login check is made here; the session's type and security type are passed on from the
     * conversation as they are.
     */
    public void addSubBox(boolean add, Conversation conversation) {
        IMSessionProxy.getInstance()
                .addToSubBox(conversation.getSessionId(), conversation.getSessionType(), conversation.getSecurityType(), add)
                .compose(RxUtils.singleSchedulers())
                .as(RxLife.as(this))
                .subscribe(success -> {
                    if (success) {
                        // Level 1 marks a session as inside the box and 0 as outside. Joining the
                        // box also sets muteNotice on, and leaving sets it off.
                        conversationUserCase.updateConversationLevel(conversation.getSessionId(), add ? 1 : 0);
                        addBox.setValue(add);
                        muteNotice.setValue(add);
                    } else {
                        ToastUtils.showToast(R.string.chatting_detail_set_top_fail);
                        this.addBox.setValue(!add);
                    }
                }, throwable -> {
                    ToastUtils.showToast(R.string.chatting_detail_set_top_fail);
                    this.addBox.setValue(!add);
                });

    }
}
