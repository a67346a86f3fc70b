/*
 * Fills the mWebTopProvider field of a ChatSubsMultiArtsItemView with the provider that ARouter
 * resolves for the "/im/SubsWebTopMenuProvider" route. The item view's constructor runs this
 * through ARouter.getInstance().inject(this).
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.im.data.business.SubsWebTopMenuProvider;

public class ChatSubsMultiArtsItemView$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatSubsMultiArtsItemView substitute = (ChatSubsMultiArtsItemView) target;
    // The field is assigned directly, so it must stay non-private. The cast requires the route to
    // resolve to a SubsWebTopMenuProvider.
    substitute.mWebTopProvider = (SubsWebTopMenuProvider) ARouter.getInstance().build("/im/SubsWebTopMenuProvider").navigation();
  }
}
