package com.jallaza.todo.detail;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.api.PeldetorIMService;

public class TodoDetailPresenterImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TodoDetailPresenterImpl substitute = (TodoDetailPresenterImpl)target;
    // Resolves the service by the same path given in the field's annotation.
    substitute.mIMService = (PeldetorIMService) ARouter.getInstance().build("/im/PeldetorIMService").navigation();
  }
}
