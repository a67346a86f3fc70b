package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.ui.chatting.adapter.MessagesAdapter;
import com.jallaza.im.ui.chatting.entities.javabean.BaseBean;
import com.jallaza.im.ui.chatting.entities.javabean.CustomNoticeInfoBean;
import com.briroza.platform.framework.utils.MatchUrlUtil;

/**
 * Centered service notice (type 10009): the notice text followed by its route remarks, which open
 * a user's detail page or a web page.
 */
public class ChatCustomNoticeItemView extends BaseChatItemView {

    TextView mContent;

    public ChatCustomNoticeItemView(MessagesAdapter messagesAdapter) {
        super(messagesAdapter);
    }

    @Override
    void initView() {
        mContent = mView.findViewById(R.id.chatting_sys_notify_content);
    }

    @Override
    void showContent() {
        BaseBean<CustomNoticeInfoBean> bean = BaseBean.fromMessage(mMessageData.getCustomerData(), CustomNoticeInfoBean.class);
        if (bean == null || bean.getData() == null) {
            mContent.setText(mMessageData.getBody());
            return;
        }
        CustomNoticeInfoBean notice = bean.getData();
        SpannableStringBuilder text = new SpannableStringBuilder(TextUtils.isEmpty(notice.getBody()) ? mMessageData.getBody() : notice.getBody());
        if (notice.getRoutes() != null) {
            int color = mView.getContext().getResources().getColor(R.color.color_27DFB0);
            for (CustomNoticeInfoBean.DataBean route : notice.getRoutes()) {
                if (TextUtils.isEmpty(route.getRemarks())) {
                    continue;
                }
                text.append(" ");
                if (route.getRouter() == CustomNoticeInfoBean.ROUTER_NONE) {
                    text.append(route.getRemarks());
                } else {
                    text.append(MatchUrlUtil.getClickSpan(route.getRemarks(), route.getRemarks(), color, s -> openRoute(route)));
                }
            }
        }
        mContent.setMovementMethod(LinkMovementMethod.getInstance());
        mContent.setText(text);
    }

    private void openRoute(CustomNoticeInfoBean.DataBean route) {
        if (route.getRouter() == CustomNoticeInfoBean.ROUTER_USER_DETAIL) {
            toUserDetailActivity(route.getRouterUrl());
        } else if (route.getRouter() == CustomNoticeInfoBean.ROUTER_GOTO_HTML) {
            mMessagesAdapter.getChattingPresenter().openURLWithTokenAndShare(mView.getContext(), route.getRouterUrl());
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.chatting_item_sys_notify;
    }

    @Override
    View getChatMenuAnchor() {
        return null;
    }
}
