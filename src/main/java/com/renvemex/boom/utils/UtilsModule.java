/*
 * Exposes app metadata, a stored ID, device identifiers and audio cache cleanup to JavaScript
 * through the React Native bridge. Each call answers with a single Callback invocation, except
 * getAppName, which settles a Promise. getUniId and saveConfigToFile both go through IdUtils, so a
 * value saved from JavaScript comes back from later getUniId calls. getAppName and getGLDeviceId
 * need the current activity. Without one, getAppName rejects its promise and getGLDeviceId returns
 * "".
 */
package com.renvemex.boom.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class UtilsModule extends ReactContextBaseJavaModule {


    public UtilsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript looks the module up under this name, so renaming it breaks every caller on
        // the JavaScript side.
        return "UtilsModule";
    }

    // 获取程序 versionName
    @ReactMethod
    public void getVersionName(Callback callback) {
        String versionName = AppUtils.getAppVersionName();
        Log.d("UtilsModule", "获取的程序versionName:" + versionName);
        callback.invoke(versionName);
    }

    // 获取 App Version Code
    @ReactMethod
    public void getVersionCode(Callback callback) {
        // The version code reaches JavaScript as a number, while getVersionName sends a string.
        callback.invoke(AppUtils.getAppVersionCode());
    }


    // 返回 程序的 Package Name
    @ReactMethod
    public void getPackageName(Callback callback) {
        callback.invoke(AppUtils.getAppPackageName());
    }

    // 返回 程序的 App Name
    @ReactMethod
    public void getAppName(Promise promise) {
        try {
            // Needs a foreground activity; with none attached the promise is rejected.
            Activity activity = this.getCurrentActivity();
            if (activity == null) {
                promise.reject("E_NO_ACTIVITY", "No activity is attached");
                return;
            }
            PackageManager packageManager = activity.getPackageManager();
            // The label is read from the activity's own package. The GET_META_DATA flag does not
            // change how the label is found.
            ApplicationInfo info = packageManager.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            String appName = packageManager.getApplicationLabel(info).toString();
            promise.resolve(appName);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package rejects the promise too.
            promise.reject(e);
        }
    }

    //读取文件获取唯一码
    @ReactMethod
    public void getUniId(Callback callback) {
        // The callback gets "" when nothing has been saved yet.
        callback.invoke(IdUtils.readId2File());
    }

    //JS 传递唯一码到程序 保存到文件
    @ReactMethod
    public void saveConfigToFile(String uniId, Callback callback) {
        LogUtils.d("接收到要保存的ID:" + uniId);
        // The callback receives the boolean from saveId2File, which is true only when the string
        // was written.
        callback.invoke(IdUtils.saveId2File(uniId));
    }

    @ReactMethod
    public void cleanAudioCache(Callback callback) {
        // Only the contents of the app's external music directory are deleted. The directory
        // itself stays, and the callback gets the boolean result of the deletion.
        callback.invoke(FileUtils.deleteFilesInDir(PathUtils.getExternalAppMusicPath() + File.separator));
    }

    @ReactMethod
    public void getGLDeviceId(Callback callback) {
        Activity activity = this.getCurrentActivity();
        if (activity != null) {
            // The ID is read as column 0 of the first row this provider returns.
            Uri uri = Uri.parse("content://cc.qcg.deviceInfoProvider/deviceId");
            ContentResolver contentResolver = activity.getContentResolver();
            // 查询ContentProvider
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            String deviceId = "";
            // query returns null when no provider answers. In that case, and when the cursor is
            // empty, deviceId stays "".
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    deviceId = cursor.getString(0);
                }
                cursor.close();
            }
            callback.invoke(deviceId);
        } else {
            // With no activity the caller gets the same "" as when no ID is found, so JavaScript
            // cannot tell the two cases apart.
            callback.invoke("");
        }
    }

    @ReactMethod
    public void getDevId(Callback callback) {
        // The library produces the ID, and the value passes to JavaScript unchanged.
        callback.invoke(DeviceUtils.getUniqueDeviceId());
    }

}
