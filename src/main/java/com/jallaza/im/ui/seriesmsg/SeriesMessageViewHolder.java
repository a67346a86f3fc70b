/*
 * Base row binding for merged-message items: binds the sender's avatar, display name and the
 * message's creation time, and keeps the bound message for later checks. Subclasses extend
 * doBindView and use reInitContentWidth to cap their content width and queryUser to load a user
 * asynchronously. queryUser's callbacks go through refreshAsync, which drops them once the holder
 * has been rebound to another message.
 */
package com.jallaza.im.ui.seriesmsg;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jallaza.im.R;
import com.jallaza.im.data.persistence.Message;
import com.briroza.platform.common.module.user.entities.UserInfo;
import com.briroza.platform.common.utils.PetNameUtils;
import com.briroza.platform.common.utils.TbRxUtils;
import com.briroza.platform.common.utils.TimeUtil;
import com.briroza.platform.framework.function.Action;
import com.briroza.platform.framework.function.Consumer;
import com.briroza.platform.framework.helper.MFImageHelper;
import com.briroza.platform.framework.utils.ScreenUtils;
import com.briroza.platform.framework.utils.XLog;
import com.peldetor.im.user.UserManager;

public class SeriesMessageViewHolder extends BaseViewHolder<Message> {
    private static final String TAG = SeriesMessageViewHolder.class.getSimpleName();
    /**
     * Message last bound. It is null until the first doBindView, so queryUser and refreshAsync
     * need a bind first.
     */
    protected Message mMessageData;

    public SeriesMessageViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    void doBindView(Message messageData, UserInfo info) {
        this.mMessageData = messageData;
        showAvatar(info);
        showName(info);
        showTime(messageData.getCreateTime());
    }

    protected void showAvatar(UserInfo info) {
        ImageView avatar = itemView.findViewById(R.id.avatar);
        avatar.setVisibility(View.VISIBLE);
        if (info != null && !TextUtils.isEmpty(info.getAvatar())) {
            MFImageHelper.setCircleCropImageView(info.getAvatar(), avatar, R.drawable.default_avatar_icon);
        } else {
            // Falls back to the default icon when info is null or has no avatar, so a reused view
            // never keeps an earlier sender's picture.
            avatar.setImageResource(R.drawable.default_avatar_icon);
        }
    }

    protected void showName(UserInfo info) {
        TextView nameText = itemView.findViewById(R.id.name);
        if (info != null) {
            nameText.setText(PetNameUtils.showName(info.getPetName(), info.getDisplayName()));
        } else {
            // Cleared rather than left as is, for the same reuse reason.
            nameText.setText("");
        }
    }

    protected void showTime(long time) {
        TextView timeText = itemView.findViewById(R.id.time);
        timeText.setText(TimeUtil.formatChattingTime(itemView.getContext(), time));
    }

    protected void reInitContentWidth(View root) {
        // The cap is the screen width less 128dp; for example, a 1080px-wide screen at density 3
        // gives 1080 - 384 = 696px. Wider or MATCH_PARENT widths are set to the cap, and narrower
        // ones stay.
        int maxContentWidth = ScreenUtils.getScreenWidth(root.getContext()) - ScreenUtils.dp2px(root.getContext(), 128);
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params.width > maxContentWidth || params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            params.width = maxContentWidth;
        }
        root.setLayoutParams(params);
    }

    public void queryUser(String uid, Consumer<UserInfo> consumer,
                          Consumer<Throwable> error) {
        // An empty uid returns with neither callback invoked.
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        // Id captured at request time; if the holder has been rebound by the time the result
        // arrives, the callback is skipped.
        final String messageId = mMessageData.getMessageId();
        UserManager.getInstance().getUserAsy(uid)
                .compose(TbRxUtils.singleSchedulers(TAG))
                .subscribe(s -> refreshAsync(messageId, () -> consumer.accept(s)), throwable -> {
                    XLog.e(TAG, "queryUser err:" + throwable);
                    if (error != null) {
                        refreshAsync(messageId, () -> error.accept(throwable));
                    }
                });
    }

    public void refreshAsync(String messageId, Action action) {
        // messageId must be non-null; the action runs only while the holder still shows that
        // message.
        if (messageId.equals(mMessageData.getMessageId())) {
            action.run();
        }
    }
}
