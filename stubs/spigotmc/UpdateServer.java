// Stand-in for SpigotMC's update API (stubs/spigotmc): answers every GET on 127.0.0.1 with one version
// as plain text. Run: java stubs/spigotmc/UpdateServer.java <port> <version>
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
    public static void main(String[] args) throws Exception {
        byte[] version = args[1].getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, version.length);
            exchange.getResponseBody().write(version);
            exchange.close();
        });
        server.start();
        System.out.println("Answering " + args[1] + " on http://127.0.0.1:" + args[0] + "/");
    }
}
