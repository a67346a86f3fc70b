package com.jallaza.todo.handler;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.api.PeldetorIMService;

/**
 * Runs when the presenter constructor calls ARouter inject.
 */
public class TodoHandlerPresenterImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TodoHandlerPresenterImpl substitute = (TodoHandlerPresenterImpl)target;
    // Looks up the IM service by route path, which must equal the @Autowired name on mIMService.
    substitute.mIMService = (PeldetorIMService) ARouter.getInstance().build("/im/PeldetorIMService").navigation();
  }
}
