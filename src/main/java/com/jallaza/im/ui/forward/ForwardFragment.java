package com.jallaza.im.ui.forward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.BaseFragment;
import com.jallaza.component.empty.EmptyView;
import com.jallaza.im.R;
import com.jallaza.im.common.utils.IMUtil;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.databinding.ForwardItemConversationBinding;
import com.jallaza.im.databinding.FragmentForwardBinding;
import com.jallaza.im.ui.forward.presenter.ForwardPresenter;
import com.jallaza.im.ui.forward.presenter.ForwardPresenterImpl;
import com.jallaza.im.ui.group.GroupListActivity;
import com.briroza.platform.common.helper.CommonHelper;
import com.briroza.platform.common.module.selector.data.SelectUser;
import com.briroza.platform.common.module.selector.data.Selector;
import com.briroza.platform.common.module.selector.domain.SelectManager;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ToastUtils;
import com.briroza.platform.framework.utils.dialog.DialogUtils;
import com.briroza.platform.framework.view.dialog.PeldetorAlertDialog;
import com.peldetor.router.RedPacketRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the target of a forward (a recent conversation, a new chat with chosen contacts, or a
 * group) and sends whatever ForwardActivity was started with: one message, several messages, a
 * local image, or a red packet.
 */
public class ForwardFragment extends BaseFragment<ForwardPresenter> implements ForwardPresenter.ForwardView {

    private static final int REQUEST_CODE_CONTACT = 0x51;
    private static final int REQUEST_CODE_GROUP = 0x52;
    private static final int MAX_NEW_CHAT_MEMBERS = 49;

    // Filled only by ForwardFragment_ViewBinding (the ButterKnife binder of an earlier layout).
    EditText mContent;
    TextView mContentTv;
    RecyclerView mConversationList;
    EmptyView mEmptyLayout;

    private FragmentForwardBinding mBinding;
    private final ConversationAdapter mAdapter = new ConversationAdapter();

    private Message mMessage;
    private Message[] mMessages;
    private String mImagePath;
    private boolean mRedPacket;

    public static ForwardFragment newInstance() {
        return new ForwardFragment();
    }

    @Override
    protected ForwardPresenter initPresenter() {
        return new ForwardPresenterImpl(getContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mBinding = FragmentForwardBinding.inflate(inflater, container, false);
        readIntent(requireActivity().getIntent());
        mBinding.forwardConversationList.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.forwardConversationList.setAdapter(mAdapter);
        mBinding.forwardNewChat.setOnClickListener(this::onClick);
        mBinding.forwardGroupChat.setOnClickListener(this::onClick);
        mPresenter.start();
        return mBinding.getRoot();
    }

    private void readIntent(Intent intent) {
        mRedPacket = intent.getBooleanExtra(ForwardActivity.RED_PACKET, false);
        mImagePath = intent.getStringExtra(ForwardActivity.IMG_PATH);
        Parcelable[] array = intent.getParcelableArrayExtra(ForwardActivity.MSG);
        if (array != null) {
            if (intent.getIntExtra("forwardType", ForwardActivity.TYPE_MULTI_SINGLE) == ForwardActivity.TYPE_MULTI_MERGE) {
                mMessage = (Message) array[0];
            } else {
                mMessages = new Message[array.length];
                for (int i = 0; i < array.length; i++) {
                    mMessages[i] = (Message) array[i];
                }
            }
        } else {
            mMessage = intent.getParcelableExtra(ForwardActivity.MSG);
        }
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.forward_new_chat) {
            new Selector.Builder()
                    .setTitle(getString(R.string.im_forward_msg))
                    .showHeader(false)
                    .canSelectMe(true)
                    .setMaxMembers(MAX_NEW_CHAT_MEMBERS)
                    .build()
                    .select(requireActivity(), REQUEST_CODE_CONTACT);
        } else if (id == R.id.forward_group_chat) {
            GroupListActivity.start(requireActivity(), true, mMessage, REQUEST_CODE_GROUP);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CONTACT) {
            onContactsSelected();
        } else if (requestCode == REQUEST_CODE_GROUP && data != null) {
            confirmForward(data.getStringExtra("groupId"), data.getStringExtra("diaplayName"));
        }
    }

    private void onContactsSelected() {
        List<SelectUser> users = new ArrayList<>();
        for (SelectUser user : SelectManager.getSelects()) {
            if (user.getImNo() != null && user.isCanChat()) {
                users.add(user);
            }
        }
        SelectManager.release();
        if (users.size() == 1) {
            confirmForward(users.get(0).getImNo(), users.get(0).getAdName());
        } else if (users.size() > 1) {
            String myId = CommonHelper.getLoginConfig().getmUserInfo().getId();
            List<String> userIds = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (SelectUser user : users) {
                names.add(user.getAdName());
                if (!TextUtils.equals(myId, user.getUserId())) {
                    userIds.add(user.getUserId());
                }
            }
            mPresenter.createGroup(null, userIds, TextUtils.join("、", names), null);
        }
    }

