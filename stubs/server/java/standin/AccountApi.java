package standin;

import java.util.regex.Pattern;

/**
 * Sign-in by code and the account jobs of the user screens: sending and checking verification
 * codes, resetting, setting and changing the password, binding or replacing the phone number and
 * mail, profile changes and account deletion.
 *
 * A code is 6 digits, sent to one account (phone number or mail) for one scene and valid for
 * 10 minutes; it verifies once, for that scene only, and 5 wrong tries void it. Scenes: "1" sign
 * in (an unknown account is created), "2" bind an account, "3" change password, "4" reset a
 * forgotten password, "6" prove the bound account before replacing it, "USER_CLOSING" delete the
 * account. Passwords arrive RSA-encrypted like the login password and must be 8 to 20
 * characters with letters and digits.
 */
final class AccountApi {

    static final String SCENE_SIGN_IN = "1";
    static final String SCENE_BIND = "2";
    static final String SCENE_CHANGE_PASSWORD = "3";
    static final String SCENE_RESET_PASSWORD = "4";
    static final String SCENE_VERIFY_OLD = "6";
    static final String SCENE_CLOSING = "USER_CLOSING";

    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PASSWORD = Pattern.compile("(?=.*\\d)(?=.*[A-Za-z])[\\x21-\\x7e]{8,20}");
    private static final int MAX_AVATAR_BYTES = 15 * 1024 * 1024;
    private static final int MAX_NICKNAME = 32;

