package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;
import javax.imageio.ImageIO;

/**
 * The Cloud phone tab: the user's instances (cloud phones) and groups, in memory. Lists, counts
 * and pages are filtered and sorted from the request; reboot, reset and replace set the
 * instance's status for a while (setTaskMillis); rename, group and app operations change the data.
 * Seed and inspect through {@code DeviceApi.devices(server)}.
 */
public final class DeviceApi {

    private static final String I = StandInServer.API + "/instance/";
    private static final String U = StandInServer.API + "/user/";
    private static final String SCREENS = "/standin-screens/";
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private static final Map<StandInServer, DeviceApi> ALL = new WeakHashMap<>();

    public static final class Instance {
        public final long instanceId;
        public final long userId;
        public String instanceName;
        public String instanceCode;
        public String tagName = "";
        public long groupId;
        public long spuId = 1;
        public String osVersion = "Android 12";
        public String region = "HK";
        public long proxyIpId;
        /** 0 own, 2 shared to this user (the app's insShareStatus). */
        public int insShareStatus;
        public long expTime = System.currentTimeMillis() + 30 * DAY;
        public int disableMark, maintainMark, offlineMark, freeMark;
        public String disableReason = "";
        /** "running", or the task under way until taskEndsAt: "rebooting", "resetting", "replacing". */
        String status = "running";
        long taskEndsAt;
        public int reboots, resets;
        /** The last script operation sent, or "". */
        public String script = "";
        /** Device parameters: brand, model, region (timezone), locale, operator, imei, androidId, ... */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** Installed apps by package: {name, system "1"/"0", running "1"/"0"}. */
        public final Map<String, String[]> apps = new LinkedHashMap<>();
        /** Its share (SharingApi), to an account (shareTo, 0 for none) or by a share code; epoch ms. */
        public long shareTo;
        public String shareCode = "";
        public String shareWay = "";
        public long shareStart, shareEnd, shareCreateTime;

        Instance(long instanceId, long userId, String name) {
            this.instanceId = instanceId;
            this.userId = userId;
            this.instanceName = name;
            this.instanceCode = "CP" + instanceId;
            freshDevice();
        }

        void freshDevice() {
            params.clear();
            params.put("brandCode", "samsung");
            params.put("brandsName", "Samsung");
            params.put("modelCode", "sm-s9180");
            params.put("modelName", "Galaxy S22");
            params.put("regionTimezone", "Asia/Hong_Kong");
            params.put("locale", "zh-HK");
            params.put("simCardOperatorName", "CSL");
            apps.clear();
            apps.put("com.android.settings", new String[] {"Settings", "1", "1"});
            for (String id : new String[] {"imei", "androidId", "serialNo", "wifiMac"}) {
                params.put(id, id + "-" + instanceId + "-" + (reboots * 31 + resets * 17 + params.size()) + "-" + System.nanoTime() % 100000);
            }
        }

        /** The instance's current status; a task ends by itself after the stand-in's task time. */
        public String status() {
            if (!"running".equals(status) && System.currentTimeMillis() >= taskEndsAt) {
                status = "running";
            }
            return status;
        }

        public void addApp(String packageName, String name, boolean system) {
            apps.put(packageName, new String[] {name, system ? "1" : "0", "0"});
        }

        boolean abnormal() {
            return disableMark == 1 || maintainMark == 1 || offlineMark == 1;
        }

        boolean shared() {
            return (shareTo != 0 || !shareCode.isEmpty()) && shareEnd > System.currentTimeMillis();
        }

        String displayName() {
            return tagName.isEmpty() ? instanceName : tagName;
        }
    }

    public record Group(long groupId, long userId, String groupName) {
    }

    /** A signed-in test user (the app's LoginBean fields). */
    public record Login(long userId, String token, String refreshToken) {
    }

    private final State state;
    final Map<Long, Instance> instances = new LinkedHashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<Long, String> trialImages = new LinkedHashMap<>();
    private final Map<Long, String> osChoices = new LinkedHashMap<>();
    private long taskMillis = 3000;

