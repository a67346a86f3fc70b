/*
 * Injector that ARouter.inject calls for PreFileActivity. It copies the fileName, localPath, url
 * and id string extras from the launching intent into the activity's fields, and the length extra
 * into mFileLength.
 */
package com.jallaza.im.ui.file.preview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PreFileActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PreFileActivity substitute = (PreFileActivity)target;
    substitute.mName = substitute.getIntent().getStringExtra("fileName");
    substitute.mFilePath = substitute.getIntent().getStringExtra("localPath");
    substitute.mFileUrl = substitute.getIntent().getStringExtra("url");
    substitute.mFileId = substitute.getIntent().getStringExtra("id");
    // The field's current value, 0 unless already set, is the default used when the intent has no
    // length extra.
    substitute.mFileLength = substitute.getIntent().getLongExtra("length", substitute.mFileLength);
  }
}
