/*
 * Router injection for ContactsInviteActivity: looks up the router's serialization service, then
 * copies the "cropName" and "cropId" intent extras into mCropName and mCropId.
 */
package com.peldetor.contacts.invite;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactsInviteActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is handed any other kind of target.
    ContactsInviteActivity substitute = (ContactsInviteActivity)target;
    substitute.mCropName = substitute.getIntent().getStringExtra("cropName");
    substitute.mCropId = substitute.getIntent().getStringExtra("cropId");
  }
}
