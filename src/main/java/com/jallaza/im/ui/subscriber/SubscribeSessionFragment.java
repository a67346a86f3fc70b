/*
 * Shows the subscription conversation list, driven by SubscribePresenterImpl. onCreateView finds
 * the views and at once asks the presenter for the connection state and the conversations.
 * onViewCreated then attaches the adapter, which list results reach through posts on the state
 * view. Connection failures show as a toast plus state 2, conversation data switches to state 0,
 * and an empty result switches to state 3. onDestroyView unregisters the network receiver and the
 * presenter.
 */
package com.jallaza.im.ui.subscriber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseFragment;
import com.jallaza.im.R;
import com.jallaza.im.data.ConversationData;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Group;
import com.jallaza.im.data.remote.NetWorkStatusReceiver;
import com.jallaza.im.data.remote.sdkproxy.SDKCoreProxy;
import com.jallaza.im.ui.conversation.ConversationAdapter;
import com.jallaza.im.ui.conversation.ConversationPresenter;
import com.jallaza.im.ui.conversation.TopLayoutManager;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.framework.utils.ToastUtils;
import com.peldetor.common.widget.StateView;

import java.util.List;

public class SubscribeSessionFragment extends BaseFragment<ConversationPresenter> implements ConversationPresenter.View {
    public static final int REQUEST_TO_SUBSCRIBE = 2;
    RecyclerView rvConversation;

    /**
     * Adapter
     */
    private ConversationAdapter mConversationAdapter;

    /**
     * default constructor
     */
    public SubscribeSessionFragment(){}

    private ConversationPresenter mConversationPresenter;
    StateView mStateView;

    @Override
    protected ConversationPresenter initPresenter() {
        // getActivity() becomes the Context the presenter uses for its strings; initConversation
        // does nothing until this has set mConversationPresenter.
        this.mConversationPresenter = new SubscribePresenterImpl(getActivity());
        return mConversationPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_session, container, false);
        super.onCreateView(inflater,container,savedInstanceState);
        rvConversation = view.findViewById(R.id.conversation_list);
        mStateView = view.findViewById(R.id.state_view);
        // Must follow the two lookups: getConnectState maps the state synchronously and can call
        // updateState, which touches mStateView.
        initConversation();
        // Paired with the unregister in onDestroyView.
        NetWorkStatusReceiver.getInstance().register(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvConversation.setLayoutManager(new TopLayoutManager(getActivity()));
        // A zero change duration stops item-change animations when a refreshed list replaces rows.
        rvConversation.getItemAnimator().setChangeDuration(0);
        // The adapter is created after initConversation has started loading; list results reach it
        // later through runnables posted on the main thread.
        mConversationAdapter= new ConversationAdapter(mConversationPresenter);
        rvConversation.setAdapter(mConversationAdapter);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    public void initConversation() {
        if (mConversationPresenter != null) {
            mConversationPresenter.getConnectState();
            mConversationPresenter.getConversations();
        }
    }

    @Override
    public void onDestroyView() {
        NetWorkStatusReceiver.getInstance().unregister(getActivity());
        // Disposes the presenter's subscriptions and drops its view reference while the views
        // still exist.
        mConversationPresenter.unregister(this);
        super.onDestroyView();
    }



    @Override
    public void updateState(String state, boolean isShowLoading, SDKCoreProxy.ConnectStateProxy proxy) {
        // The flag is true only for the failure states in the presenter's mapping, so connecting
        // and success produce no toast or state change here.
        if (isShowLoading){
            ToastUtils.showToast(state);
            mStateView.setCurrentState(2);
        }

    }

    @Override
    public void updateConversation(ConversationData conversationData) {
        // Posting queues the update to the main thread through the state view, so presenter
        // callbacks from any thread touch the views there.
        mStateView.post(()-> {
            mStateView.setCurrentState(0);
            mConversationAdapter.updateConversations(conversationData);
        });

    }

    @Override
    public void updateUserInfo(UserInfo userInfo) {

    }

    @Override
    public void updateGroup(Group group) {

    }

    @Override
    public void routeToMeeting(String s) {

    }

    @Override
    public void updateConversation(List<Conversation> data) {
       // Reached from the presenter's success path after names and avatars were overlaid; it makes
       // the same state change as the ConversationData overload.
       mStateView.post(()-> {
           mStateView.setCurrentState(0);
           mConversationAdapter.updateConversations(data);
       });
    }

    @Override
    public void showEmpty() {
        mStateView.post(()-> mStateView.setCurrentState(3));
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onDeleteConversaion(String targetId) {

    }

    @Override
    public void onUpdateDealLateSuccess(List<Conversation> data, int millis, int type) {

    }

    @Override
    public void onGetDealLateSuccess(ConversationData data) {

    }

}