    private DeviceApi(State state) {
        this.state = state;
    }

    static void register(StandInServer server) {
        DeviceApi d = new DeviceApi(server.state());
        synchronized (ALL) {
            ALL.put(server, d);
        }
        server.route(U + "group-list", true, d::groupList);
        server.route(I + "subscribe-status-count", true, d::count);
        server.route(I + "subscribe-page", true, d::page);
        server.route(I + "info", true, req -> d.toJson(d.own(req, req.requireLong("instanceId"))));
        server.route(I + "screen-cap", true, d::screenCap);
        server.route(SCREENS, false, d::screen);
        server.route(U + "get-experience-qual", true, req -> Map.of("trialQualification",
                d.trialImages.containsKey(req.user.userId) ? 1 : 0, "maxShareDuration", 0,
                "trialImagePath", d.trialImages.getOrDefault(req.user.userId, "")));
        server.route(U + "receive-instance", true, d::receive);
        server.route(U + "create-group", true, req -> {
            d.addGroup(req.user.userId, d.groupName(req, "groupName"));
            return null;
        });
        server.route(U + "rename-group", true, req -> {
            Group g = d.ownGroup(req, false);
            d.groups.put(g.groupId, new Group(g.groupId, g.userId, d.groupName(req, "name")));
            return null;
        });
        server.route(U + "remove-group", true, req -> {
            Group g = d.ownGroup(req, false);
            d.groups.remove(g.groupId);
            long def = d.defaultGroup(req.user.userId);
            d.instances.values().stream().filter(i -> i.groupId == g.groupId).forEach(i -> i.groupId = def);
            return null;
        });
        server.route(U + "group-move-instance", true, req -> {
            Group g = d.ownGroup(req, true);
            d.owned(req).forEach(i -> i.groupId = g.groupId);
            return null;
        });
        server.route(U + "subscribe-rename", true, req -> {
            d.own(req, req.requireLong("instanceId")).instanceName = d.instanceName(req.require("name"));
            return null;
        });
        server.route(U + "subscribe-batch-rename", true, d::batchRename);
        server.route(I + "reboot", true, req -> d.task(req, "rebooting"));
        server.route(I + "reset", true, req -> d.task(req, "resetting"));
        server.route(I + "script-status-operate", true, req -> {
            String op = req.require("operate");
            d.owned(req).forEach(i -> i.script = op);
            return null;
        });
        server.route(I + "phone-params", true, req -> d.owned(req).stream().map(i -> i.params).toList());
        server.route(I + "phone-optional-params", true, req -> optionalParams());
        server.route(I + "reinitialize", true, d::reinitialize);
        server.route(I + "replace-instance", true, d::replace);
        server.route(I + "app-list", true, d::appList);
        server.route(I + "app-operate", true, d::appOperate);
    }

    /** The device data of a running stand-in, for seeding and inspection. */
    public static DeviceApi devices(StandInServer server) {
        synchronized (ALL) {
            return ALL.get(server);
        }
    }

    // ---- seeding and inspection (tests)

    /** Adds an account and signs it in; the answer is what the app keeps as its LoginBean. */
    public Login signIn(String account) {
        synchronized (state) {
            State.User user = state.addAccount(account, "pass1234");
            State.Session s = state.issueSession(user.userId);
            defaultGroup(user.userId);
            return new Login(user.userId, s.token, s.refreshToken);
        }
    }

    /** Adds a cloud phone of the user in its default group. */
    public Instance addInstance(long userId, String name) {
        synchronized (state) {
            Instance i = new Instance(state.nextId(), userId, name);
            i.groupId = defaultGroup(userId);
            instances.put(i.instanceId, i);
            return i;
        }
    }

    public long addGroup(long userId, String name) {
        synchronized (state) {
            defaultGroup(userId);
            long id = state.nextId();
            groups.put(id, new Group(id, userId, name));
            return id;
        }
    }

