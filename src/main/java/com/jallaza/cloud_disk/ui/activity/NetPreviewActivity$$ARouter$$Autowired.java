/*
 * Copies router extras into NetPreviewActivity's package-private fields; onCreate calls it through
 * ARouter's inject before initData, which may build the file bean from them.
 */
package com.jallaza.cloud_disk.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NetPreviewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NetPreviewActivity substitute = (NetPreviewActivity)target;
    substitute.mFileName = substitute.getIntent().getStringExtra("extra_file_name");
    substitute.mFileId = substitute.getIntent().getStringExtra("extra_file_id");
    // Int and long extras default to the field's current value, so a missing extra leaves the
    // field unchanged; missing string extras become null.
    substitute.mFileType = substitute.getIntent().getIntExtra("extra_file_type", substitute.mFileType);
    substitute.mFileSize = substitute.getIntent().getLongExtra("extra_file_size", substitute.mFileSize);
    substitute.mDocumentType = substitute.getIntent().getIntExtra("extra_document_type", substitute.mDocumentType);
    substitute.mSource = substitute.getIntent().getIntExtra("extra_file_source", substitute.mSource);
  }
}
