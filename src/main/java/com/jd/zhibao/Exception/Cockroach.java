package com.jd.zhibao.Exception;

import android.os.Handler;
import android.os.Looper;

/**
 * 拦截未捕获的异常交给ExceptionHandler处理，使应用不崩溃：
 * 主线程在Looper.loop()外套一层try/catch后重新进入循环，其他线程使用默认异常处理器。
 * 主线程不在消息循环中时（如Robolectric驱动的主线程）不嵌套循环，主线程异常照常抛出。
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler sExceptionHandler;
    private static boolean sInstalled = false;

    private Cockroach() {
    }

    public static synchronized void install(ExceptionHandler exceptionHandler) {
        if (sInstalled) {
            return;
        }
        sInstalled = true;
        sExceptionHandler = exceptionHandler;

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isInLooperLoop()) {
                    return;
                }
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        sExceptionHandler.handlerException(Looper.getMainLooper().getThread(), e);
                    }
                }
            }
        });

        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                sExceptionHandler.handlerException(t, e);
            }
        });
    }

    /** 当前是否在Looper.loop()中执行（由测试框架驱动、没有消息循环的主线程不能嵌套循环） */
    private static boolean isInLooperLoop() {
        for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
            if ("android.os.Looper".equals(element.getClassName()) && "loop".equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }
}
