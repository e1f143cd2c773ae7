/*
 * Keeps one string in a fixed file on external storage and reads it back. Both methods use the
 * public static ConfigFilePath when they run, so reassigning it changes where later reads and
 * writes go. saveId2File makes sure the parent directory exists, replaces any existing file and
 * writes the string. readId2File returns the contents, or an empty string when the file is absent.
 */
package com.renvemex.boom.utils;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class IdUtils {
    public static String ConfigFilePath = PathUtils.getExternalStoragePath() + File.separator + "com.renvemex" + File.separator + ".com.renvemex.txt";

    /**
     * @param outInfo 要保存的 唯一码
     * @return true false
     */
    public static boolean saveId2File(String outInfo) {
        // The directory must exist before the file is written. This call also succeeds when the
        // directory is already there.
        FileUtils.createOrExistsDir(PathUtils.getExternalStoragePath() + File.separator + "com.renvemex");
        if (FileUtils.isFileExists(ConfigFilePath)) {
            FileUtils.delete(ConfigFilePath);
            return FileIOUtils.writeFileFromString(new File(ConfigFilePath), outInfo);
        } else {
            return FileIOUtils.writeFileFromString(new File(ConfigFilePath), outInfo);
        }
    }

    public static String readId2File() {
        if (FileUtils.isFileExists(ConfigFilePath)) {
            return FileIOUtils.readFile2String(IdUtils.ConfigFilePath);
        }
        // A missing file gives "" rather than null, so callers cannot tell a missing file from an
        // empty one.
        return "";
    }

}