    private AccountApi() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        String api = StandInServer.API;
        server.route(api + "/auth/send-verification-code", false, req -> sendCode(state, req));
        server.route(api + "/auth/verify-code", false, req -> verifyCode(state, req));
        server.route(api + "/auth/reset-password", false, req -> resetPassword(state, req));
        server.route(api + "/user/set-password", true, req -> setPassword(state, req));
        server.route(api + "/user/change-password", true, req -> changePassword(state, req));
        server.route(api + "/user/update-profile", true, req -> updateProfile(state, req));
        server.route(api + "/user/bind-mobile", true, req -> bind(state, req, "mobile", req.require("mobile")));
        server.route(api + "/user/bind-mail", true, req -> bind(state, req, "mail", req.require("mail")));
        server.route(api + "/user/cancel-account", true, req -> cancelAccount(state, req));
    }

    /**
     * account, accountType ("mobile" or "mail"), scene, captcha. The image captcha is the one last
     * issued to this client (cuid) for SMS or MAIL; it is needed while State.codeSendNeedsCaptcha
     * is on, and checked whenever it is given.
     */
    private static Object sendCode(State state, Req req) throws ApiError {
        String type = req.require("accountType");
        String account = checkAccount(type, req.require("account"));
        String scene = req.require("scene");
        String captcha = req.param("captcha").trim();
        if (captcha.isEmpty()) {
            if (state.codeSendNeedsCaptcha) {
                throw new ApiError(ApiError.IMAGE_CAPTCHA, "please enter the image verification code");
            }
        } else {
            checkImageCaptcha(state, req.param("cuid"), type, captcha);
        }
        State.User owner = state.findAccount(account);
        switch (scene) {
            case SCENE_SIGN_IN:
                break;
            case SCENE_BIND:
                signedIn(req);
                if (owner != null && owner != req.user) {
                    throw new ApiError(ApiError.ACCOUNT_TAKEN, "this " + label(type) + " is bound to another account");
                }
                if (account.equals(bound(req.user, type))) {
                    throw new ApiError(ApiError.PARAM_ERROR, "this " + label(type) + " is already bound to your account");
                }
                break;
            case SCENE_RESET_PASSWORD:
                if (owner == null) {
                    throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "no account uses this " + label(type));
                }
                break;
            case SCENE_CHANGE_PASSWORD:
            case SCENE_VERIFY_OLD:
                signedIn(req);
                if (!account.equals(bound(req.user, type))) {
                    throw new ApiError(ApiError.NOT_OWN_ACCOUNT, "this is not the " + label(type) + " of your account");
                }
                break;
            case SCENE_CLOSING:
                signedIn(req);
                if (!account.equals(req.user.phoneNumber) && !account.equals(req.user.mail)) {
                    throw new ApiError(ApiError.NOT_OWN_ACCOUNT, "this is not the " + label(type) + " of your account");
                }
                break;
            default:
                throw new ApiError(ApiError.PARAM_ERROR, "unknown scene: " + scene);
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(state.random.nextInt(10));
        }
        state.sentCodes.put(account, new State.SentCode(code.toString(), scene,
                System.currentTimeMillis() + state.codeTtlMillis));
        state.lastCodes.put(account, code.toString());
        return null;
    }

    /**
     * account, accountType, scene, authContent (the code). Scene 6 by a signed-in user for the
     * account bound to it lets that account be replaced (bind-mobile / bind-mail) for 10 minutes.
     */
    private static Object verifyCode(State state, Req req) throws ApiError {
        String type = req.require("accountType");
        String account = checkAccount(type, req.require("account"));
        String scene = req.require("scene");
        useCode(state, account, scene, req.require("authContent"));
        if (SCENE_VERIFY_OLD.equals(scene) && req.user != null && account.equals(bound(req.user, type))) {
            state.verifiedOldAccounts.put(req.user.userId + "|" + type, System.currentTimeMillis() + state.codeTtlMillis);
        }
        return null;
    }

    /**
     * Login by SMS_CODE (account = phone number) or MAIL_CODE (account = mail) with a code sent
     * for scene 1; an account nobody uses yet becomes a new account without a password.
     */
    static State.User codeLogin(State state, String loginType, String account, String code) throws ApiError {
        String type;
        if ("SMS_CODE".equals(loginType)) {
            type = "mobile";
        } else if ("MAIL_CODE".equals(loginType)) {
            type = "mail";
        } else {
            throw new ApiError(ApiError.PARAM_ERROR, "login type not supported: " + loginType);
        }
        checkAccount(type, account);
        if (code.isBlank()) {
            throw new ApiError(ApiError.PARAM_ERROR, "missing parameter: authContent");
        }
        useCode(state, account, SCENE_SIGN_IN, code.trim());
        State.User user = state.findAccount(account);
        return user != null ? user : state.addAccount(account, null);
    }

    /** account, accountType, password (encrypted), authContent (code of scene 4). */
    private static Object resetPassword(State state, Req req) throws ApiError {
        String type = req.require("accountType");
        String account = checkAccount(type, req.require("account"));
        State.User user = state.findAccount(account);
        if (user == null) {
            throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "no account uses this " + label(type));
        }
        String password = newPassword(state, req.require("password"));
        useCode(state, account, SCENE_RESET_PASSWORD, req.require("authContent"));
        user.password = password;
        state.loginFailures.remove(account);
        return null;
    }

    /** password (encrypted): the first password of an account signed up by code. */
    private static Object setPassword(State state, Req req) throws ApiError {
        if (hasPassword(req.user)) {
            throw new ApiError(ApiError.PASSWORD_STATE, "a password is already set, change it instead");
        }
        req.user.password = newPassword(state, req.require("password"));
        return null;
    }

    /** oldPassword, newPassword (both encrypted). */
    private static Object changePassword(State state, Req req) throws ApiError {
        if (!hasPassword(req.user)) {
            throw new ApiError(ApiError.PASSWORD_STATE, "no password is set yet, set one first");
        }
        String old = AuthApi.decrypt(state, req.require("oldPassword"));
        if (!old.equals(req.user.password)) {
            throw new ApiError(ApiError.LOGIN_FAILED, "the current password is wrong");
        }
        req.user.password = newPassword(state, req.require("newPassword"));
        return null;
    }

    /**
     * Multipart: a file part "file" becomes the avatar (served under /standin-files/, the full
     * URL stored as profilePhoto); a text part "nickname" becomes the nickname.
     */
    private static Object updateProfile(State state, Req req) throws ApiError {
        Req.FilePart file = req.files.get("file");
        boolean hasNickname = req.params.containsKey("nickname");
        if (file == null && !hasNickname) {
            throw new ApiError(ApiError.PARAM_ERROR, "nothing to change");
        }
        String nickname = null;
        if (hasNickname) {
            nickname = req.param("nickname").trim();
            if (nickname.isEmpty() || nickname.length() > MAX_NICKNAME) {
                throw new ApiError(ApiError.PARAM_ERROR, "the nickname must be 1 to " + MAX_NICKNAME + " characters");
            }
        }
        if (file != null) {
            if (file.bytes().length == 0 || file.bytes().length > MAX_AVATAR_BYTES) {
                throw new ApiError(ApiError.PARAM_ERROR, "the picture is empty or too large");
            }
            String name = file.fileName() == null ? "" : file.fileName();
            int dot = name.lastIndexOf('.');
            String extension = dot >= 0 ? name.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : ".jpg";
            String path = state.putFile("avatar-" + req.user.userId + "-" + state.nextId() + extension, file.bytes());
            req.user.profilePhoto = req.baseUrl + path;
        }
        if (nickname != null) {
            req.user.nickname = nickname;
        }
        return null;
    }

    /**
     * mobile or mail, authContent (code of scene 2 sent to the new account). An account that has
     * one bound already must have proven it (verify-code, scene 6) first.
     */
    private static Object bind(State state, Req req, String type, String rawAccount) throws ApiError {
        String account = checkAccount(type, rawAccount);
        State.User user = req.user;
        State.User owner = state.findAccount(account);
        if (owner != null && owner != user) {
            throw new ApiError(ApiError.ACCOUNT_TAKEN, "this " + label(type) + " is bound to another account");
        }
        String old = bound(user, type);
        if (account.equals(old)) {
            throw new ApiError(ApiError.PARAM_ERROR, "this " + label(type) + " is already bound to your account");
        }
        String verifiedKey = user.userId + "|" + type;
        if (old != null && !old.isEmpty()) {
            Long until = state.verifiedOldAccounts.get(verifiedKey);
            if (until == null || until < System.currentTimeMillis()) {
                throw new ApiError(ApiError.OLD_ACCOUNT_NOT_VERIFIED, "please verify your current " + label(type) + " first");
            }
        }
        useCode(state, account, SCENE_BIND, req.require("authContent"));
        state.verifiedOldAccounts.remove(verifiedKey);
        if ("mobile".equals(type)) {
            user.phoneNumber = account;
        } else {
            user.mail = account;
        }
        if (old != null && !old.isEmpty() && old.equals(user.acctNo)) {
            user.acctNo = account;
        }
        return null;
    }

    /** account (the phone number or mail the code went to), username, authContent (scene USER_CLOSING). */
    private static Object cancelAccount(State state, Req req) throws ApiError {
        String account = req.require("account");
        State.User user = req.user;
        if (!account.equals(user.phoneNumber) && !account.equals(user.mail)) {
            throw new ApiError(ApiError.NOT_OWN_ACCOUNT, "this is not the phone number or email of your account");
        }
        useCode(state, account, SCENE_CLOSING, req.require("authContent"));
        state.deleteUser(user.userId);
        return null;
    }

    // ---- helpers

    /** Checks the code sent to account for scene and uses it up; 5 wrong tries void it. */
    private static void useCode(State state, String account, String scene, String code) throws ApiError {
        State.SentCode sent = state.sentCodes.get(account);
        if (sent == null || !sent.scene.equals(scene) || sent.expiresAt < System.currentTimeMillis()) {
            throw new ApiError(ApiError.CODE_WRONG, "the verification code is wrong or has expired");
        }
        if (!sent.code.equals(code.trim())) {
            if (++sent.wrongTries >= 5) {
                state.sentCodes.remove(account);
            }
            throw new ApiError(ApiError.CODE_WRONG, "the verification code is wrong or has expired");
        }
        state.sentCodes.remove(account);
    }

    /** The image captcha issued to cuid for SMS or MAIL (the one of the account type first); used once. */
    private static void checkImageCaptcha(State state, String cuid, String type, String captcha) throws ApiError {
        String first = cuid + "|" + ("mobile".equals(type) ? "SMS" : "MAIL");
        String second = cuid + "|" + ("mobile".equals(type) ? "MAIL" : "SMS");
        String key = state.captchas.containsKey(first) ? first : second;
        String issued = state.captchas.remove(key);
        if (issued == null || !issued.equalsIgnoreCase(captcha)) {
            throw new ApiError(ApiError.CAPTCHA_VERIFICATION_ERROR, "the image verification code is wrong");
        }
    }

    private static String checkAccount(String type, String account) throws ApiError {
        String value = account.trim();
        if ("mobile".equals(type)) {
            if (!MOBILE.matcher(value).matches()) {
                throw new ApiError(ApiError.PARAM_ERROR, "the mobile number is not valid");
            }
        } else if ("mail".equals(type)) {
            if (!MAIL.matcher(value).matches()) {
                throw new ApiError(ApiError.PARAM_ERROR, "the email address is not valid");
            }
        } else {
            throw new ApiError(ApiError.PARAM_ERROR, "unknown account type: " + type);
        }
        return value;
    }

    private static String newPassword(State state, String encrypted) throws ApiError {
        String password = AuthApi.decrypt(state, encrypted);
        if (!PASSWORD.matcher(password).matches()) {
            throw new ApiError(ApiError.PARAM_ERROR,
                    "the password must be 8 to 20 characters and contain both letters and digits");
        }
        return password;
    }

    private static void signedIn(Req req) throws ApiError {
        if (req.user == null) {
            throw new ApiError(ApiError.TOKEN_INVALID, "login expired, please sign in again");
        }
    }

    private static boolean hasPassword(State.User user) {
        return user.password != null && !user.password.isEmpty();
    }

    private static String bound(State.User user, String type) {
        return "mobile".equals(type) ? user.phoneNumber : user.mail;
    }

    private static String label(String type) {
        return "mobile".equals(type) ? "mobile number" : "email";
    }
}
