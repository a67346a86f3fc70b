/*
 * Fills ChattingActivity's routed fields from its launching intent: the string extras sessionId,
 * sessionName and data go into mSessionId, mSessionName and mData, and an absent extra sets its
 * field to null.
 */
package com.jallaza.im.ui.chatting;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChattingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target passed in must be a ChattingActivity, or this cast fails.
    ChattingActivity substitute = (ChattingActivity)target;
    substitute.mSessionId = substitute.getIntent().getStringExtra("sessionId");
    substitute.mSessionName = substitute.getIntent().getStringExtra("sessionName");
    substitute.mData = substitute.getIntent().getStringExtra("data");
  }
}