    private void onConversationClick(Conversation conversation) {
        int invalid = mPresenter.isValid(conversation.getSessionId());
        if (invalid == Conversation.INVALID_GROUP_DIMISS || invalid == Conversation.INVALID_GROUP_KICK) {
            new PeldetorAlertDialog.Builder(getContext())
                    .setTitle(invalid == Conversation.INVALID_GROUP_DIMISS ? R.string.group_dissmiss_tip : R.string.group_kick_tip)
                    .setCancelable(false)
                    .hide(PeldetorAlertDialog.CANCEL)
                    .setConfirm(R.string.group_del_tip)
                    .setConfirmListener((dialog, view) -> {
                        dialog.dismiss();
                        mPresenter.delConversation(conversation.getSessionId());
                    })
                    .setOnCancelListener((dialog, view) -> dialog.dismiss())
                    .create().show();
            return;
        }
        confirmForward(conversation.getSessionId(), nameOf(conversation));
    }

    /**
     * A group by its own name (createUserName gives a group's last sender, as the message tab's "name:" prefix), a
     * person by theirs.
     */
    private String nameOf(Conversation conversation) {
        return IMUtil.isGroup(conversation.getSessionId()) ? conversation.getSessionName()
                : mPresenter.createUserName(conversation);
    }

    private void confirmForward(String sessionId, String name) {
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        new PeldetorAlertDialog.Builder(getContext())
                .setTitle(getString(R.string.forward_send_to, name))
                .setCancel(R.string.cancel)
                .setConfirm(R.string.confirm)
                .setOnCancelListener((dialog, view) -> dialog.dismiss())
                .setConfirmListener((dialog, view) -> {
                    dialog.dismiss();
                    sentMessageView(sessionId);
                })
                .create().show();
    }

    /**
     * Sends the payload to the chosen session and closes the screen with RESULT_OK.
     */
    @Override
    public void sentMessageView(String toSessionId) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mRedPacket) {
            if (IMUtil.isGroup(toSessionId)) {
                mPresenter.getGroup(toSessionId, group -> {
                    RedPacketRouter.sendPacket(false, toSessionId, group == null ? 0 : group.getMemberCount());
                    activity.finish();
                });
            } else {
                RedPacketRouter.sendPacket(true, toSessionId, 0);
                activity.finish();
            }
            return;
        }
        if (mMessages != null) {
            mPresenter.forwardMessage(toSessionId, mMessages);
        } else if (mMessage != null) {
            mPresenter.forwardMessage(toSessionId, mMessage);
        } else if (!TextUtils.isEmpty(mImagePath)) {
            mPresenter.sendLocalImg(toSessionId, mImagePath);
        }
        ToastUtils.showToast(R.string.forward_sent);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onGroupCreated(String pin) {
        // The forward itself follows in sentMessageView, once the new group's members are stored.
    }

    @Override
    public void updateConversation(List<Conversation> conversations) {
        hideEmpty();
        mAdapter.setData(conversations);
    }

    @Override
    public void showEmpty() {
        mBinding.forwardEmptyView.setVisibility(View.VISIBLE);
        mBinding.forwardConversationList.setVisibility(View.GONE);
    }

    @Override
    public void hideEmpty() {
        mBinding.forwardEmptyView.setVisibility(View.GONE);
        mBinding.forwardConversationList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showProgress() {
        DialogUtils.getInstants().showLoadingDialog(getContext(), getString(R.string.forward_creating_group), false);
    }

    @Override
    public void dismissProgress() {
        DialogUtils.getInstants().dismiss();
    }

    @Override
    public void showRevoke(Message message) {
        if (isForwarding(message.getMessageId())) {
            ToastUtils.showToast(R.string.chat_txt_already_revoke);
            requireActivity().finish();
        }
    }

    private boolean isForwarding(String messageId) {
        if (mMessage != null && TextUtils.equals(mMessage.getMessageId(), messageId)) {
            return true;
        }
        if (mMessages != null) {
            for (Message message : mMessages) {
                if (TextUtils.equals(message.getMessageId(), messageId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showError(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {
        private final List<Conversation> mData = new ArrayList<>();

        void setData(List<Conversation> conversations) {
            mData.clear();
            mData.addAll(conversations);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConversationHolder(ForwardItemConversationBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
            Conversation conversation = mData.get(position);
            boolean group = IMUtil.isGroup(conversation.getSessionId());
            holder.binding.name.setText(nameOf(conversation));
            if (group) {
                holder.binding.groupIcon.setVisibility(View.VISIBLE);
                holder.binding.groupIcon.setGroupType(conversation.getGroupType());
            } else {
                holder.binding.groupIcon.setVisibility(View.GONE);
            }
            MFImageHelper.setImageView(conversation.getAvatar(), holder.binding.avatar,
                    group ? R.drawable.default_group : R.drawable.default_avatar_icon);
            holder.binding.rlParent.setOnClickListener(v -> onConversationClick(conversation));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class ConversationHolder extends RecyclerView.ViewHolder {
        final ForwardItemConversationBinding binding;

        ConversationHolder(ForwardItemConversationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
