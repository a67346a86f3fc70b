/*
 * Copies the launch extras into the identify activity's fields, reading each from the intent under
 * the key named by that field's Autowired annotation. The activity calls ARouter's inject in
 * onCreate, before it reads any of these fields.
 */
package com.ixvenor.eop.identify.geely;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.briroza.platform.common.entities.BenchInfo;

public class GeelyIdentifyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GeelyIdentifyActivity substitute = (GeelyIdentifyActivity)target;
    // A missing type extra leaves mType at its field default of 0. Absent string or parcelable
    // extras come back as null.
    substitute.mType = substitute.getIntent().getIntExtra("key_param_identify_type", substitute.mType);
    substitute.mBenchInfo = (BenchInfo) substitute.getIntent().getParcelableExtra("key_param_bench");
    substitute.mLoginPhone = substitute.getIntent().getStringExtra("key_param_login_phone");
    substitute.corpName = substitute.getIntent().getStringExtra("key_param_corp_name");
  }
}
