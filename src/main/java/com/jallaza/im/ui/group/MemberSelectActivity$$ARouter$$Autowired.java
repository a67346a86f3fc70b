/*
 * Fills MemberSelectActivity's selector field from the launching intent's "params" parcelable
 * extra; the activity calls ARouter inject in onCreate and reads the same extra itself if the
 * field is still null.
 */
package com.jallaza.im.ui.group;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briroza.platform.common.module.selector.group.GroupMemberSelector;

public class MemberSelectActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MemberSelectActivity substitute = (MemberSelectActivity)target;
    substitute.mSelector = substitute.getIntent().getParcelableExtra("params");
  }
}
