/*
 * Gives React Native one native module, a UtilsModule built on the supplied context, and no view
 * managers.
 */
package com.renvemex.boom.utils;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The React Native package the host registers: it creates {@link UtilsModule}.
 */
public class UtilsPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new list and a new module on every call; nothing is cached between calls.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new UtilsModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The empty list is immutable, and this package adds no UI components.
        return Collections.emptyList();
    }
}
