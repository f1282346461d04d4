package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The message centre's pages (user/page-msg), the unread count (user/unread-count) and the pre-install groups (preinstall/*). */
public final class MessageApi {

    static final String PRE = StandInServer.API + "/preinstall/";

    record MessageRow(long id, String readFlag, String msgTitle, String msgContent, long createTime, String picUrl,
                      String picUrlLink) {
    }

    record Page(int pageNo, int pageTotal) {
    }

    record PageList(Page page, List<MessageRow> list) {
    }

    record UnreadCount(int unreadCount) {
    }

    record GroupRow(String preinstallGroupId, String preinstallGroupName) {
    }

    record AppRow(String preinstallAppId, String appName, String packageName, long fileSize) {
    }

    record GroupDetail(String totalSize, String usedSize) {
    }

    record UploadUrl(String url) {
    }

    private MessageApi() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        OtherData data = OtherData.of(state);
        server.route(StandInServer.API + "/user/page-msg", true, req -> page(state, data, req));
        server.route(StandInServer.API + "/user/unread-count", true,
                req -> new UnreadCount((int) state.messages.stream()
                        .filter(m -> m.userId == req.user.userId && !m.read).count()));
        server.route(PRE + "group-add", true, req -> {
            data.groups.add(new OtherData.Group(state.nextId(), req.user.userId, newName(data, req)));
            return null;
        });
        server.route(PRE + "group-list", true, req -> {
            List<GroupRow> rows = new ArrayList<>();
            for (OtherData.Group g : data.groups) {
                if (g.userId == req.user.userId) {
                    rows.add(new GroupRow(String.valueOf(g.id), g.name));
                }
            }
            return rows;
        });
        server.route(PRE + "group-update", true, req -> {
            OtherData.Group g = group(data, req);
            g.name = newName(data, req);
            return null;
        });
        server.route(PRE + "group-delete", true, req -> {
            data.groups.remove(group(data, req));
            return null;
        });
        server.route(PRE + "group-detail", true, req -> {
            OtherData.Group g = group(data, req);
            long used = g.apps.stream().mapToLong(OtherData.App::fileSize).sum();
            return new GroupDetail(String.valueOf(data.groupCapacity), String.valueOf(used));
        });
        server.route(PRE + "app-list", true, req -> {
            List<AppRow> rows = new ArrayList<>();
            for (OtherData.App a : group(data, req).apps) {
                rows.add(new AppRow(String.valueOf(a.id()), a.appName(), a.packageName(), a.fileSize()));
            }
            return rows;
        });
        server.route(PRE + "app-delete", true, req -> {
            long id = req.requireLong("preinstallAppId");
            for (OtherData.Group g : data.groups) {
                if (g.userId == req.user.userId && g.apps.removeIf(a -> a.id() == id)) {
                    return null;
                }
            }
            throw new ApiError(ApiError.PARAM_ERROR, "no such app");
        });
        server.route(PRE + "upload-url", true,
                req -> new UploadUrl(req.baseUrl + PRE + "upload-chunk?preinstallGroupId=" + group(data, req).id));
        server.route(PRE + "upload-chunk", true, req -> {
            OtherData.Group g = group(data, req);
            UploadApi.ChunkData chunk = UploadApi.chunk(state, req);
            if (chunk.finished()) {
                State.Upload upload = state.upload(chunk.fileRecordId());
                g.apps.add(new OtherData.App(state.nextId(), upload.fileName.replaceFirst("\\.apk$", ""), "",
                        upload.data.length));
            }
            return chunk;
        });
    }

    /** pageNo (from 1), pageSize: the user's messages, newest first; readFlag "1" once read. */
    private static PageList page(State state, OtherData data, Req req) throws ApiError {
        int pageNo = (int) req.requireLong("pageNo");
        int pageSize = (int) req.requireLong("pageSize");
        if (pageNo < 1 || pageSize < 1) {
            throw new ApiError(ApiError.PARAM_ERROR, "pageNo and pageSize start at 1");
        }
        List<MessageRow> all = new ArrayList<>();
        for (State.Message m : state.messages) {
            if (m.userId == req.user.userId) {
                long time = data.messageTimes.computeIfAbsent(m.id, id -> System.currentTimeMillis());
                all.add(new MessageRow(m.id, m.read ? "1" : "0", m.title, m.content, time, m.picUrl, m.picUrlLink));
            }
        }
        all.sort(Comparator.comparingLong(MessageRow::createTime).thenComparingLong(MessageRow::id).reversed());
        int from = Math.min((pageNo - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        return new PageList(new Page(pageNo, (all.size() + pageSize - 1) / pageSize), all.subList(from, to));
    }

    /** preinstallGroupId names the group by its id. */
    private static OtherData.Group group(OtherData data, Req req) throws ApiError {
        String key = req.require("preinstallGroupId");
        for (OtherData.Group g : data.groups) {
            if (String.valueOf(g.id).equals(key) && g.userId == req.user.userId) {
                return g;
            }
        }
        throw new ApiError(ApiError.PARAM_ERROR, "no such group");
    }

    /** preinstallGroupName, refused when another group of the user has it. */
    private static String newName(OtherData data, Req req) throws ApiError {
        String name = req.require("preinstallGroupName");
        for (OtherData.Group g : data.groups) {
            if (g.userId == req.user.userId && g.name.equals(name)) {
                throw new ApiError(ApiError.PARAM_ERROR, "a group with this name exists");
            }
        }
        return name;
    }

    // ---- seeding for tests

    /** Dates a message (epoch ms). */
    public static void setMessageTime(State state, long messageId, long createTime) {
        synchronized (state) {
            OtherData.of(state).messageTimes.put(messageId, createTime);
        }
    }

    /** Adds a pre-install group of the user; returns its id. */
    public static long addGroup(State state, long userId, String name) {
        synchronized (state) {
            long id = state.nextId();
            OtherData.of(state).groups.add(new OtherData.Group(id, userId, name));
            return id;
        }
    }

    /** Adds an app of [fileSize] bytes to a group; every group holds 1 GiB. */
    public static void addApp(State state, long groupId, String appName, String packageName, long fileSize) {
        synchronized (state) {
            for (OtherData.Group g : OtherData.of(state).groups) {
                if (g.id == groupId) {
                    g.apps.add(new OtherData.App(state.nextId(), appName, packageName, fileSize));
                }
            }
        }
    }
}