    public Instance instance(long instanceId) {
        synchronized (state) {
            return instances.get(instanceId);
        }
    }

    /** The user's groups, the default one first. */
    public List<Group> groups(long userId) {
        synchronized (state) {
            return groups.values().stream().filter(g -> g.userId == userId).toList();
        }
    }

    /** The user may claim one free trial phone (receive-instance); its page shows imagePath. */
    public void offerTrial(long userId, String imagePath) {
        synchronized (state) {
            trialImages.put(userId, imagePath);
        }
    }

    /** How long reboot, reset and replace keep an instance busy (default 3 s). */
    public void setTaskMillis(long millis) {
        synchronized (state) {
            taskMillis = millis;
        }
    }

    // ---- handlers

    private long defaultGroup(long userId) {
        for (Group g : groups.values()) {
            if (g.userId == userId) {
                return g.groupId;
            }
        }
        long id = state.nextId();
        groups.put(id, new Group(id, userId, "Default group"));
        return id;
    }

    private Instance own(Req req, long id) throws ApiError {
        Instance i = instances.get(id);
        if (i == null || i.userId != req.user.userId) {
            throw new ApiError(ApiError.PARAM_ERROR, "no such cloud phone: " + id);
        }
        return i;
    }

    /** The instances of "instanceIds" (or "instanceId"), all the caller's. */
    private List<Instance> owned(Req req) throws ApiError {
        List<String> ids = req.list(req.params.containsKey("instanceIds") ? "instanceIds" : "instanceId");
        if (ids.isEmpty()) {
            throw new ApiError(ApiError.PARAM_ERROR, "missing parameter: instanceIds");
        }
        List<Instance> list = new ArrayList<>();
        for (String id : ids) {
            try {
                list.add(own(req, Long.parseLong(id)));
            } catch (NumberFormatException e) {
                throw new ApiError(ApiError.PARAM_ERROR, "not a number: " + id);
            }
        }
        return list;
    }

    private Group ownGroup(Req req, boolean defaultAllowed) throws ApiError {
        long id = req.requireLong(req.params.containsKey("toGroupId") ? "toGroupId" : "groupId");
        Group g = groups.get(id);
        if (g == null || g.userId != req.user.userId) {
            throw new ApiError(ApiError.PARAM_ERROR, "no such group: " + id);
        }
        if (!defaultAllowed && g.groupId == defaultGroup(g.userId)) {
            throw new ApiError(ApiError.PARAM_ERROR, "the default group cannot be changed");
        }
        return g;
    }

    private String groupName(Req req, String param) throws ApiError {
        String name = req.require(param);
        if (name.length() > 16) {
            throw new ApiError(ApiError.PARAM_ERROR, "group name too long");
        }
        for (Group g : groups(req.user.userId)) {
            if (g.groupName.equals(name)) {
                throw new ApiError(ApiError.PARAM_ERROR, "group name already used: " + name);
            }
        }
        return name;
    }

    private String instanceName(String name) throws ApiError {
        if (name.isBlank() || name.length() > 18) {
            throw new ApiError(ApiError.PARAM_ERROR, "bad name: " + name);
        }
        return name.trim();
    }

