package com.fentera.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the comic backend, which can't be had here: the protocol host, its backup and the
 * image/download host, as one small HTTP server on 127.0.0.1.
 *
 * It serves a data folder it is given:
 * - a protocol path such as POST /handshake, /splashinfo, /blacklistinfo or /updateinfo answers
 *   with the folder's handshake.json, splashinfo.json, ... as application/json; every "{host}" in
 *   that file becomes this server's own address, so the handshake's host fields point back here;
 * - any other path is a static file under the folder (for example /files/comi-tv.apk), sent with
 *   Content-Length on GET and HEAD; the query string is ignored;
 * - anything else is 404.
 * Each request is kept in {@link #requests} as "METHOD /path".
 */
public class BackendStub {

    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private HttpServer server;
    private ExecutorService executor;
    private File dataDir;
    private String address;

    /**
     * Starts on 127.0.0.1 at port (0 takes a free one) and returns the address, "http://127.0.0.1:port/".
     */
    public String start(int port, File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return address;
    }

    public String address() {
        return address;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String name = exchange.getRequestURI().getPath().substring(1);
        requests.add(method + " /" + name);
        exchange.getRequestBody().readAllBytes();

        File json = new File(dataDir, name + ".json");
        File file = new File(dataDir, name).getCanonicalFile();
        if (!name.isEmpty() && json.isFile()) {
            String text = new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            send(exchange, HttpURLConnection.HTTP_OK, text.replace("{host}", address).getBytes(StandardCharsets.UTF_8));
        } else if (file.isFile() && file.toPath().startsWith(dataDir.toPath())) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            send(exchange, HttpURLConnection.HTTP_OK, Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, HttpURLConnection.HTTP_NOT_FOUND, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(code, -1);
        } else {
            exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }

    /**
     * java ... BackendStub [port] [dataDir]: serves until the process is stopped.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/data");
        System.out.println("backend stand-in at " + new BackendStub().start(port, data));
    }
}
