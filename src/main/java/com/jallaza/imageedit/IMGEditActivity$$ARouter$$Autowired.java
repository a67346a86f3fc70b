/*
 * Fills IMGEditActivity's routed fields from its launch Intent: the imageUri string and the from
 * code. IMGEditActivity.onCreate calls inject before anything else, so these fields are set before
 * they are read.
 */
package com.jallaza.imageedit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class IMGEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    IMGEditActivity substitute = (IMGEditActivity)target;
    substitute.mUri = substitute.getIntent().getStringExtra("imageUri");
    // The current mFrom is the fallback, so a missing extra keeps the field's value, which is 0 by
    // default.
    substitute.mFrom = substitute.getIntent().getIntExtra("from", substitute.mFrom);
  }
}
