package com.jallaza.im.ui.replydetails;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.im.data.persistence.Message;
import com.jallaza.im.databinding.ReplyDetailsContentWrapperBinding;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the reply thread. The first row is the replied (root) message and shows the reply
 * count; the sender of each row is looked up asynchronously.
 */
public class ReplyMessageAdapter extends RecyclerView.Adapter<ReplyMessageAdapter.ReplyHolder> {
    private static final String TAG = "ReplyMessageAdapter";

    private final List<Message> mData = new ArrayList<>();
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    public void setData(List<Message> messages) {
        mData.clear();
        if (messages != null) {
            mData.addAll(messages);
        }
        notifyDataSetChanged();
    }

    public void release() {
        mDisposables.clear();
    }

    @NonNull
    @Override
    public ReplyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReplyHolder(ReplyDetailsContentWrapperBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyHolder holder, int position) {
        Message message = mData.get(position);
        ReplyDetailsContentWrapperBinding binding = holder.binding;
        binding.setMessage(message);
        binding.setIsRoot(position == 0);
        binding.setIsRevoke(message.getMsgType() == 16383);
        binding.setUser(null);
        String messageId = message.getMessageId();
        mDisposables.add(UserManager.getInstance().getUserByImNoAsy(message.getSender())
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(user -> {
                    if (binding.getMessage() != null && messageId.equals(binding.getMessage().getMessageId())) {
                        binding.setUser(user);
                    }
                }, throwable -> XLog.e(TAG, throwable)));
        binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ReplyHolder extends RecyclerView.ViewHolder {
        final ReplyDetailsContentWrapperBinding binding;

        ReplyHolder(ReplyDetailsContentWrapperBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
