// Stand-in for the shop's remote server, which cannot be had here: a small HTTP server on
// 127.0.0.1 (JDK com.sun.net.httpserver, Gson for JSON) with the endpoints the app calls, its state
// in memory (ShopData) and every answer computed by ShopService. The app reaches it through the
// system property shop.server (see the okhttputils stand-in).
package com.zenvavel.shop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class ShopServer {

    /** The demo member, seeded with an address, a bank card, balances, cart lines and orders. */
    public static final String DEMO_PHONE = "13800000000";
    public static final String DEMO_PASSWORD = "123456";
    /** The member that invites by default (user/personal/defInvite). */
    public static final String INVITER_PHONE = "13900000000";
    static final String INVITER_PASSWORD = "654321";

    private final HttpServer http;
    private final ExecutorService executor;
    private final ShopService service;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, byte[]> images = new HashMap<>();

    private ShopServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        service = new ShopService(url() + "/OnlyBrotherWebServiceTwo/", DEMO_PHONE, DEMO_PASSWORD,
                INVITER_PHONE, INVITER_PASSWORD);
        executor = Executors.newFixedThreadPool(4, runnable -> {
            Thread t = new Thread(runnable, "shop-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the given port, or at a free one for 0. */
    public static ShopServer start(int port) throws IOException {
        ShopServer server = new ShopServer(port);
        server.http.start();
        return server;
    }

    /** http://127.0.0.1:PORT */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code "sent" to that phone (also printed as "SMS to phone: code"), or null. */
    public String lastCode(String phone) {
        return service.lastCode(phone);
    }

    /** The member's current token, or null when logged out or unknown. */
    public String token(String phone) {
        return service.token(phone);
    }

    /** The status word of an order (待付款, 已支付, ...), or null when there is none (or it was deleted). */
    public String orderStatus(int orderInfoId) {
        return service.orderStatus(orderInfoId);
    }

    /** Number of lines in the member's cart. */
    public int cartSize(String phone) {
        return service.cartSize(phone);
    }

    /** The member's withdrawable balance ("500.00"), or null for an unknown phone. */
    public String withdrawalMoney(String phone) {
        return service.withdrawalMoney(phone);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            // routing by the path after the first segment: /OnlyBrotherWebServiceTwo/x and /WebService/x are one
            int slash = path.indexOf('/', 1);
            String route = slash < 0 ? "" : URLDecoder.decode(path.substring(slash + 1), StandardCharsets.UTF_8);
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            if ("POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8), params);
                }
            }
            ShopService.Params p = new ShopService.Params(params);
            if (route.matches("img/[a-z0-9_]{1,40}\\.png")) {
                send(exchange, 200, "image/png", image(route.substring(4, route.length() - 4)));
                return;
            }
            if (route.startsWith("upload/")) {
                byte[] file = service.upload(route);
                if (file == null) {
                    notFound(exchange);
                } else {
                    send(exchange, 200, route.endsWith(".png") ? "image/png" : "image/jpeg", file);
                }
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object returnData = service.call(route, p);
                if (returnData == ShopService.NO_ROUTE) {
                    notFound(exchange);
                    return;
                }
                answer.put("returnResult", 200);
                answer.put("returnDetail", null);
                answer.put("returnData", returnData);
                answer.put("success", true);
            } catch (ShopService.Refusal refusal) {
                answer.put("returnResult", refusal.code);
                answer.put("returnDetail", refusal.getMessage());
                answer.put("returnData", null);
                answer.put("success", false);
            }
            answer.put("ifDecrypt", 0);
            send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", "server error".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                // a malformed escape: the parameter counts as absent
            }
        }
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A small PNG made for the name: banners wide, everything else square, its colour from the name. */
    private synchronized byte[] image(String name) throws IOException {
        byte[] png = images.get(name);
        if (png == null) {
            boolean banner = name.startsWith("banner");
            int w = banner ? 360 : 96;
            int h = banner ? 150 : 96;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            Color color = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.9f);
            g.setColor(color);
            g.fillRect(0, 0, w, h);
            g.setColor(color.darker());
            g.fillOval(w / 2 - h / 4, h / 4, h / 2, h / 2);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
            images.put(name, png);
        }
        return png;
    }
}
