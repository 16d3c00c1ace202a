/*
 * HTTP server over the stubs/server directory, bound to a loopback port picked by the system and
 * started in the constructor. Callers build URLs with url and must close the server to stop it.
 * Request paths map onto files under DIR, and config.xml is rewritten on the fly so that its fixed
 * host becomes this server's address. await is the shared polling helper that lets background
 * network work and main-looper callbacks finish.
 */
package com.garnevel.house;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

/** Serves stubs/server on 127.0.0.1, with config.xml's update url pointing back at this server. */
public final class ConfigServer implements AutoCloseable {
    /**
     * Resolved from the working directory, so tests must run with the project directory as
     * user.dir.
     */
    static final Path DIR = Paths.get(System.getProperty("user.dir"), "stubs", "server");
    private final HttpServer server;

    public ConfigServer() throws IOException {
        // Port 0 lets the system pick a free port; host() reads the actual port back from the
        // bound address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Drops the leading slash before resolving. normalize plus the startsWith check below
            // turns any path that leaves DIR into a 404.
            Path file = DIR.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            byte[] body = file.startsWith(DIR) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body != null && file.endsWith("config.xml")) {
                body = new String(body, StandardCharsets.UTF_8).replace("127.0.0.1:8000", host())
                        .getBytes(StandardCharsets.UTF_8);
            }
            // A length of -1 sends no body, which is used for the 404 case.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url(String name) {
        return "http://" + host() + "/" + name;
    }

    private String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    /** The served file's bytes as they are on disk. */
    static byte[] file(String name) throws IOException {
        return Files.readAllBytes(DIR.resolve(name));
    }

    /** Runs the main looper until cond holds, for at most ~6 s; returns whether it held. */
    static boolean await(BooleanSupplier cond) throws InterruptedException {
        // 120 rounds of a 50 ms sleep plus a looper idle give the bound. The condition is tested
        // before each sleep, so one that already holds returns at once.
        for (int i = 0; i < 120 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return cond.getAsBoolean();
    }
}
