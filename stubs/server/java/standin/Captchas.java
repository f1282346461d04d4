package standin;

import java.util.Map;

/** Inspection for tests: the image captcha last issued for a type, whatever client (cuid) asked. */
public final class Captchas {

    private Captchas() {
    }

    /** The code of the captcha image issued for type (SIGN_IN, SMS, MAIL) and not used yet, else null. */
    public static String issued(State state, String type) {
        synchronized (state) {
            for (Map.Entry<String, String> entry : state.captchas.entrySet()) {
                if (entry.getKey().endsWith("|" + type)) {
                    return entry.getValue();
                }
            }
            return null;
        }
    }
}
