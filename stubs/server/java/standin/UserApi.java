package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/** The signed-in user's info, reminders, message reads and push token. */
final class UserApi {

    /** The user area's fetchProfile (UserApiInterface). */
    static final String INFO = StandInServer.API + "/user/info";

    record UserInfo(long userId, String nickname, String phoneNumber, String mail, String acctNo,
                    String profilePhoto, String memberCode, int hasPassword) {
    }

    record Reminder(String remindType, String title, String content, String extraInfo) {
    }

    private UserApi() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(INFO, true, UserApi::info);
        server.route(StandInServer.API + "/user/reminder", true, req -> reminders(state, req));
        server.route(StandInServer.API + "/user/read-user-msg", true, req -> readMessages(state, req));
        server.route(StandInServer.API + "/user/bind-push-token", true, req -> {
            req.user.pushToken = req.require("appPushToken");
            return null;
        });
    }

    private static UserInfo info(Req req) {
        State.User u = req.user;
        return new UserInfo(u.userId, u.nickname, u.phoneNumber, u.mail, u.acctNo, u.profilePhoto, u.memberCode,
                u.password == null || u.password.isEmpty() ? 0 : 1);
    }

    /**
     * remindTypes: comma-separated. USER_MSG: one per unread force-pop message, extraInfo
     * {"id", "picUrl", "picUrlLink"}. CHECK_PROXY_IP_EXPIRED: one when proxy IPs of the user expire
     * within the reminder window, extraInfo a JSON array of those IPs.
     */
    private static List<Reminder> reminders(State state, Req req) throws ApiError {
        req.require("remindTypes");
        List<String> types = req.list("remindTypes");
        List<Reminder> reminders = new ArrayList<>();
        long userId = req.user.userId;
        if (types.contains("CHECK_PROXY_IP_EXPIRED")) {
            JsonArray ips = new JsonArray();
            long limit = System.currentTimeMillis() + state.proxyRemindWindowMillis;
            for (State.ProxyIp proxy : state.proxyIps) {
                if (proxy.userId() == userId && proxy.expTime() <= limit) {
                    ips.add(proxy.ip());
                }
            }
            if (!ips.isEmpty()) {
                reminders.add(new Reminder("CHECK_PROXY_IP_EXPIRED", "Proxy IP expiring",
                        ips.size() + " proxy IP(s) expire soon", ips.toString()));
            }
        }
        if (types.contains("USER_MSG")) {
            for (State.Message message : state.messages) {
                if (message.userId == userId && message.forcePop && !message.read) {
                    JsonObject extra = new JsonObject();
                    extra.addProperty("id", message.id);
                    extra.addProperty("picUrl", message.picUrl);
                    extra.addProperty("picUrlLink", message.picUrlLink);
                    reminders.add(new Reminder("USER_MSG", message.title, message.content, extra.toString()));
                }
            }
        }
        return reminders;
    }

    /** userMsgIds: comma-separated ids; marks the user's own messages among them read. */
    private static Object readMessages(State state, Req req) throws ApiError {
        req.require("userMsgIds");
        for (String id : req.list("userMsgIds")) {
            for (State.Message message : state.messages) {
                if (String.valueOf(message.id).equals(id) && message.userId == req.user.userId) {
                    message.read = true;
                }
            }
        }
        return null;
    }
}
