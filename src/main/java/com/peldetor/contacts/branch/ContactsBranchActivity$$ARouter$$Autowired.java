/*
 * Fills a ContactsBranchActivity's public mId and mOrgName from the "orgId" and "orgName" string
 * extras of its intent, once onCreate calls ARouter.inject.
 */
package com.peldetor.contacts.branch;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ContactsBranchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ContactsBranchActivity substitute = (ContactsBranchActivity)target;
    // An absent extra leaves the field null, so onCreate sees no route parameters.
    substitute.mId = substitute.getIntent().getStringExtra("orgId");
    substitute.mOrgName = substitute.getIntent().getStringExtra("orgName");
  }
}
