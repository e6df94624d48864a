package signin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's sign-in and update service (base URL http://ypd.example/api/), for runs and
 * tests on this machine. It answers on loopback the JSON POSTs that GlobalViewModel and LoginViewModel
 * send, with a ReturnModel {code, data, msg, token} (code: 0 OK, 1 Fail, 2 WrongArgument, 4 Expired):
 * Login/RequestVerifyCode issues a six-digit code for an account and prints it, as a text message would
 * bring it; Login/Login exchanges account and code for a token; Login/ValidLogin checks a token it gave;
 * Login/CheckLatestVersion answers with the version it was started with.
 *
 * Run: java stubs/signin/SignInStub.java [port] [versionName] [versionCode]
 * and start the app with -Dyipandian.api.url=http://127.0.0.1:PORT/api/
 */
public final class SignInStub {
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final HttpServer server;
    private final PrintStream out;
    private final String versionName;
    private final int versionCode;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    public SignInStub(int port, String versionName, int versionCode, PrintStream out) throws IOException {
        this.versionName = versionName;
        this.versionCode = versionCode;
        this.out = out;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/Login/", this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> request = new ConcurrentHashMap<>();
        Matcher m = FIELD.matcher(body);
        while (m.find()) request.put(m.group(1), m.group(2));
        String path = exchange.getRequestURI().getPath().substring("/api/Login/".length());
        String answer;
        switch (path) {
            case "RequestVerifyCode": answer = requestVerifyCode(request.getOrDefault("Account", "")); break;
            case "Login": answer = login(request.getOrDefault("Account", ""), request.getOrDefault("VerifyCode", "")); break;
            case "ValidLogin": answer = tokens.containsKey(request.getOrDefault("Token", ""))
                    ? reply(0, "null", "", null) : reply(4, "null", "登录已过期", null); break;
            case "CheckLatestVersion": answer = reply(0, "{\"id\":\"1\",\"platform\":\"Android\",\"versionName\":\""
                    + versionName + "\",\"versionCode\":\"" + versionCode + "\",\"url\":\"http://127.0.0.1:" + getPort()
                    + "/download/YiPanDian-" + versionName + ".apk\",\"updateTime\":\"\"}", "", null); break;
            default: answer = reply(2, "null", "未知接口", null);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private String requestVerifyCode(String account) {
        if (account.isEmpty()) return reply(2, "null", "账号不能为空", null);
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(account, code);
        out.println("verification code for " + account + ": " + code);
        out.flush();
        return reply(0, "null", "", null);
    }

    private String login(String account, String code) {
        if (account.isEmpty() || !code.equals(codes.get(account))) return reply(1, "null", "验证码错误", null);
        codes.remove(account);
        String token = UUID.randomUUID().toString();
        tokens.put(token, account);
        return reply(0, "null", "", token);
    }

    private static String reply(int code, String data, String msg, String token) {
        return "{\"code\":" + code + ",\"data\":" + data + ",\"msg\":\"" + msg + "\",\"token\":"
                + (token == null ? "null" : "\"" + token + "\"") + "}";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        SignInStub stub = new SignInStub(port, args.length > 1 ? args[1] : "1.0", args.length > 2 ? Integer.parseInt(args[2]) : 1, System.out);
        stub.start();
        System.out.println("sign-in stand-in on http://127.0.0.1:" + stub.getPort() + "/api/");
    }
}
