/*
 * Stand-in for a Roku device (a TV box; none is on this machine). On 127.0.0.1 it answers SSDP
 * M-SEARCH for roku:ecp on a UDP port with a LOCATION that points at its own HTTP port, and serves
 * ECP there: query/device-info, query/apps (from apps.xml beside this file, on the class path),
 * query/active-app, query/media-player, keypress/{key}, launch/{id} and input/15985. It prints each
 * key, launch and input it gets and keeps them in `received`.
 * Start: java -cp target/classes rokudevice.RokuDevice <ssdp-port> [name]
 */
package rokudevice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RokuDevice implements AutoCloseable {
    /** What the device got, in order: "keypress/Home", "launch/12", "input/15985?...". */
    public final List<String> received = new CopyOnWriteArrayList<>();
    private final String name;
    private final String apps;
    private final Map<String, String> appNames = new LinkedHashMap<>();
    private final HttpServer http;
    private final DatagramSocket udp;
    private volatile String activeApp = "";
    private volatile String playerState = "close";

    public RokuDevice(int ssdpPort, String name) throws IOException {
        this.name = name;
        try (InputStream in = RokuDevice.class.getResourceAsStream("apps.xml")) {
            apps = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("<app id=\"([^\"]+)\"[^>]*>([^<]*)</app>").matcher(apps);
        while (m.find()) appNames.put(m.group(1), m.group(2));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        // A real Roku serves ECP on port 8060. This one takes whatever free port the system gives
        // for port 0, so callers must read it from location() or from the SSDP reply.
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::serve);
        http.start();
        // A real Roku hears M-SEARCH on the SSDP multicast group at port 1900. This one answers
        // only unicast searches on loopback at the port given.
        udp = new DatagramSocket(ssdpPort, loopback);
        Thread ssdp = new Thread(this::answerSearches, "roku-stand-in-ssdp");
        ssdp.setDaemon(true);
        ssdp.start();
    }

    public int ssdpPort() {
        return udp.getLocalPort();
    }

    public String location() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private String serial() {
        return String.format("X%08X", name.hashCode());
    }

    private void answerSearches() {
        byte[] buffer = new byte[2048];
        while (!udp.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                udp.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                if (!message.startsWith("M-SEARCH") || !message.contains("ST: roku:ecp")) continue;
                byte[] reply = ("HTTP/1.1 200 OK\r\nCache-Control: max-age=3600\r\nST: roku:ecp\r\nUSN: uuid:roku:ecp:"
                        + serial() + "\r\nLOCATION: " + location() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                return; // closed
            }
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String query = exchange.getRequestURI().getRawQuery();
        boolean post = "POST".equals(exchange.getRequestMethod());
        int code = 200;
        String body = "";
        if (!post && path.equals("query/device-info")) {
            body = "<device-info><device-id>" + serial() + "</device-id><serial-number>" + serial()
                    + "</serial-number><friendly-device-name>" + name + "</friendly-device-name>"
                    + "<model-name>Roku Stand-in</model-name><is-tv>false</is-tv><power-mode>PowerOn</power-mode>"
                    + "<software-version>1.0.0</software-version></device-info>";
        } else if (!post && path.equals("query/apps")) {
            body = apps;
        } else if (!post && path.equals("query/active-app")) {
            String id = activeApp;
            body = "<active-app>" + (id.isEmpty() ? "<app>Roku</app>" : "<app id=\"" + id + "\">" + appNames.get(id) + "</app>") + "</active-app>";
        } else if (!post && path.equals("query/media-player")) {
            body = "<player error=\"false\" state=\"" + playerState + "\"/>";
        } else if (post && path.startsWith("keypress/")) {
            if (path.equals("keypress/Home")) activeApp = "";
            record(path);
        } else if (post && path.startsWith("launch/") && appNames.containsKey(path.substring(7))) {
            activeApp = path.substring(7);
            record(path);
        } else if (post && path.equals("input/15985")) {
            // A cast carries the media URL (u=...); a stop does not.
            playerState = query != null && query.matches("(.*&)?u=.*") ? "play" : "close";
            record(path + "?" + query);
        } else {
            code = 404;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private void record(String request) {
        received.add(request);
        System.out.println("Roku stand-in got " + request);
    }

    @Override
    public void close() {
        udp.close();
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        RokuDevice device = new RokuDevice(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "Living Room Roku");
        System.out.println("Roku stand-in: SSDP on 127.0.0.1:" + device.ssdpPort() + ", ECP at " + device.location());
    }
}
