// Stand-in for the bell controller (a device): its HTTP API on 127.0.0.1, posted JSON kept as text.
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.time.*;

public class BellDevice {
  public volatile String tools = "{\"volume\":20,\"duration\":5,\"active\":true}";
  public volatile String ntp = "{\"enabled\":true,\"server\":\"pool.ntp.org\",\"zone\":\"UTC+7\"}";
  public volatile byte[] firmware;
  String synced = "-";

  public int start(int port) throws Exception {
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", ex -> {
      String path = ex.getRequestURI().getPath(), answer = tools;
      byte[] body = ex.getRequestBody().readAllBytes();
      if (path.equals("/update")) {
        firmware = body;
        answer = "Firmware received: " + body.length + " bytes";
      } else if (path.equals("/api/ntp")) {
        if (body.length > 0) {
          ntp = new String(body);
          if (ntp.contains("\"enabled\":true")) synced = String.format("%tF %<tT", now());
        }
        answer = ntp.replaceAll("}$", String.format(",\"time\":\"%tT\",\"date\":\"%<tF\",\"synced\":\"%s\"}", now(), synced));
      } else if (body.length > 0) {
        answer = tools = new String(body);
      }
      byte[] out = answer.getBytes();
      ex.sendResponseHeaders(path.equals("/update") && body.length == 0 ? 400 : 200, out.length);
      ex.getResponseBody().write(out);
      ex.close();
    });
    server.start();
    return server.getAddress().getPort();
  }

  ZonedDateTime now() {
    return ZonedDateTime.now(ZoneOffset.of(ntp.replaceAll(".*\"zone\":\"UTC([-+]\\d+)\".*", "$1")));
  }

  public static void main(String[] args) throws Exception {
    new BellDevice().start(Integer.parseInt(args[0]));
  }
}
