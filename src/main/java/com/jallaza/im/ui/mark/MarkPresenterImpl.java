/*
 * Loads and shows the marked messages of one chat session, page by page, and lets the user unmark
 * them. Both page loaders call IMChattingProxy.getMarkList and keep the raw results in mMessages.
 * Each time that list changes, the whole list is converted again by messageToData into MarkBase
 * view items and passed to the view. getFirstPage replaces the list, starting from the current
 * time. getNextPage appends to it, using the markTime of the last held message as its cursor, so
 * it only works after a first page has loaded. The isLoading flag stops page requests from
 * overlapping, and unregister disposes all pending subscriptions and drops the view.
 */
package com.jallaza.im.ui.mark;

import android.content.Context;
import android.text.TextUtils;

import com.jallaza.base.route.forward.CloudFileBean;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.CombineUtil;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.GroupEvent;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SessionType;
import com.jallaza.im.data.persistence.bean.CombineInfo;
import com.jallaza.im.data.persistence.bean.ContactInfo;
import com.jallaza.im.data.persistence.bean.FileInfo;
import com.jallaza.base.route.forward.LinkInfo;
import com.jallaza.im.data.persistence.bean.LocationInfo;
import com.jallaza.im.data.persistence.bean.MarkInfo;
import com.jallaza.im.data.persistence.bean.SubscrpTxtAndImgInfo;
import com.jallaza.im.data.remote.sdkproxy.IMChattingProxy;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.usercase.chatting.LocalMessageUserCase;
import com.jallaza.im.ui.chatting.usercase.chatting.SendMessageUserCase;
import com.jallaza.im.ui.group.model.EventFile;
import com.jallaza.im.ui.group.model.EventPic;
import com.jallaza.im.ui.group.model.Image;
import com.jallaza.im.ui.mark.bean.MarkBase;
import com.jallaza.im.ui.mark.bean.MarkCloudFile;
import com.jallaza.im.ui.mark.bean.MarkEvent;
import com.jallaza.im.ui.mark.bean.MarkFile;
import com.jallaza.im.ui.mark.bean.MarkLinkInfo;
import com.jallaza.im.ui.mark.bean.MarkMerge;
import com.jallaza.im.ui.mark.bean.MarkPic;
import com.jallaza.im.ui.mark.bean.MarkSubscriptionLink;
import com.jallaza.im.ui.mark.bean.MarkText;
import com.jallaza.im.ui.mark.bean.MarkVideo;
import com.jallaza.im.ui.mark.bean.MarkVoice;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.JsonUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * register must be called before getFirstPage, getNextPage or cancelMark, because their callbacks
 * use mView directly. The registered view must also be a Context, since messageToData casts mView
 * to Context to read string resources.
 */
public class MarkPresenterImpl implements MarkPresenter {

    private static final String TAG = "MarkPresenterImpl";

    private MarkPresenter.View mView;
    /**
     * Page size passed as the count argument of every getMarkList request.
     */
    private static final int PAGE_COUNT = 10;
    private String mSessionId;
    private SendMessageUserCase mSendMessageUserCase;
    /**
     * 本地消息数据，是最原始的数据状态
     */
    private List<Message> mMessages = new ArrayList<>();
    /**
     * True from the start of a page request until its success or error callback runs. unregister
     * also resets it, because clearing the disposables drops those callbacks, and without the
     * reset later loads would stay blocked.
     */
    private boolean isLoading;
    /**
     * Collects the page and validity-check subscriptions so unregister can dispose them together;
     * the cancelMark request is not added here.
     */
    private CompositeDisposable mCompositeDisposable;

    public MarkPresenterImpl(String sessionId) {
        mSessionId = sessionId;
        mCompositeDisposable = new CompositeDisposable();
        mSendMessageUserCase = new SendMessageUserCase();
    }

    @Override
    public void register(View view) {
        mView = view;
    }

    @Override
    public void unregister(View view) {
        // Disposing first means no pending page callback can run after mView has been set to null
        // below.
        mCompositeDisposable.clear();
        isLoading = false;
        mView = null;
    }

