/*
 * Stand-in for the upgrade server. A run publishes a release (version, status, netType, isWifi,
 * silentType and the apk's bytes); the server answers versionUpdateCheck with that release when it
 * is newer than the request's productVersion, else with status 201 (no update), and serves the apk
 * over HTTP on 127.0.0.1 with its md5. It binds itself to the RPC service stand-in.
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade;

import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeReq;
import com.alipay.mobileappcommon.biz.rpc.client.upgrade.model.ClientUpgradeRes;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UpgradeServer implements ClientUpgradeFacade {
    private static UpgradeServer sInstance;
    private final HttpServer http;
    private volatile ClientUpgradeRes release;
    private volatile byte[] apk;

    private UpgradeServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/apk/", exchange -> {
            byte[] body = apk;
            ClientUpgradeRes current = release;
            if (body == null || current == null || !current.downloadURL.endsWith(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        http.start();
    }

    /** The server, started on first use and bound to RpcService. */
    public static synchronized UpgradeServer getInstance() {
        if (sInstance == null) {
            try {
                sInstance = new UpgradeServer();
            } catch (IOException e) {
                throw new IllegalStateException("upgrade server failed to start", e);
            }
        }
        RpcService.bindServer(ClientUpgradeFacade.class, sInstance);
        return sInstance;
    }

    /** Publishes a release; the returned response is the one served, so a run may change a field. */
    public ClientUpgradeRes publish(String version, int status, String netType, int isWifi, int silentType, byte[] apkBytes) {
        ClientUpgradeRes res = new ClientUpgradeRes();
        res.resultStatus = status;
        res.newestVersion = version;
        res.upgradeVersion = version;
        res.netType = netType;
        res.isWifi = isWifi;
        res.silentType = silentType;
        res.guideMemo = "Version " + version + " is out.";
        res.memo = res.guideMemo;
        res.downloadURL = "http://127.0.0.1:" + http.getAddress().getPort() + "/apk/" + version + ".apk";
        res.fullMd5 = md5(apkBytes);
        apk = apkBytes;
        release = res;
        return res;
    }

    @Override
    public ClientUpgradeRes versionUpdateCheck(ClientUpgradeReq req) {
        ClientUpgradeRes current = release;
        if (current != null && compare(current.upgradeVersion, req.productVersion) > 0) {
            return current;
        }
        ClientUpgradeRes none = new ClientUpgradeRes();
        none.resultStatus = 201;
        return none;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? Long.parseLong(x[i]) : 0, q = i < y.length ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
