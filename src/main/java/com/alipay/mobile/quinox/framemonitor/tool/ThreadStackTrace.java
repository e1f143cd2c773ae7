package com.alipay.mobile.quinox.framemonitor.tool;

/**
 * A Throwable that carries another thread's stack instead of its own, for printing it with the
 * usual stack-trace formatting.
 */
public class ThreadStackTrace extends Throwable {

    public ThreadStackTrace(String message, StackTraceElement[] stack) {
        super(message);
        // setStackTrace throws NullPointerException for a null array or a null element.
        setStackTrace(stack);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        return this;
    }
}
