package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The player's control auth: {@code instance/control-request} ({@code instanceIds}) answers, for each of the
 * caller's cloud phones that is running and not banned, in maintenance or offline, a control token and the
 * streaming endpoint the streaming SDK connects to. Each request issues a new token; {@code tokens(id)} lists them.
 */
public final class PlayerApi {
    private final StandInServer server;
    private final Map<Long, List<String>> tokens = new LinkedHashMap<>();
    private static final Map<StandInServer, PlayerApi> ALL = new java.util.WeakHashMap<>();

    private PlayerApi(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        PlayerApi p = new PlayerApi(server);
        synchronized (ALL) {
            ALL.put(server, p);
        }
        server.route(StandInServer.API + "/instance/control-request", true, p::controlRequest);
    }

    public static PlayerApi of(StandInServer server) {
        synchronized (ALL) {
            return ALL.get(server);
        }
    }

    /** The control tokens issued for an instance, oldest first. */
    public synchronized List<String> tokens(long instanceId) {
        return new ArrayList<>(tokens.getOrDefault(instanceId, List.of()));
    }

    private synchronized Object controlRequest(Req req) throws ApiError {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (String id : req.list("instanceIds")) {
            DeviceApi.Instance i = DeviceApi.devices(server).instance(Long.parseLong(id));
            if (i == null || i.userId != req.user.userId) {
                throw new ApiError(ApiError.PARAM_ERROR, "no such cloud phone: " + id);
            }
            if (i.disableMark == 1 || i.maintainMark == 1 || i.offlineMark == 1 || !"running".equals(i.status)) {
                throw new ApiError(ApiError.PARAM_ERROR, i.instanceName + " cannot be controlled now");
            }
            List<String> issued = tokens.computeIfAbsent(i.instanceId, k -> new ArrayList<>());
            String token = "ctl-" + i.instanceCode + "-" + req.user.userId + "-" + (issued.size() + 1);
            issued.add(token);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("protocol", "webrtc");
            info.put("gateway", "gw-" + i.region.toLowerCase() + ".standin.local");
            info.put("tcpPort", 7000 + (int) (i.instanceId % 1000));
            info.put("extraParams", "{\"instanceCode\":\"" + i.instanceCode + "\"}");
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("instanceId", i.instanceId);
            bean.put("token", token);
            bean.put("instanceControlInfo", info);
            answer.add(bean);
        }
        if (answer.isEmpty()) {
            throw new ApiError(ApiError.PARAM_ERROR, "missing parameter: instanceIds");
        }
        return answer;
    }
}
