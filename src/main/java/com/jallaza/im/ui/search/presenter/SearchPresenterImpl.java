/*
 * Runs a search screen's queries, where one key fans out over remote staff, customer, outsider,
 * mutual-trust and group searches plus local recent chats, subscriptions and messages, each
 * producing a section of SearchResult rows. searchByType subscribes to each requested source,
 * stores each section in resultMap and calls refreshView. refreshView joins the sections in
 * SearchType order and counts down mEmitterCount, so the view learns when the last source has
 * answered. A failing remote source falls back to a local query where one exists. Taps are routed
 * to chat, detail or message-list screens, and selection lives in SelectManager. register must
 * come before any search, since callbacks call mView.
 */
package com.jallaza.im.ui.search.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.jallaza.base.UserTypeUtil;
import com.jallaza.im.R;
import com.jallaza.im.data.ConversationDataSource;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.persistence.GroupMember;
import com.jallaza.im.data.persistence.LocalConversationDataSource;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.data.persistence.SearchGroupResult;
import com.jallaza.im.ui.chatting.ChattingActivity;
import com.jallaza.im.ui.chatting.usercase.chatting.ConversationUserCase;
import com.jallaza.im.ui.group.bean.P2PGroupMessageBean;
import com.jallaza.im.ui.group.usercase.GroupMemberUserCase;
import com.jallaza.im.ui.group.usercase.GroupUserCase;
import com.jallaza.im.ui.search.MessageListSearchActivity;
import com.jallaza.im.ui.search.bean.SearchResult;
import com.jallaza.im.ui.subscriber.SubSearchBean;
import com.jallaza.im.ui.subscriber.SubscriService;
import com.briroza.platform.common.analytics.sensorsdata.EventTrace;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.address.remote.AddressUserCase;
import com.briroza.platform.common.module.commonuser.datasource.proxy.FriendshipUserCase;
import com.briroza.platform.common.module.commonuser.entity.Friend;
import com.briroza.platform.common.module.relationship.activity.UserDetailManager;
import com.briroza.platform.common.module.relationship.entity.Outsider;
import com.briroza.platform.common.module.relationship.entity.OutsiderPageBean;
import com.briroza.platform.common.module.relationship.remote.OutsiderUserCase;
import com.briroza.platform.common.module.selector.data.SearchUserPage;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.CollectionUtils;
import com.briroza.platform.common.utils.CropTypeUtils;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.core.okhttp.BaseResponse;
import com.briroza.platform.framework.core.retrofit.ServiceFactory;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.utils.StringUtils;
import com.briroza.platform.framework.utils.XLog;
import com.briroza.platform.framework.utils.concurrent.Schedulers;
import com.briroza.platform.framework.view.tree.Node;
import com.peldetor.im.user.UserManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Section rows built here use four SearchResult kinds. Kind 1 carries a section name. Kind 2
 * carries a friend, group, subscription or message bean plus a flag string. Kind 3 carries a more
 * label plus the flag that searchMore and addMore switch on. Kind 4 carries nothing and closes a
 * section when b is true.
 */
public class SearchPresenterImpl implements SearchPresenter {
    public static final String TAG = "SearchPresenterImpl";

    /**
     * Used for the remote group-name search and for the message searches. mGroupUserCase, a second
     * GroupUserCase instance, only resolves local groups by id.
     */
    private GroupUserCase mGroupCase;
    private AddressUserCase mAddressUserCase;
    private ConversationDataSource mConversationDataSource;
    private GroupUserCase mGroupUserCase;
    private GroupMemberUserCase mGroupMemberUserCase;
    /**
     * Supplies local outsiders: the full list for the offline outsider search, and the lookup by
     * id used for recent chats.
     */
    private OutsiderUserCase mUserCase;
    /**
     * Next page to request for the remote staff, customer, outsider and mutual-trust searches. All
     * four reset it to 1 on a fresh search and increment it after a successful response, so it is
     * one counter shared across them.
     */
    private int mPageCount=1;
    /**
     * Next page for the remote group search. Unlike mPageCount, it advances only when a page
     * returns at least one group.
     */
    private int mGroupPageCount=1;
    private Context mContext;
    private SearchView mView;
    /**
     * Number of sources still expected to report in the current searchByType round. searchByType
     * overwrites this start value before refreshView, its only reader, can run.
     */
    private int mEmitterCount=0xff;
    /**
     * Holds one result list per SearchType, created in enum order by genTypeMap. LinkedHashMap
     * keeps insertion order, so refreshView emits sections in that order whichever source answers
     * first. Lists are cleared but never removed, so resultMap.get(type) always finds a list.
     */
    private Map<SearchType, List<SearchResult>> resultMap=new LinkedHashMap<>();
    private final ConversationUserCase conversationUserCase;
    /**
     * Holds the subscriptions started through searchByType, searchMore, addMore and the other
     * requests added here. Clearing it cancels requests still in flight, so late answers for an
     * old key are dropped.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Selection settings supplied by the caller: the maximum number of members, single-select
     * mode, and whether the user may pick themselves.
     */
    private Selector mSelector;


    /**
     * genTypeMap must run here, before any search, because the result callbacks call
     * resultMap.get(type).addAll without a null check.
     */
    public SearchPresenterImpl(Context context, Selector selector) {
        mContext = context;
        mGroupCase=new GroupUserCase();
        mAddressUserCase = new AddressUserCase();
        mConversationDataSource = new LocalConversationDataSource();
        mGroupUserCase=new GroupUserCase();
        mGroupMemberUserCase=new GroupMemberUserCase();
        mUserCase=new OutsiderUserCase();
        conversationUserCase = new ConversationUserCase();
        mCompositeDisposable = new CompositeDisposable();
        mSelector = selector;
        genTypeMap();
    }

    private void genTypeMap(){
        SearchType[] list=SearchType.values();
        for(int i=0;i<list.length;i++){
            resultMap.put(list[i],new ArrayList<>());
        }
    }

    /**
     * Empties each section list in place rather than rebuilding the map, so the insertion order
     * and the per-type keys stay intact.
     */
    private void clearResult(){
        for (List<SearchResult> value : resultMap.values()) {
            value.clear();
        }
    }

    @Override
    public void register(SearchPresenter.SearchView view) {
        mView = view;
    }

    /**
     * Clears the disposables before dropping the view, so the cancelled callbacks never reach the
     * null mView.
     */
    @Override
    public void unregister(SearchPresenter.SearchView view) {
        mCompositeDisposable.clear();
        mView = null;
    }

    /**
     * Slots 6 and 7 stay null unless the corp-type checks allow mutual-trust staff or customers.
     * searchByType skips null entries and lowers its counter for each one. The H5 lookup starts
     * after searchByType because searchByType clears the disposables and would cancel it if it had
     * started first.
     */
    @Override
    public void searchAll(String key) {
        SearchType[] types = {SearchType.RECENT,SearchType.USER,SearchType.GROUP, SearchType.MESSAGE
                ,SearchType.SUBSCRIBE, SearchType.OUT_SIDER, null, null};
        if(!CropTypeUtils.isCustomerCropType()){
            types[6] = SearchType.MUTUAL_TRUST;
        }
        if(CropTypeUtils.hasMyCustomer()){
            types[7] = SearchType.CUSTOMER;
        }
        searchByType(key,
                types);
        searchH5Activity(key);
    }

    /**
     * Requests staff, outsiders and mutual-trust staff; searchUserAndOutsider issues the same
     * three requests.
     */
    @Override
    public void searchUser(String key) {
        searchByType(key,
                SearchType.USER,SearchType.OUT_SIDER, SearchType.MUTUAL_TRUST);
    }

    @Override
    public void searchUserAndOutsider(String key) {
        searchByType(key,SearchType.USER,SearchType.OUT_SIDER, SearchType.MUTUAL_TRUST);
    }


    /**
     * Runs only the remote group search and the local message search.
     */
    @Override
    public void searchGroupAndMessage(String key) {
        searchByType(key,SearchType.GROUP, SearchType.MESSAGE);
    }

    @Override
    public void searchUserAndMessage(String key) {
        searchByType(key,
                SearchType.USER, SearchType.OUT_SIDER, SearchType.MUTUAL_TRUST,SearchType.MESSAGE);
    }

    @Override
    public void searchUserAndGroup(String key) {
        searchByType(key,
                SearchType.USER,SearchType.OUT_SIDER, SearchType.MUTUAL_TRUST, SearchType.GROUP);
    }

    /**
     * Runs only the remote staff search, which falls back to the local friend search when it
     * fails.
     */
    @Override
    public void searchFriendAndPhoneContact(String key) {
        searchByType(key, SearchType.USER);
    }

