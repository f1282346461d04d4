package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Sharing cloud phones: to an account or by share code, binding by a code, the share and
 * share-code lists and details, cancelling and adding time. Each phone has at most one share
 * (to an account, or one code); durations are seconds, "REMAINING" shares up to the phone's expiry.
 */
public final class SharingApi {

    private static final Map<StandInServer, SharingApi> ALL = new WeakHashMap<>();
    static final long HOUR = 3600_000L;

    private final State state;
    /** The Cloud phone tab's phones, which hold their shares. */
    private final DeviceApi devices;
    private int codeCounter = 100000;

    private SharingApi(State state, DeviceApi devices) {
        this.state = state;
        this.devices = devices;
    }

    /** The sharing data of a running server, for seeding and checks in tests. */
    public static SharingApi of(StandInServer server) {
        synchronized (ALL) {
            return ALL.get(server);
        }
    }

    static void register(StandInServer server) {
        SharingApi api = new SharingApi(server.state(), DeviceApi.devices(server));
        synchronized (ALL) {
            ALL.put(server, api);
        }
        String p = StandInServer.API + "/instance/";
        server.route(p + "account-share", true, req -> api.locked(() -> api.share(req, req.require("beShareAcctNo"))));
        server.route(p + "create-share-code", true, req -> api.locked(() -> api.share(req, null)));
        server.route(p + "code-share", true, req -> api.locked(() -> api.bind(req)));
        server.route(p + "share-renewal", true, req -> api.locked(() -> api.renew(req, api.own(req, false))));
        server.route(p + "share-code-renewal", true, req -> api.locked(() -> api.renew(req, api.own(req, true))));
        server.route(p + "share-cancel", true, req -> api.locked(() -> api.cancel(api.own(req, false))));
        server.route(p + "share-code-cancel", true, req -> api.locked(() -> api.cancel(api.own(req, true))));
        server.route(p + "share-record-page", true, req -> api.locked(() -> api.page(req, false)));
        server.route(p + "share-code-page", true, req -> api.locked(() -> api.page(req, true)));
        server.route(p + "share-record-details", true, req -> api.locked(() -> api.details(req, false)));
        server.route(p + "share-code-details", true, req -> api.locked(() -> api.details(req, true)));
        TransferApi.register(server);
        UploadRecordApi.register(server);
    }

    /** Adds a phone of the user (a phone of the Cloud phone tab) that can be shared; returns its instanceId. */
    public long addPhone(long ownerId, String name, String code, long expTime) {
        synchronized (state) {
            DeviceApi.Instance phone = devices.addInstance(ownerId, name);
            phone.instanceCode = code;
            phone.expTime = expTime;
            return phone.instanceId;
        }
    }

    public DeviceApi.Instance phone(long instanceId) {
        return devices.instance(instanceId);
    }

    /** Signs a user in: the token and refresh token of a new session. */
    public static String[] signIn(StandInServer server, long userId) {
        synchronized (server.state()) {
            State.Session session = server.state().issueSession(userId);
            return new String[] {session.token, session.refreshToken};
        }
    }

    private interface Body {
        Object run() throws ApiError;
    }

    private synchronized Object locked(Body body) throws ApiError {
        return body.run();
    }

