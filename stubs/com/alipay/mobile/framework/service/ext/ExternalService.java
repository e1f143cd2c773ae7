/*
 * Stand-in for the mPaaS framework's ExternalService base class: a service that the framework's
 * registry (MicroApplicationContext) creates once and hands out by interface name.
 */
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

public abstract class ExternalService {
    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);

    /** Called by the registry when the service is registered. */
    public final void create(Bundle bundle) {
        onCreate(bundle);
    }
}
