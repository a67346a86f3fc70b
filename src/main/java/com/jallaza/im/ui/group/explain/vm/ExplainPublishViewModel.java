package com.jallaza.im.ui.group.explain.vm;

import android.util.Pair;
import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.peldetor.util.eventbus.EventBusUtil;
import com.peldetor.util.eventbus.EventMessage;

import commondialog.CommonDialogUtil;

/**
 * Publish options of a group event: publish only (0) or publish and pin on top (1), and whether
 * members must confirm it. Publishing hands both to the event editor as EventBus code 1007 with
 * Pair(isHandle, isTop); the editor answers 1008 once the event is saved.
 */
public class ExplainPublishViewModel extends ViewModel {

    public static final int PUBLISH_ONLY = 0;
    public static final int PUBLISH_AND_TOP = 1;

    private final MutableLiveData<ObservableInt> mPublishType = new MutableLiveData<>();
    private boolean mNeedConfirm;

    public ExplainPublishViewModel() {
        mPublishType.setValue(new ObservableInt(PUBLISH_ONLY));
    }

    public MutableLiveData<ObservableInt> getPublishType() {
        return mPublishType;
    }

    public void setNeedConfirm(boolean needConfirm) {
        mNeedConfirm = needConfirm;
    }

    public void onPublish(View view) {
        mPublishType.getValue().set(PUBLISH_ONLY);
    }

    public void publishAndTop(View view) {
        mPublishType.getValue().set(PUBLISH_AND_TOP);
    }

    public void publish(View view) {
        CommonDialogUtil.createLoadingDialog(view.getContext(), false);
        EventBusUtil.sendMessage(new EventMessage<>(1007,
                new Pair<>(mNeedConfirm ? 1 : 0, mPublishType.getValue().get())));
    }
}
