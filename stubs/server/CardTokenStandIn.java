/*
 * Stands in for the card-token service that PaymentService calls (POST /ext/api/credit/getToken, a
 * form body Encrypted=...&ShopID=...&KeyHash=..., a JSON answer read as CreditGetTokenResponse).
 * It never reads card data. Every card is answered as not paid (resultCode "502", >= 500) unless a
 * test's own call StubServer.approveCardTokens(true) approves; a request missing a form field gets
 * "101" (< 500, a parameter error). Served by StubServer on the same 127.0.0.1 base URL.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CardTokenStandIn implements HttpHandler {

    static final String PATH = "/ext/api/credit/getToken";

    private final StubServer server;

    CardTokenStandIn(StubServer server) {
        this.server = server;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Map<String, Object> answer;
        if (form.getOrDefault("Encrypted", "").isEmpty() || form.getOrDefault("ShopID", "").isEmpty()
                || form.getOrDefault("KeyHash", "").isEmpty()) {
            answer = StubServer.obj("resultCode", List.of("101"));
        } else {
            String token = server.cardToken();
            answer = token == null ? StubServer.obj("resultCode", List.of("502"))
                    : StubServer.obj("resultCode", List.of("000"), "tokenObject", StubServer.obj("isSecurityCodeSet", true,
                            "maskedCardNo", server.cardTokens.get(token), "toBeExpiredAt", StubServer.DAY.format(LocalDate.now().plusDays(1)),
                            "token", List.of(token)));
        }
        byte[] out = StubServer.JSON.writeValueAsBytes(answer);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