    @Override
    public void getFirstPage() {
        // 加载中，会调用隐藏刷新布局的loading
        if (isLoading()) {
            mView.hideRefresh();
            return;
        }
        isLoading = true;

        SessionType sessionType = IMUtil.getSessionType(mSessionId);
        // The current time is the starting point for the first page, while getNextPage passes the
        // markTime of the last held message instead.
        Disposable subscribe = IMChattingProxy.getInstance().getMarkList(mSessionId, sessionType, System.currentTimeMillis(),
                PAGE_COUNT)
                .compose(TbRxUtils.singleSchedulers("MPI-gfp"))
                .subscribe(listResult -> {
                    if (listResult.isSuccess()) {
                        List<Message> messages = listResult.getData();
                        // An empty or null result shows the empty state but leaves mMessages as it
                        // was.
                        if (messages == null || messages.size() == 0) {
                            mView.showEmpty();
                        } else {
                            // Clearing before adding makes the first page replace any earlier
                            // content instead of being appended to it.
                            mMessages.clear();
                            mMessages.addAll(messages);
                            mView.update(messageToData(mMessages));
                        }
                    } else {
                        mView.showEmpty();
                    }
                    // Every path, success, failure or error, resets isLoading and hides the
                    // refresh indicator, so a later refresh is not blocked.
                    isLoading = false;
                    mView.hideRefresh();
                }, e -> {
                    mView.showEmpty();
                    mView.hideRefresh();
                    isLoading = false;
                    XLog.e(TAG, e);
                });
        mCompositeDisposable.add(subscribe);
    }

