package app.pay.flow;

import android.os.Handler;
import android.os.Looper;

/**
 * 异步消息处理方法。
 */
public class MainHandler extends Handler {
    /** 单例。 */
    public static volatile MainHandler instance;
    /** 内部实现。 */
    public Handler handler;

    /**
     * handler is bound to the looper of the thread that constructs it.
     */
    public MainHandler() {
        new Handler(Looper.getMainLooper());
        handler = new Handler();
    }
}
