/*
 * Fills the history screen's subCode and subName fields from the launching intent's string extras
 * when ARouter injection runs on that activity.
 */
package com.jallaza.im.ui.subscriber;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubscriberHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubscriberHistoryActivity substitute = (SubscriberHistoryActivity)target;
    // getStringExtra yields null when an extra is absent, so either field can stay null.
    substitute.subCode = substitute.getIntent().getStringExtra("subCode");
    substitute.subName = substitute.getIntent().getStringExtra("subName");
  }
}
