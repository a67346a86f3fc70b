/*
 * ARouter injector for JoinGroupActivity: inject copies six intent extras into the activity's
 * public fields, where the extra "displayName" becomes groupName. Missing string extras give null,
 * while count and code fall back on the field's current value, so they keep 0 unless already set.
 */
package com.jallaza.im.ui.group;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JoinGroupActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    JoinGroupActivity substitute = (JoinGroupActivity)target;
    substitute.groupId = substitute.getIntent().getStringExtra("groupId");
    substitute.uniquenessKey = substitute.getIntent().getStringExtra("uniquenessKey");
    substitute.groupName = substitute.getIntent().getStringExtra("displayName");
    substitute.count = substitute.getIntent().getIntExtra("count", substitute.count);
    substitute.avatar = substitute.getIntent().getStringExtra("avatar");
    substitute.code = substitute.getIntent().getIntExtra("code", substitute.code);
  }
}
