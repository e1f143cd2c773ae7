/*
 * Stand-in for the mPaaS behaviour record: the case and seed ids, three params and extra params.
 */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.LinkedHashMap;
import java.util.Map;

public class Behavor {
    private String userCaseID, seedID, param1, param2, param3;
    private final Map<String, String> extParams = new LinkedHashMap<>();

    public void setUserCaseID(String userCaseID) {
        this.userCaseID = userCaseID;
    }

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    @Override
    public String toString() {
        return "userCaseID=" + userCaseID + " seedID=" + seedID + " param1=" + param1
                + " param2=" + param2 + " param3=" + param3 + " ext=" + extParams;
    }
}
