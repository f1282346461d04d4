package standin;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request signature the client's ApiEncryptInterceptor adds: the query and form parameters
 * other than "sign", sorted by name then value, joined as "a=1&b=2" (decoded values), signed with
 * HMAC-SHA256 keyed by the salt, as lowercase hex.
 */
final class Signer {

    private Signer() {
    }

    static void verify(Req req, String salt) throws ApiError {
        String given = null;
        List<String[]> params = new ArrayList<>();
        for (String[] p : req.signedParams) {
            if ("sign".equals(p[0])) {
                given = p[1];
            } else {
                params.add(p);
            }
        }
        if (given == null || !given.equals(sign(content(params), salt))) {
            throw new ApiError(ApiError.SIGN_ERROR, "request signature is missing or wrong");
        }
    }

    static String content(List<String[]> params) {
        List<String[]> sorted = new ArrayList<>(params);
        sorted.sort(Comparator.<String[], String>comparing(p -> p[0]).thenComparing(p -> p[1]));
        StringBuilder sb = new StringBuilder();
        for (String[] p : sorted) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p[0]).append('=').append(p[1]);
        }
        return sb.toString();
    }

    static String sign(String content, String salt) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(salt.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
