/*
 * Copies the JsBridgeActivity launch extras into the activity's fields when ARouter injection runs
 * on that activity. It runs once per inject call, which the activity makes in onCreate and again
 * in onNewIntent.
 */
package com.peldetor.jsbridge;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JsBridgeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JsBridgeActivity substitute = (JsBridgeActivity)target;
    // If an extra is missing, mType and hasWater keep their current values, while mUrl and
    // mTopMenuProviderPath become null.
    substitute.mType = substitute.getIntent().getIntExtra("key_jsbridge_type", substitute.mType);
    substitute.mUrl = substitute.getIntent().getStringExtra("key_jsbridge_url");
    substitute.hasWater = substitute.getIntent().getBooleanExtra("key_jsbridge_watermark", substitute.hasWater);
    substitute.mTopMenuProviderPath = substitute.getIntent().getStringExtra("key_jsbridge_provider");
  }
}
