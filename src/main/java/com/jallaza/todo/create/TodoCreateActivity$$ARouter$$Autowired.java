package com.jallaza.todo.create;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the route extras into the activity's fields. It must run before those fields are read.
 */
public class TodoCreateActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        TodoCreateActivity substitute = (TodoCreateActivity)target;
        substitute.mContent = substitute.getIntent().getStringExtra("content");
        substitute.mSourceId = substitute.getIntent().getStringExtra("sourceId");
        substitute.mSourceName = substitute.getIntent().getStringExtra("sourceName");
        // An absent type keeps the field's current value, 0 by default. Absent string extras
        // become null.
        substitute.mType = substitute.getIntent().getIntExtra("type", substitute.mType);
    }
}
