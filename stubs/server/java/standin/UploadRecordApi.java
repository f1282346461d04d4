package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The history of the user's uploads (those of UploadApi): its pages and deleting records. */
final class UploadRecordApi {

    private UploadRecordApi() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(StandInServer.API + "/instance/file-upload-record-page", true, req -> {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (state) {
                for (State.Upload u : state.uploads.values()) {
                    if (u.userId == req.user.userId && !"cancelled".equals(u.status)) {
                        list.add(0, json(server, u));
                    }
                }
            }
            return SharingApi.page(req, list);
        });
        server.route(StandInServer.API + "/instance/file-upload-delete", true, req -> {
            synchronized (state) {
                String id = req.param("fileRecordId");
                state.uploads.values().removeIf(u -> u.userId == req.user.userId
                        && (id == null || u.fileRecordId == Long.parseLong(id)));
            }
            return null;
        });
    }

    private static Map<String, Object> json(StandInServer server, State.Upload u) {
        DeviceApi.Instance phone = DeviceApi.devices(server).instance(u.instanceId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fileRecordId", u.fileRecordId);
        m.put("fileName", u.fileName);
        m.put("appIconFile", null);
        m.put("uploadEndTime", u.endTime);
        m.put("instanceName", phone == null ? "" : phone.instanceName);
        m.put("instanceCode", phone == null ? "" : phone.instanceCode);
        m.put("uploadStatus", u.status);
        return m;
    }
}
