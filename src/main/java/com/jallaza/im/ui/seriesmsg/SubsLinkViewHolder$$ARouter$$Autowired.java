/*
 * Injector for SubsLinkViewHolder, run by ARouter.inject in the holder's constructor. It fetches
 * the SerializationService and fills mWebTopProvider with the provider registered at route
 * /im/SubsWebTopMenuProvider.
 */
package com.jallaza.im.ui.seriesmsg;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.im.data.business.SubsWebTopMenuProvider;

public class SubsLinkViewHolder$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SubsLinkViewHolder substitute = (SubsLinkViewHolder)target;
    substitute.mWebTopProvider = (SubsWebTopMenuProvider) ARouter.getInstance().build("/im/SubsWebTopMenuProvider").navigation();
  }
}
