package standin;

import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The users' proxy IPs (instance/proxy-ip/*): list with filters, regions, add, edit, rename,
 * delete, the check (answered from each proxy's stored pingStatus, never by connecting), binding
 * proxies to cloud phones and unbinding them, each bind/unbind kept as a finished task.
 */
public final class ProxyApi {

    private static final String P = StandInServer.API + "/instance/proxy-ip/";
    private static final Map<StandInServer, ProxyApi> ALL = new WeakHashMap<>();

    public static final class Proxy {
        public final long proxyIpId;
        public final long userId;
        public String proxyName = "", host = "", port = "", protocol = "socks5", userName = "", password = "";
        public String country = "";
        public long regionId, spuId;
        public int ipType;
        /** 0 subscribed (bought), 1 added by the user. */
        public int source = 1;
        /** Seconds left (subscribed proxies). */
        public long leftTime;
        /** What a check answers: "0" connected, "1" failed, "2" timed out. */
        public String pingStatus = "0";

        Proxy(long proxyIpId, long userId) {
            this.proxyIpId = proxyIpId;
            this.userId = userId;
        }
    }

    /** A finished bind or unbind; failed holds {instance name, reason}. */
    public record Task(long proxyTaskId, long userId, long createTime, String taskType, int total, List<String[]> failed) {
    }

    private final StandInServer server;
    private final State state;
    private final Map<Long, Proxy> proxies = new LinkedHashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    /** Check answers for addresses that are not saved ("host:port" to pingStatus); others "1". */
    private final Map<String, String> addresses = new LinkedHashMap<>();
    /** The last proxy-ip/save body received. */
    public JsonObject lastSaved;

    private ProxyApi(StandInServer server) {
        this.server = server;
        this.state = server.state();
    }

    static void register(StandInServer server) {
        ProxyApi p = new ProxyApi(server);
        synchronized (ALL) {
            ALL.put(server, p);
        }
        p.route("page", p::page);
        p.route("region", p::regions);
        p.route("save", p::save);
        p.route("edit", p::edit);
        p.route("edit-proxy-name", req -> {
            p.own(req, req.requireLong("proxyIpId")).proxyName = req.require("proxyName");
            return null;
        });
        p.route("del", p::delete);
        p.route("check", p::check);
        p.route("bind-instance", p::bind);
        p.route("unbind-instance", p::unbind);
        p.route("instance-proxy-detail", req -> p.toJson(p.own(req, p.instance(req, req.requireLong("instanceId")).proxyIpId)));
        p.route("task-page", p::taskPage);
        p.route("task-detail", p::taskDetail);
    }

    private void route(String name, StandInServer.Handler handler) {
        server.route(P + name, true, req -> {
            synchronized (state) {
                return handler.handle(req);
            }
        });
    }

    /** The proxy data of a running stand-in, for seeding and inspection. */
    public static ProxyApi proxies(StandInServer server) {
        synchronized (ALL) {
            return ALL.get(server);
        }
    }

    // ---- seeding and inspection (tests)

    /** Adds a proxy of the user (source 1, added by the user). */
    public Proxy addProxy(long userId, String name, String host, String port) {
        synchronized (state) {
            Proxy p = new Proxy(state.nextId(), userId);
            p.proxyName = name;
            p.host = host;
            p.port = port;
            proxies.put(p.proxyIpId, p);
            return p;
        }
    }

    /** Adds a subscribed proxy in a region with [leftSeconds] left. */
    public Proxy addSubscribed(long userId, String name, String country, long leftSeconds) {
        Proxy p = addProxy(userId, name, "10.8.0." + name.length(), "1080");
        p.source = 0;
        p.country = country;
        p.regionId = Math.abs(country.hashCode() % 1000);
        p.leftTime = leftSeconds;
        return p;
    }

    /** What a check of an unsaved address answers (default "1"). */
    public void setAddressStatus(String host, String port, String pingStatus) {
        synchronized (state) {
            addresses.put(host + ":" + port, pingStatus);
        }
    }

    public Proxy proxy(long proxyIpId) {
        synchronized (state) {
            return proxies.get(proxyIpId);
        }
    }

    /** The user's proxies, oldest first. */
    public List<Proxy> of(long userId) {
        synchronized (state) {
            return proxies.values().stream().filter(p -> p.userId == userId).toList();
        }
    }

    public List<Task> tasks() {
        synchronized (state) {
            return List.copyOf(tasks);
        }
    }

    // ---- endpoints

    private Proxy own(Req req, long proxyIpId) throws ApiError {
        Proxy p = proxies.get(proxyIpId);
        if (p == null || p.userId != req.user.userId) {
            throw new ApiError(ApiError.PARAM_ERROR, "no such proxy: " + proxyIpId);
        }
        return p;
    }

    private DeviceApi.Instance instance(Req req, long instanceId) throws ApiError {
        DeviceApi.Instance i = DeviceApi.devices(server).instance(instanceId);
        if (i == null || i.userId != req.user.userId) {
            throw new ApiError(ApiError.PARAM_ERROR, "no such cloud phone: " + instanceId);
        }
        return i;
    }

    private int boundCount(Proxy p) {
        int n = 0;
        for (Long id : bindings.keySet()) {
            DeviceApi.Instance i = DeviceApi.devices(server).instance(id);
            if (i != null && i.proxyIpId == p.proxyIpId) {
                n++;
            }
        }
        return n;
    }

    /** Instances bound through this stand-in (instance id to proxy id). */
    private final Map<Long, Long> bindings = new LinkedHashMap<>();

    private Map<String, Object> toJson(Proxy p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("proxyIpId", p.proxyIpId);
        m.put("spuId", p.spuId);
        m.put("ipType", p.ipType);
        m.put("proxyName", p.proxyName);
        m.put("host", p.host);
        m.put("port", p.port);
        m.put("protocol", p.protocol);
        m.put("userName", p.userName);
        m.put("password", p.password);
        m.put("regionId", p.regionId);
        m.put("country", p.country);
        m.put("source", p.source);
        m.put("leftTime", p.leftTime);
        m.put("bindInstanceCount", boundCount(p));
        m.put("failReason", "");
        return m;
    }

    /**
     * sourceOption 1 the user's own, 2 subscribed; countries comma-joined; leftTimeLt subscribed
     * proxies with less time left (seconds); keyword in the name (remark).
     */
    private Object page(Req req) {
        long source = req.longParam("sourceOption");
        List<String> countries = req.list("countries");
        long leftLt = req.longParam("leftTimeLt");
        String keyword = req.param("keyword").trim().toLowerCase(Locale.ROOT);
        List<Proxy> all = proxies.values().stream().filter(p -> p.userId == req.user.userId
                && (source == 0 || (source == 2) == (p.source == 0))
                && (countries.isEmpty() || countries.contains(p.country))
                && (leftLt == 0 || (p.source == 0 && p.leftTime < leftLt))
                && (keyword.isEmpty() || p.proxyName.toLowerCase(Locale.ROOT).contains(keyword))).toList();
        int size = (int) Math.max(1, req.longParam("pageSize") == 0 ? 20 : req.longParam("pageSize"));
        int pageNo = (int) Math.max(1, req.longParam("pageNo"));
        int total = Math.max(1, (all.size() + size - 1) / size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Proxy p : all.subList(Math.min(all.size(), (pageNo - 1) * size), Math.min(all.size(), pageNo * size))) {
            list.add(toJson(p));
        }
        return Map.of("page", Map.of("pageNo", pageNo, "pageTotal", total, "quantityTotal", all.size()), "list", list);
    }

    /** The regions of the user's proxies. */
    private Object regions(Req req) {
        Map<String, Map<String, Object>> regions = new LinkedHashMap<>();
        for (Proxy p : proxies.values()) {
            if (p.userId == req.user.userId && !p.country.isEmpty()) {
                regions.putIfAbsent(p.country, Map.of("regionId", p.regionId, "regionName", p.country, "proxyType", p.ipType));
            }
        }
        List<Object> list = new ArrayList<>(regions.values());
        return Map.of("page", Map.of("pageNo", 1, "pageTotal", 1), "list", list);
    }

    private static String portError(String host, String port) {
        if (host.isBlank()) {
            return "host is required";
        }
        try {
            int value = Integer.parseInt(port.trim());
            return value >= 1 && value <= 65535 ? null : "port must be 1-65535";
        } catch (NumberFormatException e) {
            return "port must be 1-65535";
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString().trim() : "";
    }

    /** JSON body {host, port, protocol, proxyName, userName, password}: saved, or refused with the reason. */
    private Object save(Req req) throws ApiError {
        JsonObject body;
        try {
            body = StandInServer.GSON.fromJson(new String(req.body, StandardCharsets.UTF_8), JsonObject.class);
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null) {
            throw new ApiError(ApiError.PARAM_ERROR, "missing body");
        }
        lastSaved = body;
        String error = portError(str(body, "host"), str(body, "port"));
        if (error != null) {
            return Map.of("successList", List.of(), "failList", List.of(Map.of("proxyIpId", 0, "failReason", error)));
        }
        Proxy p = addProxy(req.user.userId, str(body, "proxyName"), str(body, "host"), str(body, "port"));
        p.protocol = str(body, "protocol");
        p.userName = str(body, "userName");
        p.password = str(body, "password");
        p.pingStatus = addresses.getOrDefault(p.host + ":" + p.port, "1");
        return Map.of("successList", List.of(Map.of("proxyIpId", p.proxyIpId, "failReason", "")), "failList", List.of());
    }

    private Object edit(Req req) throws ApiError {
        Proxy p = own(req, req.requireLong("proxyIpId"));
        String error = portError(req.param("host"), req.param("port"));
        if (p.source == 0 || error != null) {
            throw new ApiError(ApiError.PARAM_ERROR, error != null ? error : "a subscribed proxy cannot be edited");
        }
        p.host = req.param("host").trim();
        p.port = req.param("port").trim();
        p.proxyName = req.param("proxyName");
        p.userName = req.param("userName");
        p.password = req.param("password");
        p.protocol = req.param("protocol");
        return null;
    }

    /** Deletes the user's own proxies among proxyIpIds (subscribed ones are refused) and unbinds them. */
    private Object delete(Req req) {
        List<Map<String, Object>> ok = new ArrayList<>();
        List<Map<String, Object>> failed = new ArrayList<>();
        for (String id : req.list("proxyIpIds")) {
            Proxy p = proxies.get(parse(id));
            if (p == null || p.userId != req.user.userId || p.source == 0) {
                failed.add(Map.of("proxyIpId", parse(id), "failReason", p == null ? "no such proxy" : "a subscribed proxy cannot be deleted"));
                continue;
            }
            bindings.forEach((insId, proxyId) -> {
                DeviceApi.Instance i = DeviceApi.devices(server).instance(insId);
                if (proxyId == p.proxyIpId && i != null && i.proxyIpId == p.proxyIpId) {
                    i.proxyIpId = 0;
                }
            });
            proxies.remove(p.proxyIpId);
            ok.add(Map.of("proxyIpId", p.proxyIpId, "failReason", ""));
        }
        return Map.of("successList", ok, "failList", failed);
    }

    private static long parse(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** By proxyIpId: the proxy's stored pingStatus; by host/port: a saved proxy's, else the seeded address status. */
    private Object check(Req req) throws ApiError {
        if (req.longParam("proxyIpId") != 0) {
            return Map.of("pingStatus", own(req, req.longParam("proxyIpId")).pingStatus);
        }
        String host = req.require("host");
        String port = req.require("port");
        for (Proxy p : proxies.values()) {
            if (p.userId == req.user.userId && p.host.equals(host) && p.port.equals(port)) {
                return Map.of("pingStatus", p.pingStatus);
            }
        }
        return Map.of("pingStatus", addresses.getOrDefault(host + ":" + port, "1"));
    }

    /** Binds the proxies to the instances in turn (instance k gets proxy k mod n); banned phones fail. */
    private Object bind(Req req) throws ApiError {
        List<Proxy> chosen = new ArrayList<>();
        for (String id : req.list("proxyIpIds")) {
            chosen.add(own(req, parse(id)));
        }
        List<String> instanceIds = req.list("instanceIds");
        if (chosen.isEmpty() || instanceIds.isEmpty()) {
            throw new ApiError(ApiError.PARAM_ERROR, "missing parameter: proxyIpIds or instanceIds");
        }
        List<String[]> failed = new ArrayList<>();
        int k = 0;
        for (String id : instanceIds) {
            DeviceApi.Instance i = DeviceApi.devices(server).instance(parse(id));
            if (i == null || i.userId != req.user.userId || i.disableMark == 1) {
                failed.add(new String[] {i == null ? id : i.instanceName, i == null || i.userId != req.user.userId ? "no such cloud phone" : "cloud phone is banned"});
                continue;
            }
            i.proxyIpId = chosen.get(k++ % chosen.size()).proxyIpId;
            bindings.put(i.instanceId, i.proxyIpId);
        }
        addTask(req, "bind", instanceIds.size(), failed);
        return null;
    }

    private Object unbind(Req req) throws ApiError {
        List<String> instanceIds = req.list("instanceIds");
        if (instanceIds.isEmpty()) {
            throw new ApiError(ApiError.PARAM_ERROR, "missing parameter: instanceIds");
        }
        List<String[]> failed = new ArrayList<>();
        for (String id : instanceIds) {
            DeviceApi.Instance i = DeviceApi.devices(server).instance(parse(id));
            if (i == null || i.userId != req.user.userId || i.proxyIpId == 0) {
                failed.add(new String[] {i == null ? id : i.instanceName, i == null || i.userId != req.user.userId ? "no such cloud phone" : "no proxy bound"});
                continue;
            }
            i.proxyIpId = 0;
            bindings.remove(i.instanceId);
        }
        addTask(req, "unbind", instanceIds.size(), failed);
        return null;
    }

    private void addTask(Req req, String type, int total, List<String[]> failed) {
        tasks.add(0, new Task(state.nextId(), req.user.userId, System.currentTimeMillis(), type, total, failed));
    }

    /** Newest first; taskStatus 2 done, 3 with failures. */
    private Object taskPage(Req req) {
        List<Task> all = tasks.stream().filter(t -> t.userId == req.user.userId).toList();
        int size = (int) Math.max(1, req.longParam("pageSize") == 0 ? 20 : req.longParam("pageSize"));
        int pageNo = (int) Math.max(1, req.longParam("pageNo"));
        int total = Math.max(1, (all.size() + size - 1) / size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Task t : all.subList(Math.min(all.size(), (pageNo - 1) * size), Math.min(all.size(), pageNo * size))) {
            int fail = t.failed.size();
            list.add(Map.of("proxyTaskId", t.proxyTaskId, "createTime", t.createTime,
                    "taskStatus", fail == 0 ? 2 : 3, "taskStatusDesc", fail == 0 ? "Completed" : "Failed",
                    "taskType", t.taskType, "taskResult", Map.of("total", String.valueOf(t.total),
                            "success", String.valueOf(t.total - fail), "fail", String.valueOf(fail))));
        }
        return Map.of("page", Map.of("pageNo", pageNo, "pageTotal", total), "list", list);
    }

    private Object taskDetail(Req req) throws ApiError {
        long id = req.requireLong("proxyTaskId");
        for (Task t : tasks) {
            if (t.proxyTaskId == id && t.userId == req.user.userId) {
                List<Map<String, Object>> failList = new ArrayList<>();
                for (String[] f : t.failed) {
                    failList.add(Map.of("instanceName", f[0], "reason", f[1]));
                }
                return Map.of("failList", failList);
            }
        }
        throw new ApiError(ApiError.PARAM_ERROR, "no such task: " + id);
    }
}
