/*
 * Stand-in for the mPaaS logging SDK's entry point: the trace, monitor, behaviour and mPaaS loggers
 * and the log context. Every logger writes to android.util.Log, so a run reads reports from the log.
 */
package com.alipay.mobile.common.logging.api;

public class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();
    private static final MonitorLogger MONITOR_LOGGER = new MonitorLogger();
    private static final BehavorLogger BEHAVOR_LOGGER = new BehavorLogger();
    private static final MpaasLogger MPAAS_LOGGER = new MpaasLogger();
    private static final LogContext LOG_CONTEXT = new LogContext();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static MonitorLogger getMonitorLogger() {
        return MONITOR_LOGGER;
    }

    public static BehavorLogger getBehavorLogger() {
        return BEHAVOR_LOGGER;
    }

    public static MpaasLogger getMpaasLogger() {
        return MPAAS_LOGGER;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }
}
