/*
 * Fills SubscriberSearchActivity.subId from the launching intent's string extra when ARouter
 * injection runs on that activity.
 */
package com.jallaza.im.ui.subscriber;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SubscriberSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubscriberSearchActivity substitute = (SubscriberSearchActivity)target;
    // The key is sub_id, not subCode, so callers must use that name; an absent extra leaves subId
    // null.
    substitute.subId = substitute.getIntent().getStringExtra("sub_id");
  }
}
