package com.jallaza.im.ui.replydetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jallaza.base.BaseActivity;
import com.jallaza.base.TopBar;
import com.jallaza.im.R;
import com.jallaza.im.databinding.ActivityReplyDetailsBinding;

/**
 * Shows a replied message together with all replies to it.
 */
public class ReplyDetailsActivity extends BaseActivity {

    private static final String EXTRA_MESSAGE_ID = "messageId";
    private static final String EXTRA_SESSION_TYPE = "sessionType";

    private ReplyMessageAdapter mAdapter;

    public static void startReply(Activity activity, String messageId, int sessionType) {
        Intent intent = new Intent(activity, ReplyDetailsActivity.class);
        intent.putExtra(EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(EXTRA_SESSION_TYPE, sessionType);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BaseActivity puts the layout in its own content frame, so the binding is inflated and then set.
        ActivityReplyDetailsBinding binding = ActivityReplyDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ReplyDetailsViewModel viewModel = new ViewModelProvider(this).get(ReplyDetailsViewModel.class);
        binding.setLifecycleOwner(this);
        mAdapter = new ReplyMessageAdapter();
        binding.replyList.setLayoutManager(new LinearLayoutManager(this));
        binding.replyList.setAdapter(mAdapter);
        binding.setViewModel(viewModel);
        TopBar.inflate(this)
                .leftImg(com.briroza.platform.common.R.drawable.top_back_black, v -> finish())
                .title(R.string.reply_details_title);
        viewModel.loadReplies(getIntent().getStringExtra(EXTRA_MESSAGE_ID), getIntent().getIntExtra(EXTRA_SESSION_TYPE, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.release();
    }
}
