/*
 * Fills AmplifyEditActivity's launch fields from its Intent when ARouter.inject is called on it.
 * Each field is read under the same extra key that startActivity writes: chattingType, sessionId,
 * conversation and message. A missing extra leaves its field null, and the target is cast to
 * AmplifyEditActivity without a check.
 */
package com.jallaza.im.ui.chatting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.im.data.persistence.Conversation;
import com.jallaza.im.ui.chatting.model.ImTextMessage;

public class AmplifyEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AmplifyEditActivity substitute = (AmplifyEditActivity)target;
    substitute.mChattingType = (ChattingFragment.ChattingType) substitute.getIntent().getSerializableExtra("chattingType");
    substitute.mSessionId = substitute.getIntent().getStringExtra("sessionId");
    substitute.conversation = substitute.getIntent().getParcelableExtra("conversation");
    substitute.mImTextMessage = substitute.getIntent().getParcelableExtra("message");
  }
}