    /**
     * The dialog is shown only when the server reports success. The request joins the shared
     * disposables, so a later searchByType call cancels it if it is still pending.
     */
    @Override
    public void searchH5Activity(String key) {
        Disposable disposable = ServiceFactory.create(SearchH5Service.class)
                .searchH5Activity(key)
                .compose(TbRxUtils.singleSchedulers("search"))
                .subscribe(baseResponse -> {
                    if(baseResponse.isSussess()){
                        mView.showActivityDialog(baseResponse.getData());
                    }
                });
        mCompositeDisposable.add(disposable);
    }




    /**
     * Resets the sections and cancels the previous round before starting a new one, so stale
     * results for an earlier key cannot mix in. mEmitterCount starts at the argument count and
     * drops once for each null slot and once for each refreshView call. For example, searchAll
     * with both optional slots null starts at 8 and drops to 6; after six refreshView calls it
     * reaches 0 and the view is told the search is complete.
     */
    private void searchByType(String key,SearchType ... types) {
        clearResult();
        mCompositeDisposable.clear();
        mEmitterCount=types.length;
        if(types!=null&&types.length>0){
            for(SearchType type:types){
                if(type==null){
                    mEmitterCount--;
                    continue;
                }
                Observable<List<SearchResult>> observable=null;
                Action action = null;
                // Each case pairs a primary source with an error action. USER, OUT_SIDER and GROUP
                // show the no-network state and then run a local query. SUBSCRIBE runs its local
                // query without that state. CUSTOMER and MUTUAL_TRUST show the state and only call
                // refreshView. MESSAGE and RECENT only call refreshView, so the countdown still
                // reaches zero.
                switch (type){
                    case USER:
                        observable=getUserListObservable(key,true,false);
                        action = () -> {
                            mView.showNoNet();
                            searchLocalUser(key,type);
                        };
                        break;
                    case CUSTOMER:
                        observable = getCustomUsers(key,true,false)
                            .toObservable();
                        action = () -> {
                            mView.showNoNet();
                            refreshView(key);
                        };
                        break;
                    case OUT_SIDER:
                        observable=getOutsiderListObservable(key,true,false);
                        action = () -> {
                            mView.showNoNet();
                            getLocalOutsider(key,type);
                        };
                        break;
                    case MUTUAL_TRUST:
                        observable=getSearchCorpTrustStaff(key,true,false);
                        action = () -> {
                            mView.showNoNet();
                            refreshView(key);
                        };
                        break;
                    case GROUP:
                        observable=getGroupAndMemberListObservable(key,true,false);
                        action = () -> {
                            mView.showNoNet();
                            searchLocalGroup(key,type);
                        };
                        break;
                    case MESSAGE:
                        observable=getMessageListObservable(key);
                        action = () -> refreshView(key);
                        break;
                    case RECENT:
                        observable=getRecentlyUserObservable(key,true).toObservable();
                        action = () -> refreshView(key);
                        break;
                    case SUBSCRIBE:
                        observable=getSubScribeList(key,true,false).toObservable();
                        action = () -> searchLocalSubscribe(key,type);
                        break;
                    default:
                        break;
                }
                // A new SearchType needs a case above. Otherwise observable stays null, no
                // refreshView call happens for that type, and mEmitterCount never reaches zero.
                if(observable!=null){
                    // Copied into an effectively final local so that the error lambda can capture
                    // it.
                    Action finalAction = action;
                    Disposable disposable = observable.subscribeOn(Schedulers.io("SPI-su"))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(searchResults -> {
                                resultMap.get(type).addAll(searchResults);
                                refreshView(key);
                            }, e -> {
                                if (finalAction !=null){
                                    finalAction.run();
                                }
                                XLog.e(TAG,e);
                            });
                    mCompositeDisposable.add(disposable);
                }
            }
        }
    }

    /**
     * Rebuilds the whole merged list from every section on each call, so the view receives a
     * growing list as sources answer. The final flag turns true once the expected number of
     * reports has arrived. Each source path should reach this once per round to keep the countdown
     * right.
     */
    private void refreshView(String key) {
        mEmitterCount--;
        List<SearchResult> resultList=new ArrayList<>();
        for(List<SearchResult> list:resultMap.values()){
            resultList.addAll(list);
        }
        mView.refresh(resultList,key,mEmitterCount<=0);
    }

    /**
     * Local fallback for SUBSCRIBE. Errors still call refreshView so the round's countdown
     * completes.
     */
    private void searchLocalSubscribe(String key, SearchType type) {
        Disposable subscribe = getLocalSubscribe(key, true,false)
                .compose(TbRxUtils.flowSchedulers("searchSub"))
                .subscribe(list -> {
                    resultMap.get(type).addAll(list);
                    refreshView(key);
                }, e -> refreshView(key));
        mCompositeDisposable.add(subscribe);
    }

    /**
     * b caps the section at three rows and appends a more row and a closing kind-4 row; h
     * suppresses the header. With b true and five matches the list is a header, three rows, a more
     * row and a closing row.
     */
    private Flowable<List<SearchResult>> getLocalSubscribe(String key, boolean b,boolean h) {
        return conversationUserCase.getSubSearchList(key)
                .filter(conversations -> {
                    for (int i = conversations.size() -1; i >= 0; i--) {
                        if (!conversations.get(i).getSessionName().contains(key)) {
                            conversations.remove(i);
                        }
                    }
                    return true;
                })
                .map(conversations -> {
                    List<SearchResult> resultList = new ArrayList<>();
                    List<SearchResult> subResult = new ArrayList<>();
                    // No matches gives an empty list with no header, so the section disappears
                    // from the merged view.
                    if (CollectionUtils.listIsEmpty(conversations)) return resultList;
                    if (!h) {
                        SearchResult result = new SearchResult(1);
                        result.setSetName(mContext.getResources().getString(R.string.subscript));
                        resultList.add(result);
                    }
                    for (Conversation conversation : conversations) {
                        SearchResult result = new SearchResult(2);
                        result.setFlag("订阅号");
                        // Builds a SubSearchBean from the conversation so local rows have the same
                        // shape as remote subscription rows. jumpToConversationOrList opens them
                        // by subsId.
                        SubSearchBean subSearchBean = new SubSearchBean();
                        subSearchBean.subsId = conversation.getSessionId();
                        subSearchBean.logoUrl = conversation.getAvatar();
                        subSearchBean.subsName = conversation.getSessionName();
                        result.setSubSearchBean(subSearchBean);
                        subResult.add(result);
                    }
                    resultList.addAll(subResult.size() > 3 && b ? subResult.subList(0, 3) : subResult);
                    if (b) {
                        if (subResult.size() > 3) {
                            SearchResult result = new SearchResult(3);
                            result.setMore("显示更多");
                            result.setFlag("订阅号");
                            resultList.add(result);
                        }
                        SearchResult searchResult = new SearchResult(4);
                        resultList.add(searchResult);
                    }
                    return resultList;
                });
    }


