/*
 * Static helpers for the client upgrade flow: they build the upgrade RPC request from device and
 * app data, turn server or sync upgrade data into a ClientUpgradeRes, and decide whether an
 * upgrade prompt may be shown by checking network type, user, quiet interval, page whitelist and
 * data completeness. They also match a downloaded APK against the server MD5 and hand it to the
 * system installer. Static fields carry the shared state: the last response, a lock and flag that
 * let other threads block until the prompt ends, and the prompt time and quiet interval that
 * isInUpgradeInterval reads. setPopUpgradeDialogTime and setUpgradeTimeInterval must run first for
 * isInUpgradeInterval to reflect a real prompt.
 */
package com.alipay.mobile.android.security.upgrade.util;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alipay.mobile.android.security.upgrade.config.UpgradeConfig;
import com.alipay.mobile.android.security.upgrade.info.UpdateInfo;
import com.alipay.mobile.android.security.upgrade.info.UpgradeSyncInfo;
import com.alipay.mobile.android.security.upgrade.service.UpdatePackageManager;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentDriveController;
import com.alipay.mobile.android.security.upgrade.service.UpgradeSilentManager;
import com.alipay.mobile.common.info.AppInfo;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.utils.NetworkUtils;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.GenericMemCacheService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class UpdateUtils {
	private static final String TAG = "UpdateUtils";
    /**
     * Process-wide holder for the most recent upgrade response, read and written only through the
     * getter and setter below.
     */
    private static ClientUpgradeRes updateRes;
    /**
     * Monitor shared by waitUpdateDialog and updateNotify; updateNotified is read and written only
     * while holding it.
     */
    private static Object updateLock = new Object();
    private static boolean updateNotified;//提示框已结束，尚未有等待线程取走该通知
    /**
     * Epoch milliseconds of the last prompt, compared against System.currentTimeMillis; 0 until
     * setPopUpgradeDialogTime is called.
     */
    private static long upgradeDialogTime;//弹框时间
    /**
     * Zero means no interval has been set yet; isInUpgradeInterval then replaces it with a
     * 3-minute default.
     */
    private static long upgradeTimeInterval;//静默时间间隔，单位为毫秒
	
	public static ClientUpgradeRes getUpdateRes() {
        return updateRes;
    }

    public static void setUpdateRes(ClientUpgradeRes updateRes) {
        UpdateUtils.updateRes = updateRes;
    }
    
    
    /**
     * 获取客户端版本请求参数
     * 
     * @return
     */
    public static final ClientUpgradeReq buildClientUpgradeReq() {
        // Both info objects are created from the launcher's application context, so the launcher
        // agent must already be initialised.
        DeviceInfo deviceInfo = DeviceInfo.createInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
        AppInfo appInfo = AppInfo.createInstance(LauncherApplicationAgent.getInstance().getApplicationContext());
        ClientUpgradeReq req = new ClientUpgradeReq();
        req.clientId = deviceInfo.getClientId();
        req.osVersion = deviceInfo.getOsVersion();
        req.productId = LoggerFactory.getLogContext().getProductId();
        req.productVersion = appInfo.getmProductVersion();
        req.apkMd5 = ClientFileUtils.getApkMD5();
        req.did = deviceInfo.getmDid();
        req.channel = appInfo.getmChannels();
        req.userId = LoggerFactory.getLogContext().getUserId();
        // Reading the position is wrapped on its own, so a failure here only leaves clientPostion
        // unset and the rest of the request is still filled.
        try {
            req.clientPostion = deviceInfo.getLongitude() + "," + deviceInfo.getLatitude();
        } catch(Throwable ex) {
            LoggerFactory.getTraceLogger().error(TAG, ex);
        }
        req.mobileBrand = deviceInfo.getmMobileBrand();
        req.mobileModel = deviceInfo.getmMobileModel();
        req.osType = "android";
        int currentNetType = NetworkUtils.getNetworkType(LauncherApplicationAgent.getInstance().getApplicationContext());
        // Codes 1 to 4 map to 2G, 3G, WIFI and 4G; any other code (for example no network) leaves
        // netType unset.
        switch(currentNetType) {
            case 1: {
                req.netType = "2G";
            }
            break;
            case 2: {
                req.netType = "3G";
            }
            break;
            case 3: {
                req.netType = "WIFI";
            }
            break;
            case 4: {
                req.netType = "4G";
            }
            break;
        }
        req.extInfos = getExtInfos();
        return req;
    }

    /**
     * 将{@link UpdateInfo} 对象转化为{@link ClientUpgradeRes} 对象
     * 
     * @param upgradeInfo
     * @return
     */
    public static ClientUpgradeRes convert(UpdateInfo upgradeInfo) {
        // A null input gives a null result rather than an empty response.
        ClientUpgradeRes res = null;
        if (upgradeInfo != null) {
            res = new ClientUpgradeRes();
            res.downloadURL = upgradeInfo.downloadURL;
            res.fullMd5 = upgradeInfo.fullMd5;
            res.guideMemo = upgradeInfo.guideMemo;
            res.memo = upgradeInfo.memo;
            res.newestVersion = upgradeInfo.newestVersion;
            res.resultStatus = upgradeInfo.resultStatus;
            res.upgradeVersion = upgradeInfo.upgradeVersion;
        }
        return res;
    }

    /**
     * 将{@link UpgradeSyncInfo} 对象转化为{@link ClientUpgradeRes} 对象
     * 
     * @param upgradeInfo
     * @return
     */
    public static ClientUpgradeRes convert(UpgradeSyncInfo upgradeInfo) {
        // Unlike the UpdateInfo overload, this one also carries netType, userId, isWifi and
        // silentType, which the prompt checks below read.
        ClientUpgradeRes res = null;
        if (upgradeInfo != null) {
            res = new ClientUpgradeRes();
            res.downloadURL = upgradeInfo.downloadURL;
            res.fullMd5 = upgradeInfo.fullMd5;
            res.guideMemo = upgradeInfo.guideMemo;
            res.memo = upgradeInfo.guideMemo;
            res.newestVersion = upgradeInfo.newestVersion;
            res.resultStatus = upgradeInfo.resultStatus;
            res.upgradeVersion = upgradeInfo.upgradeVersion;
            res.netType = upgradeInfo.netType;
            res.userId = upgradeInfo.userId;
            res.isWifi = upgradeInfo.isWifi;
            res.silentType = upgradeInfo.silentType;
        }
        return res;
    }
    
    /**
     * 判断弹框返回网络类型是否满足条件
     * @param netType
     */
    public static boolean checkNetWorkCondition(String netType) {
    	
    	LoggerFactory.getTraceLogger().debug(TAG, "服务端返回的可弹框的 netType = " + netType);
		// 服务端返回类型all 还是 2G 3G 4G wifi
		String syncNetType = null;
		// The upper-cased copy lets lowercase server values such as "wifi,4g" match the upper-case
		// names built below.
		if (netType != null) {
			try {
				syncNetType = netType.toUpperCase();
				LoggerFactory.getTraceLogger().debug(TAG, "syncNetType toUpperCase = " + syncNetType);
			} catch (Exception e) {
				LoggerFactory.getTraceLogger().debug(TAG, "大小写转换异常");
			}
		}
		
		String currentNetWorkType = null;//当前客户端使用的网络类型：wifi/2G/3G/4G
		boolean isNetworkAvailable = false;//服务端返回弹框的网络条件是否符合
		Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
		// Three ways to match "all": equalsIgnoreCase on the raw value, a case-sensitive contains
		// on the raw value, and contains on the upper-cased copy, so "2g,all" also counts. A null
		// netType fails all three and takes the else branch.
		if ("ALL".equalsIgnoreCase(netType) || (netType != null && netType.contains("ALL"))
				|| (syncNetType != null && syncNetType.contains("ALL"))) {
			// For "all", the only requirement is that some network is available.
			isNetworkAvailable = NetworkUtils.isNetworkAvailable(application);
			LoggerFactory.getTraceLogger().debug(TAG, "服务端返回类型为all，当前环境是否可用 = " + isNetworkAvailable);
		} else {
			// The same 1 to 4 code mapping as in buildClientUpgradeReq; any other code leaves
			// currentNetWorkType null, which forces a false result.
			int networkType = NetworkUtils.getNetworkType(application);
			isNetworkAvailable = true;
			if (1 == networkType) {
				currentNetWorkType = "2G";
			} else if (2 == networkType) {
				currentNetWorkType = "3G";
			} else if (4 == networkType) {
				currentNetWorkType = "4G";
			} else if (3 == networkType) {
				currentNetWorkType = "WIFI";
			}
			
			// A substring match: on Wi-Fi with server value "wifi,4g", syncNetType is "WIFI,4G",
			// which contains "WIFI", so the result is true. A null netType yields false here.
			if (currentNetWorkType != null && ((netType != null && netType.contains(currentNetWorkType))
					|| (syncNetType != null && syncNetType.contains(currentNetWorkType)))) {
				isNetworkAvailable = true;
			} else {
				isNetworkAvailable = false;
			}
			LoggerFactory.getTraceLogger().debug(TAG, "当前客户端类型为  currentNetWorkType = " + currentNetWorkType);
		}
		LoggerFactory.getTraceLogger().debug(TAG, "服务端返回升级弹框网络类型与客户端当前网络类型是否一致：" + isNetworkAvailable);
		return isNetworkAvailable;
	}
    
    /**
     * 校验用户维度是否匹配 (当前用户与服务端下发的userId)
     * @param userId
     */
    public static boolean checkUserIdCondition(String userId) {
    	boolean isUserIdConform = false;//服务端下发的用户维度表示是否满足
    	String uId = UpgradeConfig.getInstance().getCurrentUserId();		
		// Retries only when the id is null; an empty string skips the wait and goes straight to
		// the comparison. The loop blocks the calling thread for up to 10 × 500 ms = 5 s.
		if (uId == null) {
			// 重试10次
			for (int i = 0; i < 10; i++) {
				try {
					LoggerFactory.getTraceLogger().debug(TAG, "userinfo 为空,延迟500ms再去,i=" + i);
					Thread.sleep(500);
					uId = UpgradeConfig.getInstance().getCurrentUserId();
					if (TextUtils.isEmpty(uId)) {
						LoggerFactory.getTraceLogger().debug(TAG, "延期" + i + "s取到的uid为 " + uId);
					} else {
						break;
					}
				} catch (Exception e) {
					LoggerFactory.getTraceLogger().warn(TAG, e);
					break;
				}
			}
		}
		// An empty or null server userId matches every user; otherwise an exact, case-sensitive
		// match with the current id is required.
		if (TextUtils.isEmpty(userId) || (userId != null && userId.equals(uId))) {
			isUserIdConform = true;
		}
		
		LoggerFactory.getTraceLogger().debug(TAG, "当前用户uid=" + uId + " sync下发的uid=" + userId + "是否满足用户维度条件isUserIdConform= " + isUserIdConform);
		return isUserIdConform;
	}
    
    /**
     * 等待升级提示框结束再执行后续操作
     * 
     */
    public static void waitUpdateDialog() {
        // The flag makes the handoff work in either order. If updateNotify ran first, the flag is
        // already true, so this returns at once and clears it. Otherwise it blocks until notified.
        synchronized(updateLock) {
            try {
                if (!updateNotified) {
                    updateLock.wait();
                }
                // Clearing the flag consumes the notification, so a later caller blocks until the
                // next updateNotify.
                updateNotified = false;
            } catch(InterruptedException e) {
            	LoggerFactory.getTraceLogger().error(TAG, e);
            }
        }
    }
    
    /**
     * 提示框结束，通知其他异步处理线程继续
     */
    public static void updateNotify() {
        synchronized(updateLock) {
        	// The flag is set before notifyAll, so a thread that calls waitUpdateDialog afterwards
        	// still sees the notification and does not block.
        	updateNotified = true;
        	updateLock.notifyAll();
        }
    }
    
    /**
     * 升级弹框 设置静默时间
     * @param dialogTime
     */
    public static void setPopUpgradeDialogTime(long dialogTime) {
    	// Expected in epoch milliseconds, because isInUpgradeInterval subtracts it from
    	// System.currentTimeMillis.
    	upgradeDialogTime = dialogTime;
    	LoggerFactory.getTraceLogger().debug(TAG, "弹框设置静默时间");
    }
    
    /**
     * 根据sync下发升级静默期间隔更新本地静默期间隔值
     * @param timeInterval 单位为秒
     */
    public static void setUpgradeTimeInterval(int timeInterval) {
    	// The multiplication is in long arithmetic, so long intervals don't overflow. For example,
    	// 3600 s becomes 3600000 ms.
    	upgradeTimeInterval = timeInterval * 1000L;//单位为毫秒
		LoggerFactory.getTraceLogger().debug(TAG, "根据sync下发的静默期间隔，更新本地静默期间隔值，sync下发静默期为timeInterval = " + timeInterval + "s");
    }
    
    /**
     * 升级弹框 判断当前是否在 静默期间隔内
     * @return boolean
     */
    public static boolean isInUpgradeInterval() {
    	boolean isInUpgradeInterval = false;
		// If no prompt time was ever set, this equals the current epoch time, which is far above
		// any interval, so the result is false.
		long realTimeInterval = System.currentTimeMillis() - upgradeDialogTime;
		if (upgradeTimeInterval == 0) {
			// 从来没有更新，则使用默认3分钟
			upgradeTimeInterval = 180000L;
		}
		// Example: with the prompt 100000 ms ago and the default 180000 ms, 100000 < 180000, so
		// the method reports still in the quiet period.
		if (realTimeInterval < upgradeTimeInterval) {
			isInUpgradeInterval = true;
		}
		LoggerFactory.getTraceLogger().debug(TAG, "实际时间间隔realTimeInterval = " + realTimeInterval + " 规定时间间隔upgradeTimeInterval = " + upgradeTimeInterval
				+ " 在静默期" + isInUpgradeInterval);
		
		return isInUpgradeInterval;
	}
    
    /**
     * 比对sync完整性
     */
    public static boolean checkSyncDataIsValid(UpgradeSyncInfo upgradeSyncInfo) {
    	boolean dataIsValid = false;
		if (upgradeSyncInfo == null) {
			LoggerFactory.getTraceLogger().debug(TAG, "检查SYNC-data,对象为空");
		} else if (upgradeSyncInfo.resultStatus > 0 && !TextUtils.isEmpty(upgradeSyncInfo.downloadURL)
				&& !TextUtils.isEmpty(upgradeSyncInfo.fullMd5) && !TextUtils.isEmpty(upgradeSyncInfo.guideMemo)
				&& !TextUtils.isEmpty(upgradeSyncInfo.netType) && !TextUtils.isEmpty(upgradeSyncInfo.newestVersion)
				&& !TextUtils.isEmpty(upgradeSyncInfo.upgradeVersion)) {
			dataIsValid = true;
		} else {
			LoggerFactory.getTraceLogger().debug(TAG, "检查SYNC-data,数据不合法，打印数据 resultStatus = " + upgradeSyncInfo.resultStatus + " downloadURL = "
					+ upgradeSyncInfo.downloadURL + " fullMd5 = " + upgradeSyncInfo.fullMd5 + " guideMemo=" + upgradeSyncInfo.guideMemo + " netType=" + upgradeSyncInfo.netType
					+ " newestVersion=" + upgradeSyncInfo.newestVersion + " upgradeVersion=" + upgradeSyncInfo.upgradeVersion);
		}
		LoggerFactory.getTraceLogger().debug(TAG, "检查SYNC-data,dataIsValid is " + dataIsValid);
		return dataIsValid;
	}
    
    /**
     * 比对RPC完整性
     */
    public static boolean checkRPCDataIsValid(ClientUpgradeRes response) {
    	boolean dataIsValid = false;
		if (response == null) {
			LoggerFactory.getTraceLogger().debug(TAG, "检查RPC-data,对象为空");
		} else if (response.resultStatus > 0 && !TextUtils.isEmpty(response.downloadURL) && !TextUtils.isEmpty(response.fullMd5)
				&& !TextUtils.isEmpty(response.guideMemo) && !TextUtils.isEmpty(response.netType) && !TextUtils.isEmpty(response.newestVersion)
				&& !TextUtils.isEmpty(response.upgradeVersion)) {
			dataIsValid = true;
		} else {
			LoggerFactory.getTraceLogger().debug(TAG, "检查RPC-data,数据不合法,打印数据 resultStatus = " + response.resultStatus + " downloadURL = " + response.downloadURL
					+ " fullMd5 = " + response.fullMd5 + " guideMemo=" + response.guideMemo + " netType=" + response.netType + " newestVersion=" + response.newestVersion
					+ " upgradeVersion=" + response.upgradeVersion);
		}
		LoggerFactory.getTraceLogger().debug(TAG, "检查RPC-data,dataIsValid is " + dataIsValid);
		
		return dataIsValid;
	}
    
    /**
     * 核心方法，通过文件名查询，结合服务端返回的文件MD5
     * 确认本地文件是否完整。
     * @param response
     * @return 2-本地安装包完整 3-其他情况
     */
	public static int checkUpgradePackageState(ClientUpgradeRes response) {
		// Stays 3 unless every step below succeeds. A null response throws inside the try and also
		// ends as 3.
		int result = 3;
		try {
			// A blacklisted channel returns 3 before any file is read.
			if (UpgradeSilentDriveController.isInBlackChannel()) {
				LoggerFactory.getTraceLogger().debug(TAG, "弹框前校验，该渠道在黑名单，不弹静默提示框");
				return 3;
			}
			String upgradeApkVersion = response.upgradeVersion;
			String fullMd5 = response.fullMd5;
			UpdatePackageManager updatePackageManager = UpdatePackageManager.getInstance();
			// The file path is derived from upgradeVersion, so the MD5 is computed on the package
			// stored for that exact version.
			String upgradeApkFilePath = updatePackageManager.getUpgradeApkFilePath(upgradeApkVersion);
			String localMd5 = MD5Util.md5sum(upgradeApkFilePath);
			LoggerFactory.getTraceLogger().debug(TAG, "静默下载或者已经下载好的文件检测，服务端下发的md5：" + fullMd5 + ", 下载到的文件的md5：" + localMd5);
			
			File f = new File(upgradeApkFilePath);
			if (f.exists() && f.isFile()) {
				// Result 2 needs the file to exist as a regular file and both MD5 strings to be
				// non-empty and equal ignoring case; any mismatch only logs.
				if (StringUtils.isEmpty(localMd5) || StringUtils.isEmpty(fullMd5)) {
					LoggerFactory.getTraceLogger().debug(TAG, "静默下载或者已经下载好的文件检测，本地 md5或服务端给的fullmd5为空");
				} else if (!StringUtils.equalsIgnoreCase(fullMd5, localMd5)) {
					LoggerFactory.getTraceLogger().debug(TAG, "静默下载或者已经下载好的文件检测，apk文件MD5校验失败！");
				} else {
					result = 2;
				}
			}
		} catch (Exception e) {
			LoggerFactory.getTraceLogger().error(TAG, "checkSilentUpdateState error ", e);
		}
		return result;
	}
    
    /**
     * 从data中获取扩展信息
     * 
     * @return
     */
    private static Map<String, String> getExtInfos() {
        // The map currently holds one entry, the CPU ABI list as a JSON array string.
        Map<String, String> extInfos = new HashMap<String, String>();
        String cpuInfos = getCpuInfos();
        extInfos.put("cpuInstructionSets", cpuInfos);
        return extInfos;
    }
    
    private static String getCpuInfos() {
        String result = "";
        try {
            // The set removes duplicates, since the same ABI usually shows up in several of the
            // fields below. The JSON order therefore follows hash order, not field order.
            Set<String> cpuSet = new HashSet<String>();
            cpuSet.add(Build.CPU_ABI);
            cpuSet.add(Build.CPU_ABI2);
            // The SUPPORTED_*_ABIS arrays exist only from API 21, so older devices report only
            // CPU_ABI and CPU_ABI2.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if(Build.SUPPORTED_ABIS != null) {
                    for(String abi : Build.SUPPORTED_ABIS) {
                        cpuSet.add(abi);
                    }
                }
                if(Build.SUPPORTED_32_BIT_ABIS != null) {
                    for(String abi : Build.SUPPORTED_32_BIT_ABIS) {
                        cpuSet.add(abi);
                    }
                }
                if(Build.SUPPORTED_64_BIT_ABIS != null) {
                    for(String abi : Build.SUPPORTED_64_BIT_ABIS) {
                        cpuSet.add(abi);
                    }
                }
            }
            JSONArray jsonArray = new JSONArray();
            for(String cpu : cpuSet) {
                // Skips null and empty entries, so CPU_ABI2 does not add "" when it is blank. If
                // nothing remains, the result is "[]".
                if(cpu != null && cpu.length() > 0) {
                    jsonArray.put(cpu);
                }
            }
            result = jsonArray.toString();
            LoggerFactory.getTraceLogger().debug(TAG, "cpu信息=" + result);
        } catch(Exception e) {
            LoggerFactory.getTraceLogger().error(TAG, "获取cpu信息异常", e);
        }
        return result;
    }
    

    /**
     * 安装apk
     * 
     * @param filePath
     */
    public static void installApk(String filePath) {
    	if(filePath != null) {
			try {
				
				GenericMemCacheService memCacheService = (GenericMemCacheService)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(
						GenericMemCacheService.class.getName());
				// Cached upgrade data and the silent-upgrade record are removed before the
				// installer is launched, whether or not the user finishes the install.
				memCacheService.remove("update_info_cache_on_error_key");
				LoggerFactory.getTraceLogger().info(TAG, "删除静默升级信息");
				UpgradeSilentManager.removeUpgradeInfoForSilent();
				
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is required because the activity is started from the application
				// context, not from an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				File apkFile = new File(filePath);
				Application application = LauncherApplicationAgent.getInstance().getApplicationContext();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					LoggerFactory.getTraceLogger().debug(TAG, "current version >=24");
					Uri apkUri = FileProvider.getUriForFile(application, application.getPackageName() + ".fileprovider", apkFile);
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
				} else {
					LoggerFactory.getTraceLogger().debug(TAG, "current version <24");
					intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
				}
				application.startActivity(intent);
			} catch (Exception e) {
				LoggerFactory.getTraceLogger().error(TAG, "installApk error", e);
			}

		}
    }
    
    /**
     * 检查页面是否在弹框前白名单
     * @param pageName
     * @return
     */
    public static boolean isInAlertWhiteList(String pageName) {
		boolean whiteList = false;
		String[] pages = UpgradeConfig.getInstance().getCanAlertPages();
		// A null or empty page list means no page is whitelisted.
		if (null != pages && pages.length > 0) {
			for (String page : pages) {
				LoggerFactory.getTraceLogger().debug(TAG, "弹框白名单:" + page);
				// An exact, case-sensitive name match. The loop does not break, so every
				// whitelisted page is logged; a null pageName never matches.
				if (null != pageName && pageName.equals(page)) {
					whiteList = true;
				}
			}
		}
		return whiteList;
	}
}
