/*
 * Calls each React method of UtilsModule the way the bridge would and prints every value passed to
 * a Callback or Promise. The module is the first native module UtilsPackage creates on a
 * ReactApplicationContext over the Robolectric application. Some calls are repeated in different
 * states to show how the answer changes: getGLDeviceId before an activity is resumed and before
 * DeviceInfoProvider is registered, getUniId before and after each saveConfigToFile, and
 * cleanAudioCache with one file in the music directory.
 */
package com.renvemex.boom.utils;

import android.app.Activity;
import android.os.Environment;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import cc.qcg.DeviceInfoProvider;

/**
 * Does the React Native bridge's part: builds the module through {@link UtilsPackage}, calls each
 * {@code @ReactMethod} as JavaScript would and prints every answer.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsModuleExample {

    /**
     * Prints only the first argument that the module passes back.
     */
    private static Callback print(String method) {
        return args -> System.out.println(method + " -> " + show(args[0]));
    }

    /**
     * Wraps a string in quotes, so an empty string or the text null can be told apart from a null
     * or a non-string value.
     */
    private static String show(Object answer) {
        return answer instanceof String ? '"' + (String) answer + '"' : String.valueOf(answer);
    }

    /** A Promise that prints how it was settled. */
    private static Promise promise(String method) {
        // The dynamic proxy implements every Promise method, such as resolve or reject, by
        // printing the method name and its first argument; it then returns null.
        return (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(), new Class<?>[]{Promise.class},
                (proxy, m, args) -> {
                    System.out.println(method + " -> " + m.getName() + " " + show(args[0]));
                    return null;
                });
    }

    @Test
    public void bridgeCallsEachMethod() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Takes the module at index 0 of the package's list and casts it to UtilsModule.
        UtilsModule module = (UtilsModule) new UtilsPackage().createNativeModules(context).get(0);
        System.out.println("module " + module.getName());

        module.getGLDeviceId(print("getGLDeviceId (no activity)"));
        // onHostResume gives the context a current activity, so every call after this sees one;
        // the call just above runs without one.
        context.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());

        module.getVersionName(print("getVersionName"));
        module.getVersionCode(print("getVersionCode"));
        module.getPackageName(print("getPackageName"));
        module.getAppName(promise("getAppName"));

        module.getUniId(print("getUniId (before any save)"));
        module.saveConfigToFile("uni-0001", print("saveConfigToFile uni-0001"));
        module.getUniId(print("getUniId"));
        module.saveConfigToFile("uni-0002", print("saveConfigToFile uni-0002"));
        module.getUniId(print("getUniId"));

        // A cached.mp3 is created in the app's external music directory, so the printout shows
        // what cleanAudioCache removes and whether the directory itself remains.
        File music = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        new File(music, "cached.mp3").createNewFile();
        System.out.println("music dir before: " + Arrays.toString(music.list()));
        module.cleanAudioCache(print("cleanAudioCache"));
        System.out.println("music dir after: " + Arrays.toString(music.list()) + ", still there: " + music.isDirectory());

        module.getGLDeviceId(print("getGLDeviceId (no provider)"));
        // Registers DeviceInfoProvider under the authority cc.qcg.deviceInfoProvider, so the calls
        // after this can reach it; the call just above runs without it.
        Robolectric.setupContentProvider(DeviceInfoProvider.class, "cc.qcg.deviceInfoProvider");
        module.getGLDeviceId(print("getGLDeviceId"));
        module.getGLDeviceId(print("getGLDeviceId again"));

        module.getDevId(print("getDevId"));
        module.getDevId(print("getDevId again"));
    }
}
