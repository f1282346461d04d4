package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/** auth/login, auth/refresh-token and auth/get-captcha. */
final class AuthApi {

    record LoginData(long userId, String token, String refreshToken) {
    }

    /** 3x5 pixel digits 0-9 for the captcha image, rows top to bottom. */
    private static final String[] DIGITS = {
        "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
        "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"
    };

    private AuthApi() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(StandInServer.API + "/auth/login", false, req -> login(state, req));
        server.route(StandInServer.API + "/auth/refresh-token", false, req -> refresh(state, req));
        server.route(StandInServer.API + "/auth/get-captcha", false, req -> captcha(state, req));
    }

    /**
     * loginType ACCOUNT_PASSWORD: authContent is the password, RSA-encrypted with the server's
     * public key and Base64 encoded. After captchaAfterFailures wrong passwords for an account,
     * login also needs the image captcha issued to this client (cuid) for type SIGN_IN.
     * loginType SMS_CODE / MAIL_CODE: authContent is a code sent to the account (AccountApi).
     */
    private static LoginData login(State state, Req req) throws ApiError {
        String loginType = req.require("loginType");
        String account = req.require("account");
        if (!"ACCOUNT_PASSWORD".equals(loginType)) {
            State.User byCode = AccountApi.codeLogin(state, loginType, account, req.param("authContent"));
            State.Session codeSession = state.issueSession(byCode.userId);
            return new LoginData(byCode.userId, codeSession.token, codeSession.refreshToken);
        }
        int failures = state.loginFailures.getOrDefault(account, 0);
        if (failures >= state.captchaAfterFailures) {
            String captcha = req.param("captcha");
            if (captcha.isEmpty()) {
                throw new ApiError(ApiError.IMAGE_CAPTCHA, "please enter the image verification code");
            }
            String issued = state.captchas.remove(req.param("cuid") + "|SIGN_IN");
            if (!captcha.equalsIgnoreCase(issued)) {
                throw new ApiError(ApiError.CAPTCHA_VERIFICATION_ERROR, "the image verification code is wrong");
            }
        }
        String password = decrypt(state, req.require("authContent"));
        State.User user = state.findAccount(account);
        if (user == null || !password.equals(user.password)) {
            state.loginFailures.put(account, failures + 1);
            throw new ApiError(ApiError.LOGIN_FAILED, "wrong account or password");
        }
        state.loginFailures.remove(account);
        State.Session session = state.issueSession(user.userId);
        return new LoginData(user.userId, session.token, session.refreshToken);
    }

    static String decrypt(State state, String authContent) throws ApiError {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, state.privateKey());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(authContent)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(ApiError.PASSWORD_UNREADABLE, "the password could not be decrypted");
        }
    }

    /** Swaps a refresh token for a new token pair; the old pair stops working. */
    private static LoginData refresh(State state, Req req) throws ApiError {
        State.Session old = state.sessionsByRefresh.remove(req.require("refreshToken"));
        if (old == null || !state.users.containsKey(old.userId)) {
            throw new ApiError(ApiError.REFRESH_TOKEN_INVALID, "login expired, please sign in again");
        }
        state.sessionsByToken.remove(old.token);
        State.Session session = state.issueSession(old.userId);
        return new LoginData(old.userId, session.token, session.refreshToken);
    }

    /** A new 4-digit code for this client (cuid) and type, as a PNG image. */
    private static StandInServer.Raw captcha(State state, Req req) throws ApiError {
        String type = req.require("type");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(state.random.nextInt(10));
        }
        state.captchas.put(req.param("cuid") + "|" + type, code.toString());

        int scale = 6;
        BufferedImage image = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, state.random.nextInt(8) == 0 ? 0xCCCCCC : 0xFFFFFF);
            }
        }
        for (int d = 0; d < 4; d++) {
            String glyph = DIGITS[code.charAt(d) - '0'];
            int left = 10 + d * 27;
            int top = 9 + state.random.nextInt(5);
            for (int i = 0; i < glyph.length(); i++) {
                if (glyph.charAt(i) != '1') {
                    continue;
                }
                for (int dx = 0; dx < scale; dx++) {
                    for (int dy = 0; dy < scale; dy++) {
                        image.setRGB(left + (i % 3) * scale + dx, top + (i / 3) * scale + dy, Color.DARK_GRAY.getRGB());
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Raw("image/png", out.toByteArray());
    }
}
