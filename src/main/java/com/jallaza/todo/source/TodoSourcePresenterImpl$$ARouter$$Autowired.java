package com.jallaza.todo.source;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.api.PeldetorIMService;

public class TodoSourcePresenterImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TodoSourcePresenterImpl substitute = (TodoSourcePresenterImpl)target;
    substitute.mIMService = (PeldetorIMService) ARouter.getInstance().build("/im/PeldetorIMService").navigation();
  }
}
