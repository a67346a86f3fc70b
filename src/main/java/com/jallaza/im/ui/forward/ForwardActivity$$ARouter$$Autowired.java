/*
 * Fills ForwardActivity's autowired fields from its launching Intent: imagePath from the
 * "imagePath" extra, mData from "data", and isRedPacket from "redPacket". If the boolean extra is
 * absent, the field keeps its current value.
 */
package com.jallaza.im.ui.forward;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ForwardActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ForwardActivity substitute = (ForwardActivity)target;
    substitute.imagePath = substitute.getIntent().getStringExtra("imagePath");
    substitute.mData = substitute.getIntent().getStringExtra("data");
    substitute.isRedPacket = substitute.getIntent().getBooleanExtra("redPacket", substitute.isRedPacket);
  }
}