    /** Does the instance pass the list filters of the request (group-list, subscribe-page, counts)? */
    private boolean matches(Instance i, Req req, boolean byGroup) {
        long now = System.currentTimeMillis();
        String keyword = req.param("keyword").trim().toLowerCase(Locale.ROOT);
        Set<String> spus = new TreeSet<>(req.list("spuIds"));
        return i.userId == req.user.userId
                && (!byGroup || req.longParam("groupId") == 0 || i.groupId == req.longParam("groupId"))
                && (req.longParam("proxyIpId") == 0 || i.proxyIpId == req.longParam("proxyIpId"))
                && (req.longParam("online") != 1 || !i.abnormal())
                && (req.longParam("offline") != 1 || i.offlineMark == 1)
                && (req.longParam("maintain") != 1 || i.maintainMark == 1)
                && (req.longParam("disable") != 1 || i.disableMark == 1)
                && (req.longParam("expiringSoon") != 1 || i.expTime - now < 3 * DAY)
                && (spus.isEmpty() || spus.contains(String.valueOf(i.spuId)))
                && (req.longParam("freeMark") != 1 || i.freeMark == 1)
                && (req.longParam("leftTimeGe") == 0 || (i.expTime - now) / 1000 >= req.longParam("leftTimeGe"))
                && (keyword.isEmpty() || (i.displayName() + " " + i.instanceCode).toLowerCase(Locale.ROOT).contains(keyword))
                && (req.longParam("instanceStatus") != 1 || !i.abnormal())
                && (req.longParam("taskStatus") != 2 || "running".equals(i.status()))
                && (req.longParam("letterCaseStatus") != 1 || i.insShareStatus != 2)
                && (req.longParam("letterCaseStatus") != 2 || i.insShareStatus == 0 && !i.shared())
                && (req.longParam("remainTimeType") != 1 || i.expTime - now >= req.longParam("remainTime"));
    }

