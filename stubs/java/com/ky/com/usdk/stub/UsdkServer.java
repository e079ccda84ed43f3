/*
 * Stand-in for the usdk server. The real usdk server is not part of this project: this small HTTP
 * server on the loopback address answers the endpoints the usdk calls (checkorder, role, simpack)
 * so the requests can be run here. Point the config's "usdk_server_url" at baseUrl().
 */
package com.ky.com.usdk.stub;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * Every endpoint takes a POSTed JSON body and answers JSON {code, msg, data?} with HTTP 200.
 */
public class UsdkServer {
    private final HttpServer server;
    private final Set<String> paidOrders = ConcurrentHashMap.newKeySet();
    private final Map<String, JSONObject> lastRequests = new ConcurrentHashMap<String, JSONObject>();
    private volatile boolean simCheck = true;
    private final JSONArray packSimulator = new JSONArray();
    private final JSONArray white = new JSONArray();

    private UsdkServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server on a free loopback port.
     */
    public static UsdkServer start() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            UsdkServer usdk = new UsdkServer(http);
            usdk.endpoint("checkorder", usdk::checkOrder);
            usdk.endpoint("role", usdk::role);
            usdk.endpoint("simpack", usdk::simPack);
            http.start();
            return usdk;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** From now on checkorder answers this order as paid. */
    public void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    /** The last JSON body received on the endpoint, or null. */
    public JSONObject lastRequest(String endpoint) {
        return lastRequests.get(endpoint);
    }

    /** Switches the simulator check: is_check "yes" when on (the default), "no" when off. */
    public void setSimCheck(boolean on) {
        simCheck = on;
    }

    private JSONObject checkOrder(JSONObject body) {
        String orderId = body.optString("order_id");
        if (orderId.isEmpty()) {
            return reply(400, "order_id missing", null);
        }
        return paidOrders.contains(orderId) ? reply(200, "paid", null) : reply(201, "unpaid", null);
    }

    private JSONObject role(JSONObject body) {
        if (!body.has("role")) {
            return reply(400, "role missing", null);
        }
        return reply(200, "ok", null);
    }

    private JSONObject simPack(JSONObject body) {
        if (body.optString("channel_id").isEmpty()) {
            return reply(400, "channel_id missing", null);
        }
        try {
            JSONObject data = new JSONObject();
            data.put("is_check", simCheck ? "yes" : "no");
            data.put("pack_simulator", packSimulator);
            data.put("white", white);
            return reply(200, "ok", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void endpoint(final String name, final Function<JSONObject, JSONObject> answer) {
        server.createContext("/" + name, exchange -> {
            try {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JSONObject body;
                try {
                    body = new JSONObject(text);
                } catch (JSONException e) {
                    body = new JSONObject();
                }
                lastRequests.put(name, body);
                byte[] out = answer.apply(body).toString().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            } finally {
                exchange.close();
            }
        });
    }

    private static JSONObject reply(int code, String msg, JSONObject data) {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("msg", msg);
            if (data != null) {
                json.put("data", data);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
