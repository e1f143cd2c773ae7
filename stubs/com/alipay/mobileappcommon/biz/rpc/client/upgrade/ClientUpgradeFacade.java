/*
 * Stand-in for the upgrade server's RPC facade; UpgradeServer answers it.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public interface ClientUpgradeFacade {
    ClientUpgradeRes versionUpdateCheck(ClientUpgradeReq req);
}