    private Object groupList(Req req) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Group g : groups(req.user.userId)) {
            long n = instances.values().stream().filter(i -> i.groupId == g.groupId && matches(i, req, false)).count();
            list.add(Map.<String, Object>of("groupId", g.groupId, "groupName", g.groupName, "instanceCount", n));
        }
        return list;
    }

    private Object count(Req req) {
        long now = System.currentTimeMillis();
        List<Instance> all = instances.values().stream().filter(i -> matches(i, req, true)).toList();
        return Map.of("totalCount", all.size(),
                "onlineCount", all.stream().filter(i -> !i.abnormal()).count(),
                "offlineCount", all.stream().filter(i -> i.offlineMark == 1).count(),
                "expiringCount", all.stream().filter(i -> i.expTime - now < 3 * DAY).count(),
                "maintainCount", all.stream().filter(i -> i.maintainMark == 1).count(),
                "disableCount", all.stream().filter(i -> i.disableMark == 1).count());
    }

    /** sortType 1 name, 2 expiry time; sortWay 1 ascending, 2 descending; else in creation order. */
    private Object page(Req req) {
        Comparator<Instance> order = switch ((int) req.longParam("sortType")) {
            case 1 -> Comparator.comparing(Instance::displayName);
            case 2 -> Comparator.comparingLong(i -> i.expTime);
            default -> Comparator.comparingLong(i -> i.instanceId);
        };
        if (req.longParam("sortWay") == 2) {
            order = order.reversed();
        }
        List<Instance> all = instances.values().stream().filter(i -> matches(i, req, true)).sorted(order).toList();
        int size = (int) Math.max(1, req.longParam("pageSize") == 0 ? 20 : req.longParam("pageSize"));
        int pageNo = (int) Math.max(1, req.longParam("pageNo"));
        int total = Math.max(1, (all.size() + size - 1) / size);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Instance i : all.subList(Math.min(all.size(), (pageNo - 1) * size), Math.min(all.size(), pageNo * size))) {
            list.add(toJson(i));
        }
        return Map.of("page", Map.of("pageNo", pageNo, "pageTotal", total), "list", list);
    }

    private Map<String, Object> toJson(Instance i) {
        long left = i.expTime - System.currentTimeMillis();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("instanceId", i.instanceId);
        m.put("instanceName", i.instanceName);
        m.put("instanceCode", i.instanceCode);
        m.put("tagName", i.tagName);
        m.put("groupId", i.groupId);
        m.put("spuId", i.spuId);
        m.put("osVersion", i.osVersion);
        m.put("region", i.region);
        m.put("proxyIpId", i.proxyIpId);
        m.put("insShareStatus", i.shared() && i.shareTo != 0 ? 1 : i.insShareStatus);
        m.put("insShareCodeStatus", i.shared() && !i.shareCode.isEmpty() ? 1 : 0);
        m.put("shareEndTime", i.shared() ? i.shareEnd : 0);
        m.put("expTime", i.expTime);
        m.put("leftTimeSeconds", Math.max(0, left / 1000));
        m.put("expReminderMark", left < 3 * DAY ? 1 : 0);
        m.put("expReminder", left < 3 * DAY ? "Expires in less than 3 days" : "");
        m.put("disableMark", i.disableMark);
        m.put("maintainMark", i.maintainMark);
        m.put("offlineMark", i.offlineMark);
        m.put("disableReason", i.disableReason);
        m.put("status", i.status());
        return m;
    }

    /** Screenshots of the running, normal instances among instanceIds: small generated PNGs. */
    private Object screenCap(Req req) throws ApiError {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Instance i : owned(req)) {
            if (!i.abnormal() && "running".equals(i.status())) {
                list.add(Map.<String, Object>of("instanceId", i.instanceId,
                        "url", req.baseUrl + SCREENS + i.instanceId + ".png?at=" + System.currentTimeMillis()));
            }
        }
        return Map.of("page", Map.of("pageNo", 1, "pageTotal", 1), "list", list);
    }

    private Object screen(Req req) throws ApiError {
        String name = req.path.substring(SCREENS.length()).replace(".png", "");
        Instance i;
        try {
            i = instances.get(Long.parseLong(name));
        } catch (NumberFormatException e) {
            i = null;
        }
        if (i == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such screen");
        }
        BufferedImage image = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((i.instanceId % 12) / 12f, 0.5f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 36; x++) {
                image.setRGB(x, y, y < 6 ? 0x202020 : rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new ApiError(ApiError.SERVER_ERROR, "image: " + e);
        }
        return new StandInServer.Raw("image/png", out.toByteArray());
    }

    private Object receive(Req req) throws ApiError {
        if (trialImages.remove(req.user.userId) == null) {
            throw new ApiError(ApiError.PARAM_ERROR, "no free trial available");
        }
        Instance i = addInstance(req.user.userId, "Trial phone");
        i.freeMark = 1;
        i.expTime = System.currentTimeMillis() + 2 * 60 * 60 * 1000L;
        return null;
    }

    /** Names the instances name + a zero-padded serial of serialNumberLength digits from startSerialNumber. */
    private Object batchRename(Req req) throws ApiError {
        String name = instanceName(req.require("name"));
        long length = req.requireLong("serialNumberLength");
        long serial = req.requireLong("startSerialNumber");
        if (length < 1 || length > 4 || serial < 0 || String.valueOf(serial).length() > length) {
            throw new ApiError(ApiError.PARAM_ERROR, "bad serial");
        }
        for (Instance i : owned(req)) {
            i.instanceName = name + String.format("%0" + length + "d", serial++);
        }
        return null;
    }

    private Object task(Req req, String status) throws ApiError {
        List<Instance> list = owned(req);
        for (Instance i : list) {
            if (i.abnormal() || !"running".equals(i.status())) {
                throw new ApiError(ApiError.PARAM_ERROR, i.displayName() + " is busy or unavailable");
            }
        }
        for (Instance i : list) {
            i.status = status;
            i.taskEndsAt = System.currentTimeMillis() + taskMillis;
            if ("resetting".equals(status)) {
                i.resets++;
                i.freshDevice();
                i.script = "";
            } else {
                i.reboots++;
                i.apps.values().forEach(a -> a[2] = "0");
            }
        }
        return null;
    }

    private static Object optionalParams() {
        return Map.of(
                "brandsModels", List.of(
                        Map.of("brandCode", "samsung", "brandsName", "Samsung", "phoneModelList", List.of(
                                Map.of("modelCode", "sm-s9180", "modelName", "Galaxy S22"),
                                Map.of("modelCode", "sm-a5460", "modelName", "Galaxy A54"))),
                        Map.of("brandCode", "xiaomi", "brandsName", "Xiaomi", "phoneModelList", List.of(
                                Map.of("modelCode", "23127pn0cc", "modelName", "Xiaomi 14")))),
                "regionList", List.of(
                        Map.of("region", "HK", "countryName", "Hong Kong", "timezone", "Asia/Hong_Kong"),
                        Map.of("region", "US", "countryName", "United States", "timezone", "America/New_York")),
                "languageList", List.of(
                        Map.of("locale", "zh-HK", "languageName", "Chinese (Hong Kong)"),
                        Map.of("locale", "en-US", "languageName", "English (US)")),
                "operatorList", List.of(
                        Map.of("simCardOperatorName", "CSL", "simCardOperatorCountryName", "Hong Kong"),
                        Map.of("simCardOperatorName", "Verizon", "simCardOperatorCountryName", "United States")));
    }

    /**
     * New device parameters: a flag 1 makes a new identifier; brand/model "0" or "" pick the first
     * choice; region, locale and operator are set when given.
     */
    private Object reinitialize(Req req) throws ApiError {
        for (Instance i : owned(req)) {
            for (String id : new String[] {"imei", "androidId", "serialNo", "wifiMac"}) {
                if (req.longParam(id) == 1) {
                    i.params.put(id, id + "-" + i.instanceId + "-" + state.nextId());
                }
            }
            String brand = req.param("brandCode");
            i.params.put("brandCode", brand.isEmpty() || "0".equals(brand) ? "samsung" : brand);
            String model = req.param("modelCode");
            i.params.put("modelCode", model.isEmpty() || "0".equals(model) ? "sm-s9180" : model);
            for (String key : new String[] {"regionTimezone", "locale", "simCardOperatorName"}) {
                if (!req.param(key).isEmpty()) {
                    i.params.put(key, req.param(key));
                }
            }
            i.params.put("simState", req.param("simState"));
            i.params.put("positionStrategy", req.param("positionStrategy"));
        }
        return null;
    }

    /** A new cloud phone in place of each instance: new code, the OS asked for (or kept), fresh device. */
    private Object replace(Req req) throws ApiError {
        List<Instance> list = owned(req);
        for (Instance i : list) {
            if (i.insShareStatus == 2) {
                throw new ApiError(ApiError.PARAM_ERROR, "a shared cloud phone cannot be replaced");
            }
            i.instanceCode = "CP" + state.nextId();
            if (!req.param("osVersion").isEmpty()) {
                i.osVersion = req.param("osVersion");
            }
            i.freshDevice();
            i.disableMark = 0;
            i.status = "replacing";
            i.taskEndsAt = System.currentTimeMillis() + taskMillis;
        }
        return toJson(list.get(0));
    }

    /** operationType 0 all apps, 1 running ones, 2 removable (not system) ones, of the first instance. */
    private Object appList(Req req) throws ApiError {
        long type = req.longParam("operationType");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String[]> app : owned(req).get(0).apps.entrySet()) {
            String[] a = app.getValue();
            if (type == 0 || (type == 1 && "1".equals(a[2])) || (type == 2 && "0".equals(a[1]))) {
                list.add(Map.<String, Object>of("appIconUrl", "", "appName", a[0], "packageName", app.getKey(),
                        "systemApp", "1".equals(a[1])));
            }
        }
        return list;
    }

    /** operationType 0 start, 1 stop, 2 uninstall (not for system apps), on every instance that has it. */
    private Object appOperate(Req req) throws ApiError {
        String pkg = req.require("packageName");
        long type = req.longParam("operationType");
        boolean found = false;
        for (Instance i : owned(req)) {
            String[] a = i.apps.get(pkg);
            if (a == null) {
                continue;
            }
            found = true;
            if (type == 2 && "1".equals(a[1])) {
                throw new ApiError(ApiError.PARAM_ERROR, "a system app cannot be uninstalled");
            }
            if (type == 2) {
                i.apps.remove(pkg);
            } else {
                a[2] = type == 0 ? "1" : "0";
            }
        }
        if (!found) {
            throw new ApiError(ApiError.PARAM_ERROR, "app not installed: " + pkg);
        }
        return null;
    }
}