    /**
     * 本地搜索群组
     */
    private void searchLocalGroup(String key,SearchType type) {
        Disposable disposable = getLocalGroupObservable(key,true)
                .subscribeOn(Schedulers.io("SPI-slg"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResults -> {
                    resultMap.get(type).addAll(searchResults);
                    refreshView(key);
                },e->refreshView(key));
        mCompositeDisposable.add(disposable);
    }

    /**
     * Searches only groups that have a local conversation. A group matches when its name contains
     * key, or otherwise when one of its members matches. With b true the section is capped at
     * three rows, as in the other sections.
     */
    private Single<List<SearchResult>> getLocalGroupObservable(String key,boolean b) {
        return Single.create((SingleOnSubscribe<List<Conversation>>) emitter ->
                emitter.onSuccess(mConversationDataSource.getConversationGroup()))
                .map(conversations -> {
                    List<String> sessionIds=new ArrayList<>();
                    for(Conversation conversation:conversations){
                        sessionIds.add(conversation.getSessionId());
                    }
                    return sessionIds;
                }).map(sessionIds -> {
                    List<SearchResult> resultList=new ArrayList<>();
                    List<SearchResult> groupResult = new ArrayList<>();
                    List<Group> groupList=mGroupUserCase.getGroupsByIds(sessionIds);
                    List<GroupMember> groupMemberList=new ArrayList<>();
                    // A phone-number key finds members exactly. Local users with that phone give
                    // display names, getExactGroupMembers matches those names, and each member
                    // found gets the phone back as tel. Any other key uses a fuzzy member match.
                    if (StringUtils.isPhone(key)) {
                        List<UserInfo> userInfos = UserManager.getInstance().getUsersByPhone(Arrays.asList(key));
                        // Keyed by display name, so when two users share one display name, only
                        // the phone read last is kept.
                        Map<String, String> userNameMobileMap = new HashMap<>();
                        for (UserInfo userInfo : userInfos) {
                            userNameMobileMap.put(userInfo.getDisplayName(), userInfo.getPhone());
                        }
                        if (userInfos != null && !userInfos.isEmpty() && !userNameMobileMap.isEmpty()) {
                            groupMemberList = mGroupMemberUserCase.getExactGroupMembers(sessionIds, userNameMobileMap.keySet());
                        }
                        if (!groupMemberList.isEmpty()) {
                            for (GroupMember groupMember : groupMemberList) {
                                groupMember.setTel(userNameMobileMap.get(groupMember.getDisplayName()));
                            }
                        }
                    } else {
                        groupMemberList=mGroupMemberUserCase.getFuzzyGroupMembers(sessionIds,key);
                    }

                    // Sorted by display name in descending order. The map below keeps the first
                    // member seen per group, so the member shown is the one whose name sorts
                    // highest, for example 'Zoe' over 'Amy'.
                    Collections.sort(groupMemberList, (o1, o2) -> o2.getDisplayName().compareTo(o1.getDisplayName()));

                    Map<String, Group> localGroupMap=new HashMap<>();
                    for (Group group : groupList) {
                        localGroupMap.put(group.getGroupId(),group);
                    }
                    Map<String, GroupMember> groupMemberMap=new HashMap<>();
                    for(GroupMember groupMember:groupMemberList){
                        String groupId=groupMember.getGroupId();
                        if(groupMemberMap.get(groupId)==null){
                            groupMemberMap.put(groupId, groupMember);
                        }
                    }
                    // Rows follow the order of groupList. A group whose name matches is shown
                    // without a member; the member found above is used only for groups whose name
                    // does not match.
                    for(Group group:groupList){
                        if (!TextUtils.isEmpty(group.getGroupName())&& group.getGroupName().contains(key)) {
                            SearchResult result=new SearchResult(2);
                            result.setFlag("群组");
                            result.setGroup(group);
                            groupResult.add(result);
                        } else if (groupMemberMap.get(group.getGroupId()) != null) {
                            SearchResult result=new SearchResult(2);
                            result.setFlag("群组");
                            result.setGroup(localGroupMap.get(group.getGroupId()));
                            result.setGroupMember(groupMemberMap.get(group.getGroupId()));
                            groupResult.add(result);
                        }
                    }
                    if (!groupResult.isEmpty()) {
                        SearchResult result=new SearchResult(1);
                        result.setSetName(mContext.getResources().getString(R.string.group_chats));
                        resultList.add(result);
                        resultList.addAll(groupResult.size() > 3 && b ? groupResult.subList(0, 3) : groupResult);
                        if (b) {
                            if (groupResult.size() > 3) {
                                SearchResult searchResult = new SearchResult(3);
                                searchResult.setMore(mContext.getResources().getString(R.string.see_more_group_chats));
                                searchResult.setFlag("群组");
                                resultList.add(searchResult);
                            }
                            SearchResult searchResult = new SearchResult(4);
                            resultList.add(searchResult);
                        }
                    }
                    return resultList;
                });
    }

    /**
     * 本地搜索好友
     */
    private void searchLocalUser(String key, SearchType type){
        // Errors still call refreshView, keeping the round's countdown in step.
        Disposable disposable = getLocalUserObservable(key,true)
                .subscribeOn(Schedulers.io("SPI-slu"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResults -> {
                    resultMap.get(type).addAll(searchResults);
                    refreshView(key);
                }, e -> refreshView(key));
        mCompositeDisposable.add(disposable);
    }

    /**
     * Searches conversations active in the last seven days, that is 7 * 24 * 60 * 60 * 1000 =
     * 604,800,000 ms before now. The trailing subscribeOn is the one closest to the source, so
     * under RxJava rules it picks the thread even when callers add their own subscribeOn.
     */
    private Single<List<SearchResult>> getRecentlyUserObservable(String key, Boolean b) {
        return Single.create((SingleOnSubscribe<List<Conversation>>) emitter->{
            emitter.onSuccess(mConversationDataSource.getRecentlyConversation(System.currentTimeMillis() - 7 * 24 * 60 * 60 * 1000L));
        }).map(conversations -> {
            List<String> ids=new ArrayList<>();
            List<String> outsiderIds = new ArrayList<>();
            List<SearchResult> groupSearchResult=new ArrayList<>();
            List<SearchResult> friendSearchResult=new ArrayList<>();
            List<SearchResult> resultList=new ArrayList<>();
            for(Conversation conversation:conversations){
                // Session type 0 is treated as one-to-one, and its ids are split by the outsider
                // flag: staff go to UserManager and outsiders to the outsider store. Any other
                // session type becomes a group row built from the conversation itself, with no
                // group lookup.
                if(conversation.getSessionType()==0){
                    if(conversation.getIsOutSideSession() == 1){
                        outsiderIds.add(UserTypeUtil.toUserId(conversation.getSessionId()));
                    } else {
                        ids.add(UserTypeUtil.toUserId(conversation.getSessionId()));
                    }
                } else {
                    if (!TextUtils.isEmpty(conversation.getSessionName())&& conversation.getSessionName().contains(key)){
                        Group group = new Group();
                        group.setGroupName(conversation.getSessionName());
                        group.setGroupId(conversation.getSessionId());
                        group.setGroupType(conversation.getGroupType());
                        group.setAvatar(conversation.getAvatar());
                        SearchResult result=new SearchResult(2);
                        result.setFlag("最近聊天");
                        result.setGroup(group);
                        groupSearchResult.add(result);
                    }

                }
            }
            List<UserInfo> userInfos = UserManager.getInstance().getUserInfos(ids);
            for(UserInfo userInfo:userInfos){
                // A display-name match counts only for users that UserInfo.isOutsider rejects,
                // while a pet-name match counts for anyone. Because && binds tighter than ||, the
                // pet-name test stands on its own.
                if ((!TextUtils.isEmpty(userInfo.getDisplayName())&& userInfo.getDisplayName().contains(key)
                        && !UserInfo.isOutsider(userInfo)) || !TextUtils.isEmpty(userInfo.getPetName())&&userInfo.getPetName().contains(key)) {
                    Friend friend = new Friend();
                    friend.setAvatar(userInfo.getAvatar());
                    friend.setUserId(userInfo.getId());
                    friend.setName(userInfo.getDisplayName());
                    friend.setPetName(userInfo.getPetName());
                    friend.setImNo(userInfo.getImNo());
                    friend.setCanChat(true);
                    friend.setComName(userInfo.getComName());
                    friend.setPosition(userInfo.getPosition());
                    friend.setCorpName(userInfo.getCorpName());
                    friend.setMobile(userInfo.getPhone());
                    SearchResult result = new SearchResult(2);
                    result.setFlag("最近聊天");
                    result.setFriend(friend);
                    friendSearchResult.add(result);
                }
            }
            List<Outsider> outsiders = mUserCase.getTargetOutsiderByIds(outsiderIds);
            for (Outsider outsider : outsiders) {
                if ((!TextUtils.isEmpty(outsider.getUserName()) && outsider.getUserName().contains(key))
                       || (!TextUtils.isEmpty(outsider.getPetName()) && outsider.getPetName().contains(key))) {
                    Friend friend = new Friend();
                    friend.setAvatar(outsider.getAvatar());
                    friend.setUserId(outsider.getUserId());
                    friend.setName(outsider.getUserName());
                    friend.setPetName(outsider.getPetName());
                    friend.setCanChat(true);
                    // The IM number is derived from the user id with toImId(..., 1), the same form
                    // jumpToConversationOrList uses to open a chat.
                    friend.setImNo(UserTypeUtil.toImId(outsider.getUserId(), 1));
                    friend.setCorpName(outsider.getCorpName());
                    SearchResult result = new SearchResult(2);
                    result.setFlag("最近聊天");
                    result.setFriend(friend);
                    friendSearchResult.add(result);
                }
            }
            // People come before groups within this section, and the three-row cap counts both
            // together. For example, two friends and two groups show both friends and the first
            // group.
            friendSearchResult.addAll(groupSearchResult);
            if(friendSearchResult.size()==0)return resultList;
            SearchResult result=new SearchResult(1);
            result.setSetName(mContext.getResources().getString(R.string.recent_chat));
            resultList.add(result);
            resultList.addAll(friendSearchResult.size() > 3 && b ? friendSearchResult.subList(0, 3) : friendSearchResult);
            if (b) {
                if (friendSearchResult.size() > 3) {
                    SearchResult searchResult = new SearchResult(3);
                    searchResult.setMore(mContext.getResources().getString(R.string.see_more_recent_chat));
                    searchResult.setFlag("最近聊天");
                    resultList.add(searchResult);
                }
                SearchResult searchResult = new SearchResult(4);
                resultList.add(searchResult);
            }
            return resultList;
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Offline friend search over users who have a one-to-one conversation. A user matches by
     * display name (non-outsiders only), by a phone equal to the whole key, or by a pet name
     * containing key.
     */
    private Single<List<SearchResult>> getLocalUserObservable(String key,boolean b) {
        return Single.create((SingleOnSubscribe<List<Conversation>>) emitter->{
            emitter.onSuccess(mConversationDataSource.getConversationUser());
        }).flatMap(new Function<List<Conversation>, SingleSource<List<UserInfo>>>() {
            @Override
            public SingleSource<List<UserInfo>> apply(List<Conversation> conversations) throws Exception {
                List<String> ids=new ArrayList<>();
                for(Conversation conversation:conversations){
                    ids.add(UserTypeUtil.toUserId(conversation.getSessionId()));
                }
                return UserManager.getInstance().getUsers(ids);
            }
        }).map(userInfos -> {
            List<SearchResult> resultList=new ArrayList<>();
            List<SearchResult> friendSearchResult=new ArrayList<>();
            for(UserInfo userInfo : userInfos){
                if((!TextUtils.isEmpty(userInfo.getDisplayName())&& userInfo.getDisplayName().contains(key)
                        && !UserInfo.isOutsider(userInfo)) || (!TextUtils.isEmpty(userInfo.getPhone()) && userInfo.getPhone().equals(key))
                        ||(!TextUtils.isEmpty(userInfo.getPetName()) && userInfo.getPetName().contains(key))){
                    Friend friend=new Friend();
                    friend.setAvatar(userInfo.getAvatar());
                    friend.setUserId(userInfo.getId());
                    friend.setName(userInfo.getDisplayName());
                    friend.setPetName(userInfo.getPetName());
                    friend.setImNo(userInfo.getImNo());
                    friend.setComName(userInfo.getComName());
                    friend.setPosition(userInfo.getPosition());
                    friend.setMobile(userInfo.getPhone());
                    friend.setOrgName(userInfo.getOrgName());
                    friend.setEmpId(userInfo.getEmpId());
                    SearchResult result=new SearchResult(2);
                    result.setFlag("好友");
                    result.setFriend(friend);
                    friendSearchResult.add(result);
                }
            }
            if(friendSearchResult.isEmpty())return resultList;
            // Sorts in descending order by the name each row shows: the pet name when set,
            // otherwise the name. Each branch compares o2's shown name with o1's, so 'Bob' comes
            // before 'Amy'.
            Collections.sort(friendSearchResult, (o1, o2) -> {
                if (TextUtils.isEmpty(o1.getFriend().getPetName())) {
                    if (TextUtils.isEmpty(o2.getFriend().getPetName())) {
                        return o2.getFriend().getName().compareTo(o1.getFriend().getName());
                    } else {
                        return o2.getFriend().getPetName().compareTo(o1.getFriend().getName());
                    }
                } else {
                    if (TextUtils.isEmpty(o2.getFriend().getPetName())) {
                        return o2.getFriend().getName().compareTo(o1.getFriend().getPetName());
                    } else {
                        return o2.getFriend().getPetName().compareTo(o1.getFriend().getPetName());
                    }
                }
            });
            SearchResult result=new SearchResult(1);
            result.setSetName(mContext.getResources().getString(R.string.friend));
            resultList.add(result);

            resultList.addAll(friendSearchResult.size() > 3 && b ? friendSearchResult.subList(0, 3) : friendSearchResult);
            if (b) {
                if (friendSearchResult.size() > 3) {
                    SearchResult searchResult = new SearchResult(3);
                    searchResult.setMore(mContext.getResources().getString(R.string.see_more_friends));
                    searchResult.setFlag("好友");
                    resultList.add(searchResult);
                }
                SearchResult searchResult = new SearchResult(4);
                resultList.add(searchResult);
            }

            return resultList;
        });
    }

    /**
     * Local fallback for OUT_SIDER. Errors still call refreshView to keep the countdown moving.
     */
    private void getLocalOutsider(String key, SearchType type) {
        Disposable disposable = getLocalOutsiderObservable(key, true)
                .subscribeOn(Schedulers.io("SPI-glo"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResults -> {
                    resultMap.get(type).addAll(searchResults);
                    refreshView(key);
                },e-> refreshView(key));
        mCompositeDisposable.add(disposable);
    }


    /**
     * Offline outsider search over the full local outsider list. An outsider matches when the user
     * name or pet name contains key, or when the mobile equals key. The result is a Flowable, so
     * every emission from getOutsidersRx builds a new section.
     */
    private Flowable<List<SearchResult>> getLocalOutsiderObservable(String key, boolean b) {
        return mUserCase.getOutsidersRx()
                .map(outsiders -> {
                    List<SearchResult> resultList=  new ArrayList<>();
                    List<SearchResult> friendSearchResult = new ArrayList<>();
                    for(Outsider outsider : outsiders){
                        if((!TextUtils.isEmpty(outsider.getUserName())&& outsider.getUserName().contains(key))
                                || (!TextUtils.isEmpty(outsider.getPetName()) && outsider.getPetName().contains(key))
                                || (key.equals(outsider.getMobile()))){
                            Friend friend=new Friend();
                            friend.setAvatar(outsider.getAvatar());
                            friend.setUserId(outsider.getUserId());
                            friend.setName(outsider.getUserName());
                            friend.setPetName(outsider.getPetName());
                            friend.setImNo(UserTypeUtil.toImId(outsider.getUserId(), 1));
                            friend.setCorpName(outsider.getCorpName());
                            SearchResult result=new SearchResult(2);
                            result.setFlag("外部联系人");
                            result.setFriend(friend);
                            friendSearchResult.add(result);
                        }
                    }
                    if(friendSearchResult.isEmpty())return resultList;
                    SearchResult result=new SearchResult(1);
                    result.setSetName(mContext.getResources().getString(R.string.outsider));
                    resultList.add(result);

                    resultList.addAll(friendSearchResult.size() > 3 && b ? friendSearchResult.subList(0, 3) : friendSearchResult);
                    if (b) {
                        if (friendSearchResult.size() > 3) {
                            SearchResult searchResult = new SearchResult(3);
                            searchResult.setMore(mContext.getResources().getString(R.string.see_more_outsiders));
                            searchResult.setFlag("外部联系人");
                            resultList.add(searchResult);
                        }
                        SearchResult searchResult = new SearchResult(4);
                        resultList.add(searchResult);
                    }
                    return resultList;
                });
    }



    /**
     * Routes a tapped row by its flag. A row with a message title is a heading built by
     * searchOneMessageList and opens nothing. The checks are separate ifs, not else-ifs: a '最近聊天'
     * row takes the contact branch when it holds a friend and the group branch when it holds a
     * group.
     */
    @Override
    public void jumpToConversationOrList(Activity activity, String key, SearchResult result, boolean onlyChat) {
        if (result.getMessageTitle()!=null){
            return;
        }
        if ((result.getFlag().equals("好友") || result.getFlag().equals("外部联系人") || result.getFlag().equals("企业互信") || result.getFlag().equals("最近聊天") || result.getFlag().equals("我的客户")) && result.getFriend()!=null){
            EventTrace.track("click_search_result","content_type","联系人");
            Friend friend = result.getFriend();
            // With onlyChat false, the user detail always opens. With onlyChat true, a chat opens
            // under the IM id derived from the user id, unless the row says the contact cannot
            // chat.
            if (!onlyChat){
                UserDetailManager.start(activity,friend.getUserId());
            } else {
                if (friend.isCanChat()) {
                    ChattingActivity.startForResult(activity,UserTypeUtil.toImId(friend.getUserId(),1),null, PetNameUtils.showName(friend.getPetName(), friend.getName()),key);
                } else {
                    UserDetailManager.start(activity, friend.getUserId());
                }
            }
        }
        if (result.getFlag().equals("群组") || (result.getFlag().equals("最近聊天") && result.getGroup() != null)){
            EventTrace.track("click_search_result","content_type","群组");
            ChattingActivity.startForResult(activity,result.getGroup().getGroupId(),null,result.getGroup().diaplayName(),key);
        }
        if (result.getFlag().equals("订阅号")) {
            EventTrace.track("click_search_result","content_type","订阅号");
            ChattingActivity.startForResult(activity, result.getSubSearchBean().subsId, null, result.getSubSearchBean().subsName, key);
        }

        if (result.getFlag().equals("聊天记录")){
            EventTrace.track("click_search_result","content_type","历史消息");
            // A message row that stands for several hits opens the per-session list and passes the
            // whole row as JSON. A single hit opens the chat at that message, titled with the
            // user's display name for one-to-one chats and with the group name otherwise.
            if (result.getMessageBean().getCount()>1){
                MessageListSearchActivity.startForResult(activity,result.getMessageBean().getSessionId(),key,JSON.toJSONString(result));
            }else {
                if (result.getMessageBean().isP2P()){
                    ChattingActivity.startForResult(activity,result.getMessageBean().getSessionId(),result.getMessageBean().getMessage(),result.getMessageBean().getUserInfo() != null ? result.getMessageBean().getUserInfo().getDisplayName() : null,key);
                }else {
                    ChattingActivity.startForResult(activity,result.getMessageBean().getSessionId(),result.getMessageBean().getMessage(),result.getMessageBean().getGroup().diaplayName(),key);
                }

            }
        }
    }

    /**
     * Shows a whole section for the tag of a more row. Calling the builders with b false drops the
     * three-row cap and the more and closing rows. isAddMore false resets the page counter and
     * keeps the header. An unmatched tag keeps the empty just list, so the view is refreshed with
     * nothing.
     */
    @Override
    public void searchMore(String key,String tag) {
        Observable<List<SearchResult>> observable=null;
        observable=Observable.just(new ArrayList<>());
        if(tag.equals("最近聊天")){
            observable=getRecentlyUserObservable(key,false).toObservable();
        }
        if(tag.equals("好友")){
            observable=getUserListObservable(key,false,false);
        }
        if(tag.equals("外部联系人")){
            observable=getOutsiderListObservable(key,false,false);
        }
        if(tag.equals("企业互信")){
            observable=getSearchCorpTrustStaff(key,false,false);
        }
        if(tag.equals("我的客户")){
            observable=getCustomUsers(key,false,false).toObservable();
        }
        if (tag.equals("群组")) {
            observable = getGroupAndMemberListObservable(key, false, false);
        }
        if(tag.equals("聊天记录")){
            observable=searchMessageOnly(key);
        }
        if (tag.equals("订阅号")) {
            observable = getSubScribeList(key, false, false).toObservable();
        }
        Disposable disposable = observable.subscribeOn(Schedulers.io("SPI-sm1"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResults -> {
                    mView.refresh(searchResults,key,true);
                }, throwable -> {
                    XLog.e(TAG, throwable);
                    mView.showNoNet();
                    if(tag.equals("最近聊天")){
                        getRecentlyUserObservable(key,false).subscribeOn(Schedulers.io("SPI-sm2"))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(searchResults -> {
                                    mView.refresh(searchResults,key,true);
                                },XLog::e);
                    }
                    if(tag.equals("好友")){
                        getLocalUserObservable(key,false).subscribeOn(Schedulers.io("SPI-sm2"))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(searchResults -> {
                                    mView.refresh(searchResults,key,true);
                                },XLog::e);
                    }
                    if(tag.equals("外部联系人")){
                        getLocalOutsiderObservable(key,false).subscribeOn(Schedulers.io("SPI-sm3"))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(searchResults -> {
                                    mView.refresh(searchResults,key,true);
                                },XLog::e);
                    }
                    if (tag.equals("群组")) {
                        getLocalGroupObservable(key, false).subscribeOn(Schedulers.io("SPI-sm4"))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(searchResults -> {
                                    mView.refresh(searchResults, key, true);
                                }, XLog::e);
                    }
                    if (tag.equals("订阅号")) {
                        getLocalSubscribe(key, false,false).compose(TbRxUtils.flowSchedulers("SPI-sm5"))
                                .subscribe(searchResults -> {
                                    mView.refresh(searchResults, key, true);
                                }, XLog::e);
                    }


                });
        mCompositeDisposable.add(disposable);
    }



    /**
     * Loads the next page for the five paginated tags. isAddMore keeps the page counter going and
     * omits the header, so the rows join the section already shown. Other tags do nothing.
     */
    @Override
    public void addMore(String key,String tag) {
        Observable<List<SearchResult>> observable=null;
        if(tag.equals("好友")){
            observable=getUserListObservable(key,false,true);
        }
        if(tag.equals("企业互信")){
            observable=getSearchCorpTrustStaff(key,false,true);
        }
        if(tag.equals("外部联系人")){
            observable=getOutsiderListObservable(key,false,true);
        }
        if(tag.equals("我的客户")){
            observable=getCustomUsers(key,false,true).toObservable();
        }
        if (tag.equals("群组")) {
            observable = getGroupAndMemberListObservable(key, false, true);
        }
        // Pages are appended through mView.addMore instead of replacing the list. Failures show
        // the no-network state and have no local fallback.
        if (observable!=null){
            Disposable disposable=observable.compose(TbRxUtils.observableSchedulers("search"))
                    .subscribe(searchResults -> {
                       mView.addMore(searchResults,key);
                    }, throwable -> {
                        XLog.e(TAG, throwable);
                        mView.showNoNet();
                    });
            mCompositeDisposable.add(disposable);
        }
    }


    /**
     * Pushes the current selection count to the view. select and removeSelect call it after
     * changing SelectManager.
     */
    @Override
    public void syncSelect() {
        mView.refreshSum(SelectManager.getSelects().size());
    }

    @Override
    public Selector getSelector() {
        return mSelector;
    }

    /**
     * Builds the full message section for searchMore: a header plus every matching bean. It has no
     * cap, no more row and no closing row, and createTime is left as it is, unlike in
     * getMessageListObservable.
     */
    private Observable<List<SearchResult>> searchMessageOnly(String value) {
        return mGroupCase.getFuzzyMessageInfoRx(value).map(p2PGroupMessageBeans -> {
            List<SearchResult> resultList=new ArrayList<>();
            if(p2PGroupMessageBeans.size()>0){
                SearchResult result=new SearchResult(1);
                result.setSetName(mContext.getResources().getString(R.string.chat_histories));
                resultList.add(result);
                for(int i=0;i<p2PGroupMessageBeans.size();i++){
                    SearchResult messageResult=new SearchResult(2);
                    messageResult.setFlag("聊天记录");
                    messageResult.setMessageBean(p2PGroupMessageBeans.get(i));
                    resultList.add(messageResult);
                }
            }


            return resultList;
        });
    }

    /**
     * Lists every message in one session that matches key. Sender ids that pass UserTypeUtil's
     * user check are resolved in one UserManager call. The messages travel with the resulting map
     * as a Pair to the row builder. The view is refreshed with sessionId in the key argument.
     */
    @Override
    public void searchOneMessageList(String key, String sessionId, SearchResult lastSearchResult) {
        Disposable disposable = mGroupCase.getFuzzyMessageList(key, sessionId)
                .flatMap(messages -> {
                    List<String> ids = new ArrayList<>();
                    for (Message message:messages){
                        if (UserTypeUtil.isGeelyUser(message.getSender())){
                            ids.add(UserTypeUtil.toUserId(message.getSender()));
                        }
                    }
                    return UserManager.getInstance()
                            .getUsers(ids)
                            .subscribeOn(Schedulers.io("SPI-soml"))
                            .map(userInfos -> {
                                // Keyed by user id, so box type 1 rows can find their sender
                                // through toUserId(sender).
                                Map<String, UserInfo> map = new HashMap<>(userInfos.size());
                                for (UserInfo userInfo : userInfos) {
                                    map.put(userInfo.getId(), userInfo);
                                }
                                return new Pair<>(messages, map);
                            })
                            .toObservable();

                })
                .map(pair -> {
                    List<Message> messages = pair.first;
                    Map<String, UserInfo> map = pair.second;
                    List<SearchResult> resultList = new ArrayList<>();

                    if (messages != null) {
                        if(messages.size()>0){
                            // A heading row is added only when something matched. It takes its
                            // title and its avatar or group from lastSearchResult and sets
                            // messageTitle, which makes jumpToConversationOrList ignore taps on
                            // it.
                            SearchResult searchResult = new SearchResult(2);
                            if (lastSearchResult.getMessageBean().isP2P()) {
                                searchResult.setMessageTitle("\"" + PetNameUtils.showName(lastSearchResult.getMessageBean().getUserInfo().getPetName(),
                                        lastSearchResult.getMessageBean().getUserInfo().getDisplayName()) + "\"" + "的记录");
                                searchResult.setFlag("好友");
                                Node node = new Node();
                                node.setAvatar(lastSearchResult.getMessageBean().getUserInfo().getAvatar());
                                node.setDisplayName(PetNameUtils.showBothName(lastSearchResult.getMessageBean().getUserInfo().getPetName(),
                                        lastSearchResult.getMessageBean().getUserInfo().getDisplayName()));
                                searchResult.setUserInfo(node);
                            } else {
                                searchResult.setMessageTitle("\"" + lastSearchResult.getMessageBean().getGroup().diaplayName() + "\"" + "的记录");
                                searchResult.setFlag("群组");
                                searchResult.setGroup(lastSearchResult.getMessageBean().getGroup());
                            }
                            resultList.add(searchResult);
                        }

                        // Box type 0 rows show the logged-in user, and box type 1 rows show the
                        // sender from the map, which is null if the sender was not resolved. Any
                        // other box type gets no bean. Each bean has count 1 and P2P true, so a
                        // tap opens the chat at that one message through the one-to-one branch.
                        for (int i = 0; i < messages.size(); i++) {
                            SearchResult searchResult1 = new SearchResult(2);
                            if (messages.get(i).getBoxType() == 0) {
                                UserInfo userInfo = CommonHelper.getLoginConfig().getmUserInfo();
                                P2PGroupMessageBean p2PGroupMessageBean = new P2PGroupMessageBean();
                                p2PGroupMessageBean.setP2P(true);
                                p2PGroupMessageBean.setUserInfo(userInfo);
                                p2PGroupMessageBean.setCount(1);
                                p2PGroupMessageBean.setMessage(messages.get(i));
                                p2PGroupMessageBean.setSessionId(messages.get(i).getSessionId());
                                searchResult1.setMessageBean(p2PGroupMessageBean);
                            }
                            if (messages.get(i).getBoxType() == 1) {
                                UserInfo userInfo = map.get(UserTypeUtil.toUserId(messages.get(i).getSender()));
                                P2PGroupMessageBean p2PGroupMessageBean = new P2PGroupMessageBean();
                                p2PGroupMessageBean.setP2P(true);
                                p2PGroupMessageBean.setUserInfo(userInfo);
                                p2PGroupMessageBean.setCount(1);
                                p2PGroupMessageBean.setMessage(messages.get(i));
                                p2PGroupMessageBean.setSessionId(messages.get(i).getSessionId());
                                searchResult1.setMessageBean(p2PGroupMessageBean);
                            }

                            searchResult1.setFlag("聊天记录");
                            resultList.add(searchResult1);
                        }


                    }

                    return resultList;
                })
                .subscribeOn(Schedulers.io("SPI-soml2"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(searchResults -> {
                    mView.refresh(searchResults, sessionId, true);
                }, XLog::e);
        mCompositeDisposable.add(disposable);
    }

    /**
     * Remote staff search in the current corp, 100 rows per page, with a phone-number key sent to
     * the mobile endpoint. A response that is not a success yields an empty list rather than an
     * error, so it does not trigger searchByType's fallback.
     */
    private Observable<List<SearchResult>> getUserListObservable(String key, boolean b,boolean isAddMore) {
        String corpId= String.valueOf(CommonHelper.getCropId());
        if(!isAddMore){
            mPageCount=1;
        }
        Single<BaseResponse<SearchUserPage>> single=StringUtils.isPhone(key)
                ? mAddressUserCase.searchStaffListByMobile(corpId,key,mPageCount,100)
                : mAddressUserCase.searchStaffList(corpId,key,mPageCount,100);
        return single.toObservable().map(listBaseResponse -> {
            List<SearchResult> resultList=new ArrayList<>();
            if (listBaseResponse.isSussess()) {
                // Advances on any successful response, even an empty page. For example, after page
                // 1 succeeds the next addMore asks for page 2.
                mPageCount++;
                SearchUserPage searchUserPage = listBaseResponse.getData();
                if (searchUserPage != null) {
                    if (searchUserPage.getUserList() != null && !searchUserPage.getUserList().isEmpty()) {
                        // Pages loaded by addMore omit the header because their rows are appended
                        // under the section already shown.
                        if(!isAddMore){
                            SearchResult result = new SearchResult(1);
                            result.setSetName(mContext.getResources().getString(R.string.friend));
                            resultList.add(result);
                        }
                        List<SearchUserPage.UserBean> searchFriends = searchUserPage.getUserList();
                        List<SearchResult> temp=new ArrayList<>();
                        for(SearchUserPage.UserBean searchFriend:searchFriends){
                            Friend friend = new Friend();
                            friend.setAvatar(searchFriend.getAvatar());
                            friend.setUserId(searchFriend.getUserId());
                            friend.setUserNameHighlight(searchFriend.getUserNameHighlight());
                            friend.setPetNameHighlight(searchFriend.getPetNameHighlight());
                            friend.setName(searchFriend.getUserName());
                            friend.setPetName(searchFriend.getPetName());
                            friend.setEmail(searchFriend.getEmail());
                            friend.setImNo(searchFriend.getImNo());
                            friend.setComName(searchFriend.getComName());
                            friend.setPosition(searchFriend.getPosition());
                            friend.setCanChat(searchFriend.getCanCommunication() == 1);
                            friend.setMobile(searchFriend.getMobile());
                            friend.setOrgName(searchFriend.getOrgName());
                            friend.setEmpId(searchFriend.getEmpId());
                            SearchResult result = new SearchResult(2);
                            result.setFlag("好友");
                            result.setFriend(friend);
                            temp.add(result);
                        }
                        resultList.addAll(temp.size() > 3 && b ? temp.subList(0, 3) : temp);
                        if (b) {
                            if (temp.size() > 3) {
                                SearchResult searchResult = new SearchResult(3);
                                searchResult.setMore(mContext.getResources().getString(R.string.see_more_friends));
                                searchResult.setFlag("好友");
                                resultList.add(searchResult);
                            }
                            SearchResult searchResult = new SearchResult(4);
                            resultList.add(searchResult);
                        }
                    }
                }
            }
            return resultList;
        });
    }

    /**
     * Same shape as getUserListObservable, but it uses the customer endpoints without a corp id,
     * flags its rows and more row '我的客户', and also copies the corp name.
     */
    private Single<List<SearchResult>> getCustomUsers(String key, boolean b, boolean isAddMore) {
        if(!isAddMore){
            mPageCount=1;
        }
        Single<BaseResponse<SearchUserPage>> single=StringUtils.isPhone(key)
                ? mAddressUserCase.searchCustomerByMobile(key, mPageCount, 100)
                : mAddressUserCase.searchCustomerByUsername(key, mPageCount, 100);
        return single.map(listBaseResponse -> {
            List<SearchResult> resultList=new ArrayList<>();
            if (listBaseResponse.isSussess()) {
                mPageCount++;
                SearchUserPage searchUserPage = listBaseResponse.getData();
                if (searchUserPage != null) {
                    if (searchUserPage.getUserList() != null && !searchUserPage.getUserList().isEmpty()) {
                        if(!isAddMore){
                            SearchResult result = new SearchResult(1);
                            result.setSetName(mContext.getResources().getString(R.string.my_customer));
                            resultList.add(result);
                        }
                        List<SearchUserPage.UserBean> searchFriends = searchUserPage.getUserList();
                        List<SearchResult> temp=new ArrayList<>();
                        for(SearchUserPage.UserBean searchFriend:searchFriends){
                            Friend friend = new Friend();
                            friend.setAvatar(searchFriend.getAvatar());
                            friend.setUserId(searchFriend.getUserId());
                            friend.setUserNameHighlight(searchFriend.getUserNameHighlight());
                            friend.setPetNameHighlight(searchFriend.getPetNameHighlight());
                            friend.setName(searchFriend.getUserName());
                            friend.setPetName(searchFriend.getPetName());
                            friend.setEmail(searchFriend.getEmail());
                            friend.setImNo(searchFriend.getImNo());
                            friend.setComName(searchFriend.getComName());
                            friend.setCorpName(searchFriend.getCorpName());
                            friend.setPosition(searchFriend.getPosition());
                            friend.setCanChat(searchFriend.getCanCommunication() == 1);
                            friend.setMobile(searchFriend.getMobile());
                            friend.setOrgName(searchFriend.getOrgName());
                            friend.setEmpId(searchFriend.getEmpId());
                            SearchResult result = new SearchResult(2);
                            result.setFlag("我的客户");
                            result.setFriend(friend);
                            temp.add(result);
                        }
                        resultList.addAll(temp.size() > 3 && b ? temp.subList(0, 3) : temp);
                        if (b) {
                            if (temp.size() > 3) {
                                SearchResult searchResult = new SearchResult(3);
                                searchResult.setMore(mContext.getResources().getString(R.string.see_more_customer));
                                searchResult.setFlag("我的客户");
                                resultList.add(searchResult);
                            }
                            SearchResult searchResult = new SearchResult(4);
                            resultList.add(searchResult);
                        }
                    }
                }
            }
            return resultList;
        });
    }

    /**
     * Outsider search through FriendshipUserCase with the shared page counter. Each row's name
     * merges the pet name and the user name through showBothName, chat is always allowed, and the
     * IM id is derived from the user id.
     */
    private Observable<List<SearchResult>> getOutsiderListObservable(String key, final boolean b,final boolean isAddMore) {
        if(!isAddMore){
            mPageCount=1;
        }
        Single<BaseResponse<OutsiderPageBean>> single=StringUtils.isPhone(key) ? FriendshipUserCase.getInstance().searchFriendByMobile(key, mPageCount, 100) :
              FriendshipUserCase.getInstance().searchFriend(key, mPageCount, 100);
        return single.toObservable().map(outsiderBaseResponse -> {
            List<SearchResult> resultList=new ArrayList<>();
            if(outsiderBaseResponse.isSussess()){
                mPageCount++;
                OutsiderPageBean outsiderPageBean = outsiderBaseResponse.getData();
                if(outsiderPageBean != null){
                    if(outsiderPageBean.getList()!=null&&!outsiderPageBean.getList().isEmpty()){
                        if(!isAddMore){
                            SearchResult result=new SearchResult(1);
                            result.setSetName(mContext.getResources().getString(R.string.outsider));
                            resultList.add(result);
                        }
                        List<Outsider> searchOutsiders=outsiderPageBean.getList();
                        List<SearchResult> temp=new ArrayList<>();
                        for(Outsider outsider:searchOutsiders){
                            Friend friend=new Friend();
                            friend.setAvatar(outsider.getAvatar());
                            friend.setUserId(outsider.getUserId());
                            friend.setName(PetNameUtils.showBothName(outsider.getPetName(), outsider.getUserName()));
                            friend.setImNo(UserTypeUtil.toImId(outsider.getUserId(), 1));
                            friend.setCorpName(outsider.getCorpName());
                            friend.setCanChat(true);
                            friend.setUserNameHighlight(outsider.getUserNameHighlight());
                            friend.setPetNameHighlight(outsider.getPetNameHighlight());
                            friend.setMobile(outsider.getMobile());
                            SearchResult result=new SearchResult(2);
                            result.setFlag("外部联系人");
                            result.setFriend(friend);
                            temp.add(result);
                        }
                        resultList.addAll(temp.size()>3&&b?temp.subList(0,3):temp);
                        if(b){
                            if (temp.size() > 3) {
                                SearchResult searchResult = new SearchResult(3);
                                searchResult.setMore(mContext.getResources().getString(R.string.see_more_outsiders));
                                searchResult.setFlag("外部联系人");
                                resultList.add(searchResult);
                            }
                            SearchResult searchResult = new SearchResult(4);
                            resultList.add(searchResult);
                        }
                    }
                }
            }
            return resultList;
        });
    }

    /**
     * Remote subscription search for the current user, going by whether the response carries data.
     * isAddMore only hides the header, since no page is sent. The more row uses the literal text
     * here rather than a string resource.
     */
    private Single<List<SearchResult>> getSubScribeList(String key,boolean b,boolean isAddMore) {
        Single<BaseResponse<List<SubSearchBean>>> single = ServiceFactory.create(SubscriService.class)
                .getSubscribeList(CommonHelper.getUserId(), key);
        return single.compose(TbRxUtils.singleSchedulers("searchSub")).map(listBaseResponse -> {
            List<SearchResult> result = new ArrayList<>();
            List<SearchResult> subResult = new ArrayList<>();
            List<SubSearchBean> subSearchBeans = listBaseResponse.getData();
            if (CollectionUtils.listIsEmpty(subSearchBeans)) {
                return new ArrayList<>();
            }
            if (!isAddMore) {
                SearchResult searchResult = new SearchResult(1);
                searchResult.setSetName(mContext.getResources().getString(R.string.subscript));
                result.add(searchResult);
            }
            for (SubSearchBean bean : subSearchBeans) {
                SearchResult searchResult = new SearchResult(2);
                searchResult.setFlag("订阅号");
                searchResult.setSubSearchBean(bean);
                subResult.add(searchResult);
            }
            result.addAll(subResult.size() > 3 && b ? subResult.subList(0, 3) : subResult);
            if (b) {
                if (subResult.size() > 3) {
                    SearchResult searchResult = new SearchResult(3);
                    searchResult.setMore("显示更多");
                    searchResult.setFlag("订阅号");
                    result.add(searchResult);
                }
                SearchResult searchResult = new SearchResult(4);
                result.add(searchResult);

            }
            return result;
        });
    }

    /**
     * Remote group search by name with its own page counter. An empty page returns an empty list
     * with no header and does not advance mGroupPageCount, so repeated addMore calls ask for the
     * same page again.
     */
    private Observable<List<SearchResult>> getGroupAndMemberListObservable(String key, final boolean b,final boolean isAddMore) {
        if (!isAddMore) {
            mGroupPageCount = 1;
        }

        return mGroupCase.searchGroupByName(key, mGroupPageCount)
                .map(groups -> {
                    List<SearchResult> resultList = new ArrayList<>();
                    if(groups==null||groups.isEmpty()){
                        return resultList;
                    }
                    mGroupPageCount++;
                    if(!isAddMore){
                        SearchResult result = new SearchResult(1);
                        result.setSetName(mContext.getResources().getString(R.string.group_chats));
                        resultList.add(result);
                    }
                    List<SearchResult> temp=convert(groups);

                    resultList.addAll(temp.size() > 3 && b ? temp.subList(0, 3) : temp);
                    if (b) {
                        if (temp.size() > 3) {
                            SearchResult searchResult = new SearchResult(3);
                            searchResult.setMore(mContext.getResources().getString(R.string.see_more_group_chats));
                            searchResult.setFlag("群组");
                            resultList.add(searchResult);
                        }
                        SearchResult searchResult = new SearchResult(4);
                        resultList.add(searchResult);
                    }
                    return resultList;
                });
    }

    /**
     * Mutual-trust staff search. Its rows are flagged "好友", so taps and selection treat them like
     * other contacts; its more row is flagged "企业互信". The company name is filled from the corp name.
     */
    private Observable<List<SearchResult>> getSearchCorpTrustStaff(String key, boolean b, boolean isAddMore) {
        String corpId= String.valueOf(CommonHelper.getCropId());
        if(!isAddMore){
            mPageCount=1;
        }
        // A phone-number key uses searchStaffByMobile; any other key uses the mutual-trust search.
        // Both use the shared mPageCount and 100 rows per page.
        Single<BaseResponse<SearchUserPage>> single = StringUtils.isPhone(key)
                ? mAddressUserCase.searchStaffByMobile(corpId, key, mPageCount, 100)
                : mAddressUserCase.searchCorpTrustStaff(corpId,key,mPageCount,100);
        return single.toObservable().map(listBaseResponse -> {
            List<SearchResult> resultList=new ArrayList<>();
            if (listBaseResponse.isSussess()) {
                mPageCount++;

                SearchUserPage searchUserPage = listBaseResponse.getData();
                if (searchUserPage != null) {
                    if (searchUserPage.getUserList() != null && !searchUserPage.getUserList().isEmpty()) {
                        if(!isAddMore){
                            SearchResult result = new SearchResult(1);
                            result.setSetName(mContext.getResources().getString(R.string.info_mutual_trust));
                            resultList.add(result);
                        }
                        List<SearchUserPage.UserBean> searchFriends = searchUserPage.getUserList();
                        List<SearchResult> temp=new ArrayList<>();
                        for(SearchUserPage.UserBean searchFriend:searchFriends){
                            Friend friend = new Friend();
                            friend.setAvatar(searchFriend.getAvatar());
                            friend.setUserId(searchFriend.getUserId());
                            friend.setUserNameHighlight(searchFriend.getUserNameHighlight());
                            friend.setPetNameHighlight(searchFriend.getPetNameHighlight());
                            friend.setName(searchFriend.getUserName());
                            friend.setPetName(searchFriend.getPetName());
                            friend.setEmail(searchFriend.getEmail());
                            friend.setImNo(searchFriend.getImNo());
                            friend.setComName(searchFriend.getCorpName());
                            friend.setPosition(searchFriend.getPosition());
                            friend.setCanChat(searchFriend.getCanCommunication() == 1);
                            friend.setMobile(searchFriend.getMobile());
                            friend.setOrgName(searchFriend.getOrgName());
                            friend.setEmpId(searchFriend.getEmpId());
                            SearchResult result = new SearchResult(2);
                            result.setFlag("好友");
                            result.setFriend(friend);
                            temp.add(result);
                        }
                        resultList.addAll(temp.size() > 3 && b ? temp.subList(0, 3) : temp);
                        if (b) {
                            if (temp.size() > 3) {
                                SearchResult searchResult = new SearchResult(3);
                                searchResult.setMore(mContext.getResources().getString(R.string.see_more_friends));
                                searchResult.setFlag("企业互信");
                                resultList.add(searchResult);
                            }
                            SearchResult searchResult = new SearchResult(4);
                            resultList.add(searchResult);
                        }
                    }
                }
            }
            return resultList;
        });
    }

    /**
     * Maps each remote group hit to a group row. A member is attached only when the hit carries a
     * highlighted user name or a mobile, and the member's display name prefers the pet name
     * through showName.
     */
    private List<SearchResult> convert(List<SearchGroupResult> groups) {
        List<SearchResult> resultList = new ArrayList<>();
        for (SearchGroupResult searchGroupResult:groups){
            SearchResult result = new SearchResult(2);
            result.setFlag("群组");
            Group group = new Group();
            group.setAvatar(searchGroupResult.getGroupAvatar());
            group.setGroupId(searchGroupResult.getGroupId());
            group.setGroupName(searchGroupResult.getGroupName());
            group.setHighName(searchGroupResult.getGroupNameHighlight());
            group.setMemberCount(searchGroupResult.getMembersNum());
            group.setGroupType(searchGroupResult.getGroupType());
            result.setGroup(group);
            if (!TextUtils.isEmpty(searchGroupResult.getUserNameHighlight()) || !TextUtils.isEmpty(searchGroupResult.getMobile())) {
                GroupMember groupMember = new GroupMember();
                groupMember.setUserHighName(searchGroupResult.getUserNameHighlight());
                groupMember.setDisplayName(PetNameUtils.showName(searchGroupResult.getPetName(),
                        searchGroupResult.getUserName()));
                groupMember.setTel(searchGroupResult.getMobile());
                result.setGroupMember(groupMember);
            }
            resultList.add(result);
        }
        return resultList;
    }

    /**
     * Builds the message section for the combined search. One to three beans give a header, all
     * beans and a closing row. More than three give a header, the first three, a more row tagged
     * '聊天记录' and a closing row, so five beans make six rows. No beans give an empty list.
     * createTime on each shown message is set to 0 on the bean objects themselves.
     */
    private Observable<List<SearchResult>> getMessageListObservable(String key) {
        return mGroupCase.getFuzzyMessageInfoRx(key).map(p2PGroupMessageBeans -> {
            List<SearchResult> resultList=new ArrayList<>();
            if (p2PGroupMessageBeans.size() > 0 && p2PGroupMessageBeans.size() <= 3) {
                SearchResult result=new SearchResult(1);
                result.setSetName(mContext.getResources().getString(R.string.chat_histories));
                resultList.add(result);
                for(P2PGroupMessageBean p2PGroupMessageBean : p2PGroupMessageBeans){
                    SearchResult messageResult=new SearchResult(2);
                    messageResult.setFlag("聊天记录");
                    if (p2PGroupMessageBean.getMessage() != null)
                    p2PGroupMessageBean.getMessage().setCreateTime(0L);
                    messageResult.setMessageBean(p2PGroupMessageBean);
                    resultList.add(messageResult);
                }
                SearchResult emptyResult = new SearchResult(4);
                resultList.add(emptyResult);
            }

            if (p2PGroupMessageBeans.size() > 3){
                SearchResult result=new SearchResult(1);
                result.setSetName(mContext.getResources().getString(R.string.chat_histories));
                resultList.add(result);
                for(int i = 0; i<3; i++){
                    SearchResult messageResult=new SearchResult(2);
                    messageResult.setFlag("聊天记录");
                    if (p2PGroupMessageBeans.get(i).getMessage() != null)
                    p2PGroupMessageBeans.get(i).getMessage().setCreateTime(0L);
                    messageResult.setMessageBean(p2PGroupMessageBeans.get(i));
                    resultList.add(messageResult);
                }
                SearchResult searchResult = new SearchResult(3);
                searchResult.setMore(mContext.getResources().getString(R.string.see_more_chat_histories));
                searchResult.setFlag("聊天记录");
                resultList.add(searchResult);
                SearchResult searchResult1 = new SearchResult(4);
                resultList.add(searchResult1);
            }

            return resultList;
        });
    }

    /**
     * Asks SelectManager about a SelectUser that carries only the user id. Rows without a friend
     * or a user id count as unselected.
     */
    @Override
    public boolean selected(SearchResult result) {
        if (result == null ||result.getFriend() == null || TextUtils.isEmpty(result.getFriend().getUserId())) {
            return false;
        }
        SelectUser user = new SelectUser();
        user.setUserId(result.getFriend().getUserId());
        return SelectManager.selected(user);
    }

    /**
     * True once the selection has reached the selector's maximum, for example 9 picks with a
     * maximum of 9.
     */
    @Override
    public boolean overLimit() {
        return SelectManager.getSelects().size() >= mSelector.getMaxMembers();
    }

    /**
     * Copies the friend into a SelectUser and marks it as outside the corp only for '外部联系人' rows.
     * Mutual-trust rows are flagged '好友', so they are marked same-corp. In single-select mode the
     * earlier picks are released first and the whole view is redrawn. In both modes the count is
     * synced afterwards.
     */
    @Override
    public void select(SearchResult result) {
        if (result == null ||result.getFriend() == null || TextUtils.isEmpty(result.getFriend().getUserId())) {
            return;
        }
        SelectUser user = new SelectUser();
        user.setUserId(result.getFriend().getUserId());
        user.setAvatar(result.getFriend().getAvatar());
        user.setEmail(result.getFriend().getEmail());
        user.setAdName(PetNameUtils.showName(result.getFriend().getPetName(),
                result.getFriend().getName()));
        user.setImNo(UserTypeUtil.toImId(result.getFriend().getUserId(), 1));
        user.setCanChat(result.getFriend().isCanChat());
        user.setEmpId(result.getFriend().getEmpId());
        user.setOrgName(result.getFriend().getOrgName());
        user.setCnName(result.getFriend().getName());
        if (TextUtils.equals(result.getFlag(), "外部联系人")) {
            user.setSameCrop(false);
        } else {
            user.setSameCrop(true);
        }
        if (mSelector.isSingleSelect()) {
            SelectManager.release();
            SelectManager.addSelect(user);
            mView.refresh();
        } else {
            SelectManager.addSelect(user);
        }

        syncSelect();
    }

    @Override
    public void removeSelect(SearchResult result) {
        if (result == null ||result.getFriend() == null || TextUtils.isEmpty(result.getFriend().getUserId())) {
            return;
        }
        SelectUser user = new SelectUser();
        user.setUserId(result.getFriend().getUserId());
        SelectManager.removeSelect(user);
        syncSelect();
    }

    /**
     * The SelectManager check comes first. When it passes and the id belongs to the logged-in
     * user, the selector's can-select-me setting decides.
     */
    @Override
    public boolean canSelect(SearchResult result) {
        if (result == null ||result.getFriend() == null || TextUtils.isEmpty(result.getFriend().getUserId())) {
            return false;
        }
        SelectUser user = new SelectUser();
        user.setUserId(result.getFriend().getUserId());
        if (SelectManager.canSelect(user)) {
            if (isMe(result.getFriend().getUserId())) {
                return mSelector.isCanSelectMe();
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids are compared ignoring case, and an empty id is never treated as the current user.
     */
    private boolean isMe(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        UserInfo me = CommonHelper.getLoginConfig().getmUserInfo();
        return me.getId().equalsIgnoreCase(userId);
    }

    /**
     * Declaration order sets section order. genTypeMap inserts keys in values() order, so
     * refreshView emits recent chats first and messages last.
     */
    enum SearchType{
        RECENT,
        USER,
        CUSTOMER,
        OUT_SIDER,
        MUTUAL_TRUST,
        GROUP,
        SUBSCRIBE,
        MESSAGE,
    }
}
