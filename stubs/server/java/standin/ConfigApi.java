package standin;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/** config/*, market/client/check-version, the adverts, and the files behind update URLs. */
final class ConfigApi {

    /** The client's getConfigAdverts. */
    static final String ADVERTS = StandInServer.API + "/market/client/advert-list";
    static final String FILES = "/standin-files/";

    record ConfItem(String key, String value) {
    }

    record DictOption(String label, String value) {
    }

    record Dict(String dictType, List<DictOption> dictList) {
    }

    /** The app's VersionBean: the newest build; forceUpdate 1 when the caller's build must update. */
    record VersionData(int versionCode, String versionName, String versionDesc, String updateUrl, int forceUpdate) {
    }

    record Advert(String showPosition, List<State.PicInfo> picInfo) {
    }

    private ConfigApi() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(StandInServer.API + "/config/system-conf", false, req -> systemConf(state, req));
        server.route(StandInServer.API + "/config/system-dict", false, req -> systemDict(state, req));
        server.route(StandInServer.API + "/config/tenant-biz-config", false, req -> bizConfig(state, req));
        server.route(StandInServer.API + "/config/streaming-codec", false, req -> state.streamingCodec);
        server.route(StandInServer.API + "/market/client/check-version", false, req -> checkVersion(state, req));
        server.route(ADVERTS, false, req -> adverts(state, req));
        server.route(FILES, false, req -> file(state, req));
    }

    /** key: comma-separated keys; answers [{key, value}] for those that are set. */
    private static List<ConfItem> systemConf(State state, Req req) throws ApiError {
        List<ConfItem> items = new ArrayList<>();
        for (String key : listOf(req, "key")) {
            String value = state.systemConf.get(key);
            if (value != null) {
                items.add(new ConfItem(key, value));
            }
        }
        return items;
    }

    /** dictTypes: comma-separated types; answers [{dictType, dictList: [{label, value}]}] in seeding order. */
    private static List<Dict> systemDict(State state, Req req) throws ApiError {
        List<Dict> dicts = new ArrayList<>();
        for (String type : listOf(req, "dictTypes")) {
            List<DictOption> options = new ArrayList<>();
            for (String[] item : state.dictItems) {
                if (item[0].equals(type)) {
                    options.add(new DictOption(item[1], item[2]));
                }
            }
            dicts.add(new Dict(type, options));
        }
        return dicts;
    }

    /** configTypes: comma-separated types; answers {field: section} for those that are set. */
    private static JsonObject bizConfig(State state, Req req) throws ApiError {
        JsonObject data = new JsonObject();
        for (String type : listOf(req, "configTypes")) {
            if (state.bizConfigs.containsKey(type)) {
                data.add(state.bizConfigFields.get(type), state.bizConfigs.get(type).deepCopy());
            }
        }
        return data;
    }

    /**
     * The newest version, with forceUpdate 1 when the client's cver is below its minimum. With
     * none set, the client's own build (cver) is the newest: nothing to update.
     */
    private static VersionData checkVersion(State state, Req req) {
        State.Version latest = state.latestVersion;
        int current = (int) req.longParam("cver");
        if (latest == null) {
            return new VersionData(current, "", "", "", 0);
        }
        String url = latest.updateUrl().startsWith("/")
                ? req.baseUrl + state.pathPrefix() + latest.updateUrl() : latest.updateUrl();
        return new VersionData(latest.versionCode(), latest.versionName(), latest.versionDesc(), url,
                current < latest.minVersionCode() ? 1 : 0);
    }

    /** showPositions: comma-separated positions; answers one advert per position that has pictures. */
    private static List<Advert> adverts(State state, Req req) throws ApiError {
        List<Advert> adverts = new ArrayList<>();
        for (String position : listOf(req, "showPositions")) {
            List<State.PicInfo> pictures = state.adverts.get(position);
            if (pictures != null && !pictures.isEmpty()) {
                adverts.add(new Advert(position, new ArrayList<>(pictures)));
            }
        }
        return adverts;
    }

    private static StandInServer.Raw file(State state, Req req) throws ApiError {
        byte[] bytes = state.files.get(req.path.substring(FILES.length()));
        if (bytes == null) {
            throw new ApiError(ApiError.NOT_FOUND, "no such file");
        }
        return new StandInServer.Raw("application/octet-stream", bytes);
    }

    private static List<String> listOf(Req req, String name) throws ApiError {
        req.require(name);
        return req.list(name);
    }
}