    private Map<String, Object> reason(DeviceApi.Instance phone, String reason) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("instanceName", phone.instanceName);
        m.put("shareCode", phone.shareCode);
        m.put("shareEndTime", phone.shareEnd);
        m.put("reason", reason);
        return m;
    }

    private Map<String, Object> result(List<Map<String, Object>> fail, List<Map<String, Object>> success) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("failList", fail);
        m.put("successList", success);
        return m;
    }

    /** The end of a share of [seconds] ("REMAINING": up to expiry) starting at [from]. */
    private long end(Req req, DeviceApi.Instance phone, long from) throws ApiError {
        if ("REMAINING".equals(req.require("durationType"))) {
            return phone.expTime;
        }
        long seconds = req.requireLong("shareInterval");
        if (seconds < 3600) {
            throw new ApiError(ApiError.PARAM_ERROR, "a share lasts at least one hour");
        }
        return from + seconds * 1000;
    }

    private Object share(Req req, String account) throws ApiError {
        Long to = null;
        if (account != null) {
            synchronized (state) {
                for (State.User u : state.users.values()) {
                    if (account.equals(u.acctNo) || account.equals(u.phoneNumber) || account.equals(u.mail)) {
                        to = u.userId;
                    }
                }
            }
            if (to == null) {
                throw new ApiError(ApiError.ACCOUNT_UNKNOWN, "no such account: " + account);
            }
        }
        List<Map<String, Object>> fail = new ArrayList<>();
        List<Map<String, Object>> success = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (String id : req.list("instanceIds")) {
            DeviceApi.Instance phone = devices.instances.get(Long.parseLong(id));
            if (phone == null || phone.userId != req.user.userId) {
                throw new ApiError(ApiError.RECORD_NOT_FOUND, "no such phone: " + id);
            }
            long end = end(req, phone, now);
            if (phone.shared()) {
                fail.add(reason(phone, "already shared"));
            } else if (to != null && to == req.user.userId) {
                fail.add(reason(phone, "cannot share to yourself"));
            } else if (end > phone.expTime || phone.expTime - now < HOUR) {
                fail.add(reason(phone, "the share outlasts the phone"));
            } else {
                phone.shareTo = to == null ? 0 : to;
                phone.shareCode = to == null ? "SC" + codeCounter++ : "";
                phone.shareWay = to == null ? "share code" : "account";
                phone.shareStart = now;
                phone.shareCreateTime = now;
                phone.shareEnd = end;
                success.add(reason(phone, ""));
            }
        }
        return result(fail, success);
    }

    private Object bind(Req req) throws ApiError {
        List<Map<String, Object>> fail = new ArrayList<>();
        List<Map<String, Object>> success = new ArrayList<>();
        for (String code : req.list("shareCodes")) {
            DeviceApi.Instance phone = devices.instances.values().stream().filter(p -> code.equals(p.shareCode) && p.shared()).findFirst().orElse(null);
            if (phone == null) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("instanceName", "");
                m.put("shareCode", code);
                m.put("shareEndTime", 0);
                m.put("reason", "invalid share code");
                fail.add(m);
            } else if (phone.shareTo != 0 || phone.userId == req.user.userId) {
                fail.add(reason(phone, "share code already used"));
            } else {
                phone.shareTo = req.user.userId;
                phone.shareStart = System.currentTimeMillis();
                success.add(reason(phone, ""));
            }
        }
        return result(fail, success);
    }

    /** The owner's shared phones named by instanceIds, or by shareCodes. */
    private List<DeviceApi.Instance> own(Req req, boolean byCode) throws ApiError {
        List<DeviceApi.Instance> list = new ArrayList<>();
        for (String key : req.list(byCode ? "shareCodes" : "instanceIds")) {
            DeviceApi.Instance phone = byCode
                    ? devices.instances.values().stream().filter(p -> key.equals(p.shareCode)).findFirst().orElse(null)
                    : devices.instances.get(Long.parseLong(key));
            if (phone == null || phone.userId != req.user.userId || !phone.shared()) {
                throw new ApiError(ApiError.RECORD_NOT_FOUND, "no such share: " + key);
            }
            list.add(phone);
        }
        return list;
    }

    private Object renew(Req req, List<DeviceApi.Instance> list) throws ApiError {
        List<Map<String, Object>> fail = new ArrayList<>();
        List<Map<String, Object>> success = new ArrayList<>();
        for (DeviceApi.Instance phone : list) {
            long end = end(req, phone, phone.shareEnd);
            if (end > phone.expTime || end <= phone.shareEnd) {
                fail.add(reason(phone, "the share outlasts the phone"));
            } else {
                phone.shareEnd = end;
                success.add(reason(phone, ""));
            }
        }
        return result(fail, success);
    }

    private Object cancel(List<DeviceApi.Instance> list) {
        for (DeviceApi.Instance phone : list) {
            phone.shareTo = 0;
            phone.shareCode = "";
            phone.shareEnd = 0;
        }
        return null;
    }

    /** userRole 1: shared by me (to an account), 2: shared to me; codes: my unbound share codes. */
    private boolean listed(DeviceApi.Instance p, Req req, boolean codes) {
        if (!p.shared()) {
            return false;
        }
        if (codes) {
            return p.userId == req.user.userId && !p.shareCode.isEmpty();
        }
        return req.longParam("userRole") == 2 ? p.shareTo == req.user.userId
                : p.userId == req.user.userId && p.shareTo != 0;
    }

    private Map<String, Object> json(DeviceApi.Instance p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("instanceId", p.instanceId);
        m.put("instanceName", p.instanceName);
        m.put("instanceCode", p.instanceCode);
        m.put("spuIcon", "");
        m.put("shareCode", p.shareCode);
        m.put("shareWayDesc", p.shareWay);
        m.put("shareToAcc", p.shareTo == 0 ? "" : acct(p.shareTo));
        m.put("shareFromAcc", acct(p.userId));
        m.put("expTime", p.expTime);
        m.put("shareStartTime", p.shareStart);
        m.put("shareEndTime", p.shareEnd);
        m.put("createTime", p.shareCreateTime);
        return m;
    }

    private String acct(long userId) {
        synchronized (state) {
            State.User u = state.users.get(userId);
            return u == null ? "" : u.acctNo;
        }
    }

    private Object page(Req req, boolean codes) {
        String keyword = req.params.getOrDefault("keyword", "");
        List<Map<String, Object>> all = new ArrayList<>();
        for (DeviceApi.Instance p : devices.instances.values()) {
            if (listed(p, req, codes) && (p.instanceName.contains(keyword) || p.instanceCode.contains(keyword) || p.shareCode.contains(keyword))) {
                all.add(json(p));
            }
        }
        return page(req, all);
    }

    /** One page ({page: {pageNo, pageTotal}, list}) of [all]. */
    static Map<String, Object> page(Req req, List<?> all) {
        int size = (int) Math.max(1, req.longParam("pageSize") == 0 ? 20 : req.longParam("pageSize"));
        int pageNo = (int) Math.max(1, req.longParam("pageNo"));
        int total = Math.max(1, (all.size() + size - 1) / size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageTotal", total);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("list", all.subList(Math.min(all.size(), (pageNo - 1) * size), Math.min(all.size(), pageNo * size)));
        return m;
    }

    private Object details(Req req, boolean codes) throws ApiError {
        DeviceApi.Instance p = devices.instances.get(req.requireLong("instanceId"));
        if (p == null || !listed(p, req, codes)) {
            throw new ApiError(ApiError.RECORD_NOT_FOUND, "no such share");
        }
        return json(p);
    }
}
