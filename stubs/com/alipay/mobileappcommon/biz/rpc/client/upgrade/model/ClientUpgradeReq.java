/*
 * Stand-in for the upgrade RPC's request model: the fields the client fills.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

import java.util.Map;

public class ClientUpgradeReq {
    public String clientId, osVersion, productId, productVersion, apkMd5, did, channel, userId;
    public String clientPostion, mobileBrand, mobileModel, osType, netType;
    public Map<String, String> extInfos;
}