    /**
     * 将消息转换成标记列表数据
     *
     * @param messages Message
     * @return MarkBase
     */
    private List<MarkBase> messageToData(List<Message> messages) {
        List<MarkBase> markList = new ArrayList<>();
        for (Message message : messages) {
            MarkBase markBase = null;
            // The reply check comes before the type checks, so a reply is shown as plain body text
            // whatever its msgType is.
            if (!TextUtils.isEmpty(message.getReplyJson())) {
                //回复消息
                MarkText markText = new MarkText();
                markText.setText(message.getBody());
                markBase = markText;
            } else if (message.getMsgType() == 1) {
                //文本消息
                MarkText markText = new MarkText();
                markText.setText(message.getBody());
                markBase = markText;
            } else if (message.getMsgType() == 10026) {
                //位置消息
                BaseBean<LocationInfo> locationInfoBaseBean = BaseBean.fromMessage(message.getCustomerData(), LocationInfo.class);
                LocationInfo data = locationInfoBaseBean.getData();
                MarkText markText = new MarkText();
                // If the location payload is null, a MarkText with no text is still added to the
                // list.
                if (data != null) {
                    if (TextUtils.isEmpty(data.getPoiName())) {
                        // Without a POI name, the text is the location label joined directly to
                        // the unknown-location label, with nothing in between.
                        markText.setText(((Context) mView).getString(R.string.conversation_location).concat(((Context) mView).getString(R.string.unknown_location)));
                    } else {
                        markText.setText(((Context) mView).getString(R.string.conversation_location).concat(data.getPoiName()));
                    }
                }
                markBase = markText;
            } else if (message.getMsgType() == 10025) {
                //名片消息
                BaseBean<ContactInfo> infoBaseBean = BaseBean.fromMessage(message.getCustomerData(), ContactInfo.class);
                ContactInfo contactInfo = infoBaseBean.getData();
                MarkText markText = new MarkText();
                if (contactInfo != null) {
                    markText.setText(((Context) mView).getString(R.string.conversation_contact).concat(contactInfo.getUserName()));
                }
                markBase = markText;
            } else if (message.getMsgType() == 11) {
                //表情消息
                MarkText markText = new MarkText();
                markText.setText(((Context) mView).getString(R.string.dynamic_emotion));
                markBase = markText;
            } else if (message.getMsgType() == 4) {
                //图片消息
                MarkPic markPic = new MarkPic();
                markPic.setUrl(message.getBigImgPath());
                markBase = markPic;
            } else if (message.getMsgType() == 2) {
                //语音消息
                MarkVoice markVoice = new MarkVoice();
                markVoice.setTime(message.getDuration());
                markBase = markVoice;
            } else if (message.getMsgType() == 3) {
                //视频消息
                MarkVideo videoInfo = new MarkVideo();
                videoInfo.setUrl(message.getBigImgPath());
                markBase = videoInfo;
            } else if (message.getMsgType() == 9) {
                //合并消息
                MarkMerge markMerge = new MarkMerge();
                // The title comes from CombineUtil. The content falls back to an empty string when
                // the message has no CombineInfo.
                markMerge.setTitle(CombineUtil.getTitle(message.getCombineInfo()));
                CombineInfo combineInfo = message.getCombineInfo();
                markMerge.setContent(combineInfo != null ? combineInfo.getCombineContent() : "");
                markBase = markMerge;
            } else if (message.getMsgType() == 5 || message.getMsgType() == 10034) {
                //文件消息
                MarkFile markFile = new MarkFile();
                FileInfo fileInfo = message.getFileInfo();
                if (fileInfo != null) {
                    markFile.setFileName(fileInfo.getFileName());
                    markFile.setSize(fileInfo.getFileSize());
                    markFile.setFormat(fileInfo.getFileFormat());
                }
                markBase = markFile;
            } else if (message.getMsgType() == 10024) {
                //云文件消息，解析失败时不加入列表
                MarkCloudFile fileInfo = new MarkCloudFile();
                // A JSONException leaves markBase null, so the message is skipped. If the inner
                // data only yields a null fileBean, an empty MarkCloudFile is still added.
                try {
                    JSONObject jsonObject = new JSONObject(message.getCustomerData());
                    // org.json getString throws JSONException when the "data" key is missing,
                    // which sends control to the catch block below.
                    String cloudFileBeanStr = jsonObject.getString("data");
                    CloudFileBean fileBean = JsonUtils.fromJson(cloudFileBeanStr, CloudFileBean.class);
                    if (fileBean != null) {
                        fileInfo.fileName = fileBean.fileName;
                        fileInfo.fileId = fileBean.fileId;
                        fileInfo.fileLength = fileBean.fileLength;
                        fileInfo.format = fileBean.format;
                        fileInfo.remoteUrl = fileBean.remoteUrl;
                        fileInfo.fileType = fileBean.fileType;
                        fileInfo.ownerId = fileBean.ownerId;
                        fileInfo.ownerType = fileBean.ownerType;
                    }
                    markBase = fileInfo;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.getMsgType() == 10) {
                //群事件消息，解析失败时不加入列表
                MarkEvent markEvent = new MarkEvent();
                GroupEvent groupEvent = JsonUtils.fromJson(message.getCustomerData(), GroupEvent.class);
                if (groupEvent != null) {
                    String text = groupEvent.getText();
                    List<EventPic> imageList = GroupEvent.pics(groupEvent.getImageInfo());
                    List<EventFile> fileList = GroupEvent.files(groupEvent.getFileInfo());
                    if (!TextUtils.isEmpty(text)) {
                        // For a picture, the item is set only when EventPic.getLarge returns an
                        // image; otherwise the event shows no picture.
                        markEvent.setEventExplain(groupEvent.getText());
                    } else if (imageList != null && imageList.size() > 0) {
                        EventPic eventPic = imageList.get(0);
                        Image image = EventPic.getLarge(eventPic);
                        if (image != null) {
                            markEvent.setEventPic(image.getUrl());
                        }
                    } else if (fileList != null && fileList.size() > 0) {
                        EventFile eventFile = fileList.get(0);
                        markEvent.setEventFileName(eventFile.getFilename());
                        markEvent.setEventFileSize(eventFile.getSize());
                        markEvent.setFormat(eventFile.getFormat());
                    }
                    markBase = markEvent;
                }
            } else if (message.getMsgType() == 10023) {
                BaseBean<LinkInfo> infoBaseBean = BaseBean.fromMessage(message.getCustomerData(), LinkInfo.class);
                // The item is created before the parse result is checked, so a missing or
                // unparsable link payload still adds an empty MarkLinkInfo.
                markBase = new MarkLinkInfo();
                if (infoBaseBean != null && infoBaseBean.getData() != null) {
                    LinkInfo linkInfo = infoBaseBean.getData();
                    MarkLinkInfo markLinkInfo = (MarkLinkInfo) markBase;
                    markLinkInfo.setDesc(linkInfo.getDesc());
                    markLinkInfo.setDetailUrl(linkInfo.getDetailUrl());
                    markLinkInfo.setImageUrl(linkInfo.getImageUrl());
                    markLinkInfo.setLogoName(linkInfo.getLogoName());
                    markLinkInfo.setLogoUrl(linkInfo.getLogoUrl());
                    markLinkInfo.setTitle(linkInfo.getTitle());
                }
            } else if (message.getMsgType() == 10027) {
                BaseBean<SubscrpTxtAndImgInfo> infoBaseBean = BaseBean.fromMessage(message.getCustomerData(), SubscrpTxtAndImgInfo.class);
                // Works the same way as the link case: an empty MarkSubscriptionLink is added when
                // the payload has no data.
                markBase = new MarkSubscriptionLink();
                if (infoBaseBean != null && infoBaseBean.getData() != null) {
                    SubscrpTxtAndImgInfo linkInfo = infoBaseBean.getData();
                    MarkSubscriptionLink markLinkInfo = (MarkSubscriptionLink) markBase;
                    markLinkInfo.setTitle(linkInfo.getTitle());
                    markLinkInfo.setDesc(linkInfo.getDesc());
                    markLinkInfo.setImageUrl(linkInfo.getImageUrl());
                }
            } else {
                //其他消息
                MarkText markText = new MarkText();
                markText.setText(((Context) mView).getString(R.string.chat_unknown_type));
                markBase = markText;
            }
            if (markBase != null) {
                // Every message that reaches this point must carry a MarkInfo, because getMaker is
                // called on it directly. A cross value of 1 becomes true; any other value becomes
                // false.
                markBase.setMarker(message.getMarkInfo().getMaker());
                markBase.setSenderName(message.getSenderName());
                markBase.setMsgCreateTime(message.getCreateTime());
                markBase.setMsgId(message.getMessageId());
                markBase.setCross(message.getCross() == 1);
                markList.add(markBase);
            }
        }
        return markList;
    }


    @Override
    public void getNextPage() {
        if (isLoading()) {
            return;
        }
        if (mMessages.size() <= 0) {
            XLog.e(TAG, "[getNextPage] message size < 0");
            return;
        }
        Message lastMessage = mMessages.get(mMessages.size() - 1);
        MarkInfo markInfo = lastMessage.getMarkInfo();
        // A missing MarkInfo or a markTime of 0 gives no usable cursor, so the request is not
        // sent.
        if (markInfo == null || markInfo.getMarkTime() == 0) {
            XLog.e(TAG, "[getNextPage] markInfo" + markInfo + "|| markTime == 0");
            return;
        }
        // For example, if the last held message was marked at time T, the next getMarkList call
        // starts from T.
        long startTime = markInfo.getMarkTime();

        isLoading = true;
        // The footer is shown only after all the checks have passed, so an early return never
        // leaves it visible.
        mView.showLoadMoreFooter(true);
        SessionType sessionType = IMUtil.getSessionType(mSessionId);
        Disposable subscribe = IMChattingProxy.getInstance().getMarkList(mSessionId, sessionType, startTime,
                PAGE_COUNT)
                .compose(TbRxUtils.singleSchedulers("MarkPresenterImpl"))
                .subscribe(listResult -> {
                    if (listResult.isSuccess()) {
                        List<Message> messages = listResult.getData();
                        // An empty page just hides the footer; the view gets no separate
                        // end-of-list signal.
                        if (messages != null && messages.size() != 0) {
                            // New messages are appended and then the whole accumulated list is
                            // converted again, not just the new page.
                            mMessages.addAll(messages);
                            mView.update(messageToData(mMessages));
                        }

                        isLoading = false;
                        mView.showLoadMoreFooter(false);
                    } else {
                        isLoading = false;
                        mView.showLoadMoreFooter(false);
                    }
                }, e -> {
                    isLoading = false;
                    mView.showLoadMoreFooter(false);
                    XLog.e(TAG, e);
                });
        mCompositeDisposable.add(subscribe);
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public void isSignMessageValid(String msgId, Consumer<Boolean> consumer) {
        LocalMessageUserCase localMessageUserCase = new LocalMessageUserCase();
        Disposable subscribe = Single.create((SingleEmitter<Boolean> e) -> {
            e.onSuccess(localMessageUserCase.isAnchorMessageValid(mSessionId, msgId));
        }).subscribeOn(Schedulers.io("MPI-ismv"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, e -> {
                    XLog.e(TAG, e);
                });
        mCompositeDisposable.add(subscribe);
    }

    @Override
    public void cancelMark(MarkBase markBase) {
        mView.showLoadind();
        // The message's cross flag is sent as 1 or 0. This request is not held in
        // mCompositeDisposable, so unregister does not cancel it, which is why the callback checks
        // mView first.
        mSendMessageUserCase.signOrUnsignMessage(mSessionId, markBase.getMsgId(), markBase.isCross() ? 1 : 0, false, (isSuccess, desc) -> {
            if (mView == null) {
                return;
            }
            mView.cancelLoading();
            if (isSuccess) {
                // Removes the first message whose id matches, then rebuilds the list. The break
                // right after remove is needed, because continuing the for-each after a removal
                // would throw ConcurrentModificationException.
                for (Message message : mMessages) {
                    if (TextUtils.equals(message.getMessageId(), markBase.getMsgId())) {
                        mMessages.remove(message);
                        mView.update(messageToData(mMessages));
                        break;
                    }
                }
            } else {
                // On failure, the description returned by the request is shown, and mMessages is
                // left unchanged.
                mView.showError(desc);
            }
        });
    }
}
