/*
 * Robolectric tests of the React Native utils module, taken as the first native module that
 * UtilsPackage creates for a fresh ReactApplicationContext before each test. Every callback call
 * and every call on a Promise made by promise() appends to one shared answers list, so a test
 * checks the order of results or reads the latest one with last(). Tests that need a current
 * activity call resume first; before that, getAppName rejects with E_NO_ACTIVITY. External storage
 * is marked mounted in setUp, ahead of the test that fills the external music directory.
 */
package com.renvemex.boom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import cc.qcg.DeviceInfoProvider;

@RunWith(RobolectricTestRunner.class)
public class UtilsModuleTest {
    /**
     * JUnit builds a new test instance for each test method, so results from an earlier test never
     * appear here.
     */
    private final List<Object> answers = new ArrayList<>();
    /**
     * Keeps only the first argument of each call, so any further arguments are dropped.
     */
    private final Callback callback = args -> answers.add(args[0]);
    private ReactApplicationContext context;
    private UtilsModule module;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // get(0) relies on the module coming first in the package's list; otherwise the cast
        // throws ClassCastException.
        module = (UtilsModule) new UtilsPackage().createNativeModules(context).get(0);
    }

    private void resume(Class<? extends Activity> type) {
        // setup() drives the new activity through create, start and resume, and the context then
        // takes it as its current resumed activity.
        context.onHostResume(Robolectric.buildActivity(type).setup().get());
    }

    /** A Promise recording "resolve"/"reject" and its first argument. */
    private Promise promise() {
        // Each call, whether resolve or reject, records the method name and its first argument, as
        // in "reject:E_NO_ACTIVITY".
        return (Promise) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Promise.class},
                (proxy, method, args) -> answers.add(method.getName() + ":" + args[0]));
    }

    private Object last() {
        return answers.get(answers.size() - 1);
    }

    @Test
    public void appInfoComesFromTheManifest() {
        module.getVersionName(callback);
        module.getVersionCode(callback);
        module.getPackageName(callback);
        // These values come from the test build's manifest: versionName 1.0.0, versionCode 1 and
        // the package name.
        assertEquals(List.of("1.0.0", 1, "com.renvemex.boom"), answers);
    }

    @Test
    public void appNameResolvesTheLabelAndRejectsWithNoActivityOrAnUnknownPackage() {
        module.getAppName(promise());
        assertEquals("reject:E_NO_ACTIVITY", last());
        resume(Activity.class);
        module.getAppName(promise());
        assertEquals("resolve:Boom", last());
        // Stranger reports a package name that is not installed, so the label lookup rejects with
        // a NameNotFoundException.
        resume(Stranger.class);
        module.getAppName(promise());
        assertTrue(((String) last()).startsWith("reject:android.content.pm.PackageManager$NameNotFoundException"));
    }

    @Test
    public void savedIdsAreReadBack() {
        module.getUniId(callback);
        // With nothing saved yet, the id reads back as an empty string.
        assertEquals("", last());
        module.saveConfigToFile("first", callback);
        module.getUniId(callback);
        module.saveConfigToFile("second", callback);
        module.getUniId(callback);
        // Each save answers true, and the next read returns the latest value, so "second" replaces
        // "first".
        assertEquals(List.of("", true, "first", true, "second"), answers);
    }

    @Test
    public void cleanAudioCacheEmptiesTheMusicDir() throws Exception {
        File music = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        assertTrue(new File(music, "a.mp3").createNewFile());
        assertTrue(new File(music, "b.mp3").createNewFile());
        module.cleanAudioCache(callback);
        assertEquals(true, last());
        assertTrue(music.isDirectory());
        // The directory itself survives; only its two files are removed.
        assertEquals(0, music.list().length);
    }

    @Test
    public void glDeviceIdIsTheProvidersOrEmpty() {
        module.getGLDeviceId(callback);
        assertEquals("", last());
        resume(Activity.class);
        module.getGLDeviceId(callback);
        // The result is still empty with an activity, as long as no provider is registered under
        // the authority.
        assertEquals("", last());
        Uri uri = Uri.parse("content://cc.qcg.deviceInfoProvider/deviceId");
        // Querying the registered provider makes it create and store its id, so the module's later
        // lookup gets the same value.
        Cursor cursor = Robolectric.setupContentProvider(DeviceInfoProvider.class, "cc.qcg.deviceInfoProvider")
                .query(uri, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        module.getGLDeviceId(callback);
        assertEquals(cursor.getString(0), last());
    }

    @Test
    public void devIdIsStable() {
        module.getDevId(callback);
        module.getDevId(callback);
        assertFalse(((String) answers.get(0)).isEmpty());
        // Two calls on one module instance give the same non-empty id.
        assertEquals(answers.get(0), answers.get(1));
    }

    /**
     * An activity whose package name is not installed, used to drive the failure path of
     * getAppName.
     */
    public static class Stranger extends Activity {
        @Override
        public String getPackageName() {
            return "cc.unknown.app";
        }
    }
}
