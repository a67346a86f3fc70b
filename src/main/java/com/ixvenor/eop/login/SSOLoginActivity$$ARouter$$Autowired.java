/*
 * Copies the extras of the launching Intent into the matching fields of an SSOLoginActivity when
 * ARouter injection runs for it. String extras come from getStringExtra, while the two int extras
 * fall back to the field's current value.
 */
package com.ixvenor.eop.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SSOLoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SSOLoginActivity substitute = (SSOLoginActivity)target;
    substitute.mClient = substitute.getIntent().getStringExtra("client");
    substitute.mSignKey = substitute.getIntent().getStringExtra("uniqueSignKey");
    substitute.mAppId = substitute.getIntent().getStringExtra("appId");
    // The field's own value is the default, so a missing tCode leaves mTCode unchanged, which is 0
    // unless it was set earlier.
    substitute.mTCode = substitute.getIntent().getIntExtra("tCode", substitute.mTCode);
    substitute.equipId = substitute.getIntent().getStringExtra("equipId");
    substitute.mState = substitute.getIntent().getIntExtra("state", substitute.mState);
  }
}
