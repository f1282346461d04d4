package standin;

/** The event report (form, or multipart with a file), served on the report host. */
final class ReportApi {

    private ReportApi() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route("/cpBurialPoint/burial/point/report", false, req -> {
            String event = req.require("event");
            Req.FilePart file = req.files.isEmpty() ? null : req.files.values().iterator().next();
            state.events.add(new State.ReportEvent(req.user == null ? 0 : req.user.userId, req.param("appId"),
                    req.param("uploadType"), event, req.param("msg"),
                    file == null ? null : file.fileName(), file == null ? null : file.bytes()));
            return null;
        });
    }
}
