/*
 * Fills the image-text item view's web top-menu provider through ARouter when that view's
 * constructor calls inject. It looks up a serialization service, casts the target to the item view
 * and resolves the provider from its route path.
 */
package com.jallaza.im.ui.chatting.adapter.viewholder.content;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jallaza.im.data.business.SubsWebTopMenuProvider;

public class ChatSubscriptionTxtAndImgItemView$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatSubscriptionTxtAndImgItemView substitute = (ChatSubscriptionTxtAndImgItemView)target;
    substitute.mWebTopProvider = (SubsWebTopMenuProvider) ARouter.getInstance().build("/im/SubsWebTopMenuProvider").navigation();
  }
}
