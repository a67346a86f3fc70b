package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallaza.base.route.ScheduleRouter;
import com.jallaza.base.route.forward.TodoBean;
import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.briroza.platform.common.utils.TimeUtil;

/**
 * Forwarded todo card: content, time and the user who shared it; a tap opens the todo.
 */
public class ChatTodoItemView extends BaseChatItemView {

    private static final int TODO_DONE = 2;
    private static final int HANDLE_SCHEDULE = 1;

    TextView mTime;
    TextView mDescrip;
    TextView mExecutor;
    LinearLayout mExcutorRoot;
    ImageView mExcutorDoneIcon;
    LinearLayout mContent;

    public ChatTodoItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mTime = mView.findViewById(R.id.todo_time);
        mDescrip = mView.findViewById(R.id.todo_descrip);
        mExecutor = mView.findViewById(R.id.todo_executor);
        mExcutorRoot = mView.findViewById(R.id.todo_excutor_root);
        mExcutorDoneIcon = mView.findViewById(R.id.todo_done_icon);
        mContent = mView.findViewById(R.id.chatting_content);
    }

    @Override
    void showContent() {
        reInitContentWidth(mContent);
        mContent.setBackground(mView.getContext().getResources().getDrawable(mMessageData.getBoxType() == 0
                ? R.drawable.chat_to_bg_stroke : R.drawable.chat_from_bg_stroke));
        BaseBean<TodoBean> baseBean = BaseBean.fromMessage(mMessageData.getCustomerData(), TodoBean.class);
        if (baseBean == null || baseBean.getData() == null) {
            return;
        }
        TodoBean todo = baseBean.getData();
        mDescrip.setText(todo.getContent());
        mTime.setText(TimeUtil.formatChattingTime(mView.getContext(), todo.getTime()));
        if (TextUtils.isEmpty(todo.getUserName())) {
            mExcutorRoot.setVisibility(View.GONE);
        } else {
            mExcutorRoot.setVisibility(View.VISIBLE);
            mExecutor.setText(todo.getUserName());
        }
        mExcutorDoneIcon.setVisibility(todo.getType() == TODO_DONE ? View.VISIBLE : View.GONE);
        mContent.setOnClickListener(v -> {
            if (todo.getHandleType() == HANDLE_SCHEDULE) {
                ScheduleRouter.toScheduleDetail(todo.getHandleId(), todo.getScheduleId(), null,
                        ScheduleRouter.TYPE_TODO, null, 0, 0);
            } else {
                ScheduleRouter.toTodoDetail(todo.getHandleId());
            }
        });
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_todo;
    }

    @Override
    View getChatMenuAnchor() {
        return mContent;
    }
}
