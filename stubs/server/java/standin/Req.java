package standin;

import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One parsed request: parameters from the query, a form body or the text parts of a multipart
 * body (the first value of each name), the file parts, and the caller once the token is checked.
 */
public final class Req {

    /** A file part of a multipart body. */
    public record FilePart(String fileName, byte[] bytes) {
    }

    private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("[;\\s]filename=\"([^\"]*)\"");

    public final String method;
    public final String path;
    /** The base URL the client used, e.g. "http://localhost:8866". */
    public final String baseUrl;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, FilePart> files = new LinkedHashMap<>();
    /** Query and form parameters in order, as the signature covers them. */
    final List<String[]> signedParams = new ArrayList<>();
    private final Map<String, String> headers = new HashMap<>();
    /** The signed-in user, or null. */
    public State.User user;
    /** The raw request body (JSON bodies are not parsed into params). */
    public byte[] body = new byte[0];

    private Req(HttpExchange exchange, String path) {
        method = exchange.getRequestMethod();
        this.path = path;
        String host = exchange.getRequestHeaders().getFirst("Host");
        baseUrl = "http://" + (host != null ? host : "localhost:" + exchange.getLocalAddress().getPort());
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
    }

    /** Parses the request; {@code path} is its path without the server's path prefix. */
    static Req parse(HttpExchange exchange, String path) throws IOException {
        Req req = new Req(exchange, path);
        req.addEncoded(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        req.body = body;
        String type = req.header("Content-Type");
        if (type == null || body.length == 0) {
            return req;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            req.addEncoded(new String(body, StandardCharsets.UTF_8));
        } else if (type.startsWith("multipart/form-data")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
            if (m.find()) {
                req.addMultipart(body, m.group(1));
            }
        }
        return req;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    String bearerToken() {
        String auth = header("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        String token = auth.substring("Bearer ".length()).trim();
        return token.isEmpty() ? null : token;
    }

    /** The parameter, or "" when absent. */
    public String param(String name) {
        return params.getOrDefault(name, "");
    }

    public String require(String name) throws ApiError {
        String value = params.get(name);
        if (value == null || value.isBlank()) {
            throw new ApiError(ApiError.PARAM_ERROR, "missing parameter: " + name);
        }
        return value.trim();
    }

    public long requireLong(String name) throws ApiError {
        try {
            return Long.parseLong(require(name));
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.PARAM_ERROR, "not a number: " + name);
        }
    }

    /** The parameter as a number, 0 when absent or not a number. */
    public long longParam(String name) {
        try {
            return Long.parseLong(param(name).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The comma-separated values of a parameter, trimmed, without empty ones. */
    public List<String> list(String name) {
        List<String> values = new ArrayList<>();
        for (String v : param(name).split(",")) {
            if (!v.isBlank()) {
                values.add(v.trim());
            }
        }
        return values;
    }

    private void addEncoded(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            signedParams.add(new String[] {name, value});
            params.putIfAbsent(name, value);
        }
    }

    private void addMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                return;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int split = indexOf(body, headerEnd, start);
            if (next < 0 || split < 0 || split > next) {
                return;
            }
            String partHeaders = new String(body, start, split - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, split + headerEnd.length, next - 2);
            Matcher name = NAME.matcher(partHeaders);
            Matcher fileName = FILE_NAME.matcher(partHeaders);
            if (name.find()) {
                if (fileName.find()) {
                    files.put(name.group(1), new FilePart(fileName.group(1), content));
                } else {
                    params.putIfAbsent(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
