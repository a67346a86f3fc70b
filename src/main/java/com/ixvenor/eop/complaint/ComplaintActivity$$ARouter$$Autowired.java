/*
 * Copies routing arguments into a ComplaintActivity: inject reads the "sessionId" string extra
 * from the activity's launching intent into mSessionId.
 */
package com.ixvenor.eop.complaint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ComplaintActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ComplaintActivity substitute = (ComplaintActivity)target;
    // getStringExtra yields null when the intent carries no such extra.
    substitute.mSessionId = substitute.getIntent().getStringExtra("sessionId");
  }
}
