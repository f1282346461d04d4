package standin;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;

/** Chunked file upload to a cloud phone: init, chunks, cancel. */
final class UploadApi {

    /** Not a client path: file-upload-init answers it as uploadUrl, which the client posts chunks to. */
    static final String CHUNK = StandInServer.API + "/instance/file-upload-chunk";

    record InitData(long fileRecordId, String uploadUrl, int chunkSize, ArrayList<Integer> uploadedChunks,
                    boolean finished) {
    }

    record ChunkData(long fileRecordId, int currentChunkNumber, int uploadedChunks, boolean finished) {
    }

    private UploadApi() {
    }

    static void register(StandInServer server) {
        State state = server.state();
        server.route(StandInServer.API + "/instance/file-upload-init", true, req -> init(state, req));
        server.route(CHUNK, true, req -> chunk(state, req));
        server.route(StandInServer.API + "/instance/file-upload-cancel", true, req -> {
            State.Upload upload = own(state, req, req.requireLong("fileRecordId"));
            upload.status = "cancelled";
            upload.chunks.clear();
            return null;
        });
    }

    /**
     * Starts an upload, or resumes the unfinished one of the same user, instance and fingerPrint
     * (uploadedChunks lists the chunks already held). A file this user has already uploaded in
     * full is not sent again: the answer is finished at once. An upload to no phone (instanceId 0, a
     * pre-install group's) names no uploadUrl, so the client posts to the group's address, and is
     * always sent.
     */
    private static InitData init(State state, Req req) throws ApiError {
        long userId = req.user.userId;
        long instanceId = req.requireLong("instanceId");
        String fingerPrint = req.require("fingerPrint");
        String uploadUrl = instanceId == 0 ? "" : req.baseUrl + CHUNK;
        byte[] known = null;
        for (State.Upload upload : state.uploads.values()) {
            if (upload.userId != userId || !upload.fingerPrint.equals(fingerPrint)) {
                continue;
            }
            if (upload.instanceId == instanceId && "uploading".equals(upload.status)) {
                return new InitData(upload.fileRecordId, uploadUrl, state.chunkSize,
                        new ArrayList<>(upload.chunks.keySet()), false);
            }
            if ("finished".equals(upload.status) && instanceId != 0) {
                known = upload.data;
            }
        }
        State.Upload upload = new State.Upload(state.nextId(), userId, instanceId, req.require("fileName"),
                fingerPrint, (int) req.longParam("automaticInstall"), req.requireLong("fileSize"));
        state.uploads.put(upload.fileRecordId, upload);
        if (known != null) {
            upload.data = known;
            upload.status = "finished";
            upload.endTime = System.currentTimeMillis();
        }
        return new InitData(upload.fileRecordId, uploadUrl, state.chunkSize, new ArrayList<>(), known != null);
    }

    /**
     * Stores chunk currentChunkNumber (1..totalChunks). With the last one the file is put
     * together and checked: its MD5 must be the fingerPrint (when that is an MD5) and its size
     * the announced fileSize; a file that fails is dropped.
     */
    static ChunkData chunk(State state, Req req) throws ApiError {
        State.Upload upload = own(state, req, req.requireLong("fileRecordId"));
        if (!"uploading".equals(upload.status)) {
            throw new ApiError(ApiError.UPLOAD_CANCELLED, "upload is " + upload.status);
        }
        if (!upload.fingerPrint.equals(req.require("fingerPrint"))) {
            throw new ApiError(ApiError.PARAM_ERROR, "fingerPrint does not match the upload");
        }
        int number = (int) req.requireLong("currentChunkNumber");
        int total = (int) req.requireLong("totalChunks");
        if (total < 1 || number < 1 || number > total || req.files.isEmpty()
                || (upload.totalChunks != 0 && upload.totalChunks != total)) {
            throw new ApiError(ApiError.PARAM_ERROR, "bad chunk " + number + " of " + total);
        }
        upload.totalChunks = total;
        upload.chunks.put(number, req.files.values().iterator().next().bytes());
        if (upload.chunks.size() < total) {
            return new ChunkData(upload.fileRecordId, number, upload.chunks.size(), false);
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        upload.chunks.values().forEach(all::writeBytes);
        byte[] data = all.toByteArray();
        upload.chunks.clear();
        upload.endTime = System.currentTimeMillis();
        if (data.length != upload.fileSize || !matchesFingerPrint(data, upload.fingerPrint)) {
            upload.status = "failed";
            throw new ApiError(ApiError.UPLOAD_VERIFY_FAILED, "the uploaded file does not match its size or fingerPrint");
        }
        upload.data = data;
        upload.status = "finished";
        return new ChunkData(upload.fileRecordId, number, total, true);
    }

    private static boolean matchesFingerPrint(byte[] data, String fingerPrint) {
        if (!fingerPrint.matches("[0-9a-fA-F]{32}")) {
            return true;
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
            return Arrays.equals(md5, HexFormat.of().parseHex(fingerPrint.toLowerCase()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static State.Upload own(State state, Req req, long fileRecordId) throws ApiError {
        State.Upload upload = state.uploads.get(fileRecordId);
        if (upload == null || upload.userId != req.user.userId) {
            throw new ApiError(ApiError.RECORD_NOT_FOUND, "no such upload: " + fileRecordId);
        }
        return upload;
    }
}
