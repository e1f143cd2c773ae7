/*
 * Stand-in for the upgrade RPC's response model: resultStatus 202, 203, 204 and 206 offer a new
 * version (203 and 206 forced); the other fields describe that version.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    public int resultStatus;
    public String downloadURL, fullMd5, guideMemo, memo, newestVersion, upgradeVersion, netType, userId;
    public int isWifi, silentType;
}
