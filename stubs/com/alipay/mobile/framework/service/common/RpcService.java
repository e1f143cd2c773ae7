/*
 * Stand-in for the mPaaS RPC service. getRpcProxy gives a proxy of a facade interface whose calls go
 * to the server bound for that facade (see bindServer; the upgrade server stand-in binds itself).
 * Arguments and results cross as JSON, as on the wire; with no server bound a call throws, as an
 * unreachable gateway would.
 */
package com.alipay.mobile.framework.service.common;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.service.ext.ExternalService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RpcService extends ExternalService {
    private static final Map<Class<?>, Object> SERVERS = new ConcurrentHashMap<>();
    private final Map<Object, RpcInvokeContext> contexts = new ConcurrentHashMap<>();

    /** Binds the server that answers calls made through proxies of facade; null unbinds it. */
    public static <T> void bindServer(Class<T> facade, T server) {
        if (server == null) {
            SERVERS.remove(facade);
        } else {
            SERVERS.put(facade, server);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
    }

    @Override
    protected void onDestroy(Bundle bundle) {
    }

    public <T> T getRpcProxy(final Class<T> facade) {
        final RpcInvokeContext context = new RpcInvokeContext();
        T proxy = facade.cast(Proxy.newProxyInstance(facade.getClassLoader(), new Class<?>[]{facade}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Object server = SERVERS.get(facade);
                if (server == null) {
                    throw new IllegalStateException("rpc gateway unreachable: " + context.getGwUrl() + " for " + facade.getName());
                }
                Object[] wireArgs = new Object[args == null ? 0 : args.length];
                for (int i = 0; i < wireArgs.length; i++) {
                    wireArgs[i] = JSON.parseObject(JSON.toJSONString(args[i]), method.getParameterTypes()[i]);
                }
                try {
                    Object result = method.invoke(server, wireArgs);
                    return result == null ? null : JSON.parseObject(JSON.toJSONString(result), method.getReturnType());
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }));
        contexts.put(proxy, context);
        return proxy;
    }

    public RpcInvokeContext getRpcInvokeContext(Object proxy) {
        return contexts.get(proxy);
    }
}
