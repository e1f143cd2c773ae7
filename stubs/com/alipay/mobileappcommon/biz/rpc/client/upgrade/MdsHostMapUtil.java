/*
 * Stand-in for the gateway's download-host mapping: this machine's server needs no mapping, so the
 * response's URL is kept; a null response is accepted.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade;

import android.content.Context;

import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;

public class MdsHostMapUtil {
    public static void mapMdsHost(Context context, ClientUpgradeRes res) {
    }
}
