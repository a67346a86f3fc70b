/*
 * Fills the presenter's IM service field by building the route path through ARouter and navigating
 * to it. It runs when the presenter calls ARouter inject on itself.
 */
package com.jallaza.todo.search.source;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.api.PeldetorIMService;

public class TodoSearchSourcePresenterImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TodoSearchSourcePresenterImpl substitute = (TodoSearchSourcePresenterImpl)target;
    // The cast assumes the target is the presenter; the field is package-visible so this class can
    // assign it.
    substitute.mIMService = (com.api.PeldetorIMService) ARouter.getInstance().build("/im/PeldetorIMService").navigation();
  }
}
