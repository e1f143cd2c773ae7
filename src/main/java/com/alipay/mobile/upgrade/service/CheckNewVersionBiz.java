/*
 * Wraps the upgrade-check RPC. The constructor gets a proxy for the upgrade facade from the
 * framework RPC service. If the mPaaS properties hold a gateway address, it points the proxy's
 * invoke context at that address. checkNewVersion builds a request from app and device state and
 * calls the facade. It passes the response through MdsHostMapUtil, then records begin, success or
 * fail behavior events tagged with the upgrade SDK version. Exceptions are logged as failures and
 * then rethrown to the caller.
 */
package com.alipay.mobile.upgrade.service;

import android.text.TextUtils;

import com.alipay.mobile.android.security.upgrade.util.MpaasPropertiesUtil;
import com.alipay.mobile.android.security.upgrade.util.UpdateUtils;
import com.alipay.mobile.common.logging.api.BizType;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.utils.SdkVersionUtil;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.ClientUpgradeFacade;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.MdsHostMapUtil;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

import java.util.HashMap;

/**
 * 升级rpc处理业务
 */
public class CheckNewVersionBiz {

    /**
     * Field initializers run before the constructor body, so the proxy below already exists when
     * the constructor edits its invoke context.
     */
    private final RpcService mRpcService = (RpcService) LauncherApplicationAgent
            .getInstance().getMicroApplicationContext().findServiceByInterface(RpcService.class.getName());
    private final ClientUpgradeFacade mClientVersionServiceFacade = mRpcService.getRpcProxy(ClientUpgradeFacade.class);

    public CheckNewVersionBiz() {
        RpcInvokeContext rpcInvokeContext = mRpcService.getRpcInvokeContext(mClientVersionServiceFacade);
        // A failure while reading or applying the gateway is only logged, and the proxy keeps its
        // default gateway.
        try {
            String mpaasapi = MpaasPropertiesUtil.getMpaasapi(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext());
            if (!TextUtils.isEmpty(mpaasapi)) {
                rpcInvokeContext.setGwUrl(mpaasapi);
            }
        } catch (Throwable ex) {
            LoggerFactory.getTraceLogger().error("CheckNewVersionBiz", ex);
        }
    }

    public ClientUpgradeRes checkNewVersion() {
        // The SDK version is read once, so the begin, success and fail events of one call all
        // carry the same value.
        String version = SdkVersionUtil.getVersion("com.alipay.mobile.android.security.upgrade.BuildConfig");
        try {
            LoggerFactory.getMpaasLogger().behavior("Upgrade_RPC_Begin",
                    BizType.UPGRADE, version);
            ClientUpgradeReq clientUpgradeReq = UpdateUtils.buildClientUpgradeReq();
            LoggerFactory.getTraceLogger().debug("CheckNewVersionBiz",
                    "ClientUpgradeReq: userId=" + clientUpgradeReq.userId
                            + ", productVersion=" + clientUpgradeReq.productVersion
                            + ", mobileModel=" + clientUpgradeReq.mobileModel
                            + ", netType=" + clientUpgradeReq.netType
                            + ", osVersion=" + clientUpgradeReq.osVersion);
            ClientUpgradeRes clientUpgradeRes = mClientVersionServiceFacade
                    .versionUpdateCheck(clientUpgradeReq);
            // This runs before the null check, so it is also handed a null response.
            MdsHostMapUtil.mapMdsHost(LauncherApplicationAgent.getInstance().getMicroApplicationContext().getApplicationContext(), clientUpgradeRes);
            if (clientUpgradeRes != null) {
                HashMap<String, String> map = new HashMap<>();
                map.put("resultStatus", "" + clientUpgradeRes.resultStatus);
                LoggerFactory.getMpaasLogger().behavior("Upgrade_RPC_Success",
                        BizType.UPGRADE, version, map);
            } else {
                HashMap<String, String> map = new HashMap<>();
                // Error code "0" marks a null response; the catch block below uses "1" for a
                // thrown exception, so the two failure kinds can be told apart in the logs.
                map.put("errorCode", "0");
                map.put("errorMsg", "res is null");
                LoggerFactory.getMpaasLogger().behavior("Upgrade_RPC_Fail",
                        BizType.UPGRADE, version, map);
            }
            return clientUpgradeRes;
        } catch (Exception ex) {
            HashMap<String, String> map = new HashMap<>();
            map.put("errorCode", "1");
            map.put("errorMsg", ex.getMessage());
            LoggerFactory.getMpaasLogger().behavior("Upgrade_RPC_Fail",
                    BizType.UPGRADE, version, map);
            // The failure is recorded and then rethrown. Only Exception is caught, so an Error
            // propagates without a fail event.
            throw ex;
        }
    }
}
