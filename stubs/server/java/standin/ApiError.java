package standin;

/** A refusal: the envelope's code and msg. The codes are the ones the client knows. */
public final class ApiError extends Exception {
    public static final int SUCCESS = 200;
    public static final int SIGN_ERROR = 40001;
    public static final int PARAM_ERROR = 40002;
    public static final int IMAGE_CAPTCHA = 40010;
    public static final int CAPTCHA_VERIFICATION_ERROR = 40011;
    public static final int LOGIN_FAILED = 40020;
    public static final int PASSWORD_UNREADABLE = 40021;
    public static final int CODE_WRONG = 40012;
    public static final int ACCOUNT_TAKEN = 40030;
    public static final int ACCOUNT_UNKNOWN = 40031;
    public static final int NOT_OWN_ACCOUNT = 40032;
    public static final int OLD_ACCOUNT_NOT_VERIFIED = 40033;
    public static final int PASSWORD_STATE = 40034;
    public static final int TOKEN_INVALID = 40100;
    public static final int REFRESH_TOKEN_INVALID = 40101;
    public static final int NOT_FOUND = 40400;
    public static final int RECORD_NOT_FOUND = 40410;
    public static final int UPLOAD_CANCELLED = 40411;
    public static final int UPLOAD_VERIFY_FAILED = 40412;
    public static final int SERVER_ERROR = 50000;

    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
