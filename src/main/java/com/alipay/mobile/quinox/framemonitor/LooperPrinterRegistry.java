package com.alipay.mobile.quinox.framemonitor;

import android.os.Looper;
import android.util.Printer;

import com.alipay.mobile.quinox.utils.TraceLogger;

import java.lang.reflect.Field;

/**
 * Installs a Printer as the main Looper's message logging, and removes it.
 */
final class LooperPrinterRegistry {
    final void register(Printer printer) {
        // The looper holds a single printer; this replaces whatever was installed.
        Looper.getMainLooper().setMessageLogging(printer);
    }

    final void unregister(Printer printer) {
        Looper.getMainLooper().setMessageLogging(null);
    }

    /**
     * The main Looper's current printer, read by reflection; null when it can't be read.
     */
    static Printer getMainPrinter() {
        try {
            // mLogging is private, so any failure, such as a missing field or blocked access, is
            // logged and gives null.
            Field field = Looper.class.getDeclaredField("mLogging");
            field.setAccessible(true);
            return (Printer) field.get(Looper.getMainLooper());
        } catch (Throwable e) {
            TraceLogger.w("JerkMonitor", e);
            return null;
        }
    }
}
