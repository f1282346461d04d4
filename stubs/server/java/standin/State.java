package standin;

import com.google.gson.JsonElement;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Everything the stand-in knows, in memory. The server handles one request at a time while
 * holding this object's lock; the public methods (seeding and inspection for tests) take the same
 * lock. Handlers of the same package use the fields directly.
 */
public final class State {

    public static final class User {
        public final long userId;
        public String password;
        public String acctNo;
        public String phoneNumber;
        public String mail;
        public String nickname;
        public String profilePhoto = "";
        public String memberCode;
        public String pushToken;

        User(long userId) {
            this.userId = userId;
        }
    }

    static final class Session {
        final long userId;
        final String token;
        final String refreshToken;
        long expiresAt;

        Session(long userId, String token, String refreshToken, long expiresAt) {
            this.userId = userId;
            this.token = token;
            this.refreshToken = refreshToken;
            this.expiresAt = expiresAt;
        }
    }

    record Version(int versionCode, String versionName, String versionDesc, String updateUrl, int minVersionCode) {
    }

    record PicInfo(long id, String imgUrl, int maxTimePerDay, String interactType, String jumpLink, String jumpPage) {
    }

    static final class Message {
        final long id;
        final long userId;
        final String title;
        final String content;
        final boolean forcePop;
        final String picUrl;
        final String picUrlLink;
        boolean read;

        Message(long id, long userId, String title, String content, boolean forcePop, String picUrl, String picUrlLink) {
            this.id = id;
            this.userId = userId;
            this.title = title;
            this.content = content;
            this.forcePop = forcePop;
            this.picUrl = picUrl;
            this.picUrlLink = picUrlLink;
        }
    }

    record ProxyIp(long userId, String ip, long expTime) {
    }

    /** A verification code sent to an account (phone number or mail) for a scene. */
    static final class SentCode {
        final String code;
        final String scene;
        final long expiresAt;
        int wrongTries;

        SentCode(String code, String scene, long expiresAt) {
            this.code = code;
            this.scene = scene;
            this.expiresAt = expiresAt;
        }
    }

    /** One received event report. */
    public record ReportEvent(long userId, String appId, String uploadType, String event, String msg,
                              String fileName, byte[] file) {
    }

    /** One file upload: chunks arrive by number; data is set once all of them are checked. */
    public static final class Upload {
        public final long fileRecordId;
        public final long userId;
        public final long instanceId;
        public final String fileName;
        public final String fingerPrint;
        public final int automaticInstall;
        public final long fileSize;
        final TreeMap<Integer, byte[]> chunks = new TreeMap<>();
        int totalChunks;
        public String status = "uploading";
        public byte[] data;
        /** When the upload finished or failed (millis), 0 before. */
        public long endTime;

        Upload(long fileRecordId, long userId, long instanceId, String fileName, String fingerPrint,
               int automaticInstall, long fileSize) {
            this.fileRecordId = fileRecordId;
            this.userId = userId;
            this.instanceId = instanceId;
            this.fileName = fileName;
            this.fingerPrint = fingerPrint;
            this.automaticInstall = automaticInstall;
            this.fileSize = fileSize;
        }
    }

    final SecureRandom random = new SecureRandom();
    private final KeyPair keyPair;
    private String salt = "local-dev-salt";
    private String pathPrefix = "";
    long tokenTtlMillis = 2 * 60 * 60 * 1000L;
    int captchaAfterFailures = 3;
    int chunkSize = 1024 * 1024;
    long proxyRemindWindowMillis = 3 * 24 * 60 * 60 * 1000L;

    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Session> sessionsByToken = new HashMap<>();
    final Map<String, Session> sessionsByRefresh = new HashMap<>();
    final Map<String, Integer> loginFailures = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();
    final Map<String, String> systemConf = new LinkedHashMap<>();
    final List<String[]> dictItems = new ArrayList<>();
    final Map<String, String> bizConfigFields = new HashMap<>();
    final Map<String, JsonElement> bizConfigs = new HashMap<>();
    JsonElement streamingCodec;
    Version latestVersion;
    final Map<String, List<PicInfo>> adverts = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final List<ProxyIp> proxyIps = new ArrayList<>();
    final List<ReportEvent> events = new ArrayList<>();
    final Map<Long, Upload> uploads = new LinkedHashMap<>();
    /** The code that verifies next, per account; removed once used. */
    final Map<String, SentCode> sentCodes = new HashMap<>();
    /** The last code sent per account, kept for tests. */
    final Map<String, String> lastCodes = new HashMap<>();
    /** userId|accountType -> until when the bound account of that type counts as verified (scene 6). */
    final Map<String, Long> verifiedOldAccounts = new HashMap<>();
    long codeTtlMillis = 10 * 60 * 1000L;
    boolean codeSendNeedsCaptcha = true;
    final Map<String, byte[]> files = new HashMap<>();
    private long nextId = 10001;

    State() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    long nextId() {
        return nextId++;
    }

    String newToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    PrivateKey privateKey() {
        return keyPair.getPrivate();
    }

    // ---- keys and signing

    /** The RSA public key (X.509, Base64) for the app's AppBuildConfig.RSA_PUBLIC_KEY. */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    /** The signature key; the app's AppBuildConfig.HTTP_SALT must be the same. */
    public synchronized String salt() {
        return salt;
    }

    public synchronized void setSalt(String salt) {
        this.salt = salt;
    }

    /**
     * Serves every path under a gateway prefix (e.g. "gateway/v1": /gateway/v1/saas-api/...), as
     * a backend behind the app's AppBuildConfig.BASE_PATH_PREFIX; paths without it are unknown.
     * Empty (the default) serves them at the root.
     */
    public synchronized void setPathPrefix(String prefix) {
        String trimmed = prefix == null ? "" : prefix.replaceAll("^/+|/+$", "");
        pathPrefix = trimmed.isEmpty() ? "" : "/" + trimmed;
    }

    synchronized String pathPrefix() {
        return pathPrefix;
    }

    // ---- accounts and sessions

    /**
     * Adds an account that can sign in with loginType ACCOUNT_PASSWORD. The account name is also
     * its phone number when it is all digits, its mail when it contains "@".
     */
    public synchronized User addAccount(String account, String password) {
        User user = new User(nextId());
        user.acctNo = account;
        user.password = password;
        user.phoneNumber = account.matches("\\d+") ? account : "";
        user.mail = account.contains("@") ? account : "";
        user.nickname = "";
        user.memberCode = String.valueOf(user.userId);
        users.put(user.userId, user);
        return user;
    }

    synchronized User findAccount(String account) {
        for (User user : users.values()) {
            if (account.equals(user.acctNo) || account.equals(user.phoneNumber) || account.equals(user.mail)) {
                return user;
            }
        }
        return null;
    }

    synchronized Session issueSession(long userId) {
        Session session = new Session(userId, newToken(), newToken(), System.currentTimeMillis() + tokenTtlMillis);
        sessionsByToken.put(session.token, session);
        sessionsByRefresh.put(session.refreshToken, session);
        return session;
    }

    /** The user the token belongs to while it is valid, else null. */
    public synchronized User userForToken(String token) {
        Session session = token == null ? null : sessionsByToken.get(token);
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            return null;
        }
        return users.get(session.userId);
    }

    /** Makes a token expire now (its refresh token stays usable). */
    public synchronized void expireToken(String token) {
        Session session = sessionsByToken.get(token);
        if (session != null) {
            session.expiresAt = 0;
        }
    }

    /** Removes an account with its sessions; it can no longer sign in. */
    synchronized void deleteUser(long userId) {
        users.remove(userId);
        sessionsByToken.values().removeIf(session -> session.userId == userId);
        sessionsByRefresh.values().removeIf(session -> session.userId == userId);
    }

    /** The last verification code sent to an account (phone number or mail), or null. */
    public synchronized String lastCode(String account) {
        return lastCodes.get(account);
    }

    /**
     * Whether sending a verification code needs the image captcha last issued to the client
     * (types SMS or MAIL); on by default. A captcha that is given is always checked.
     */
    public synchronized void setCodeSendNeedsCaptcha(boolean needed) {
        codeSendNeedsCaptcha = needed;
    }

    /** The account with this id, or null (e.g. after it was deleted). */
    public synchronized User user(long userId) {
        return users.get(userId);
    }

    /** How many wrong passwords for one account make login ask for an image captcha. */
    public synchronized void setCaptchaAfterFailures(int count) {
        captchaAfterFailures = count;
    }

    /** The image captcha last issued to a client (cuid) for a type (SIGN_IN, SMS, MAIL), or null. */
    public synchronized String captchaCode(String cuid, String type) {
        return captchas.get(cuid + "|" + type);
    }

    // ---- configuration

    public synchronized void putSystemConf(String key, String value) {
        systemConf.put(key, value);
    }

    public synchronized void addDictItem(String dictType, String label, String value) {
        dictItems.add(new String[] {dictType, label, value});
    }

    /**
     * Sets the section answered for a configType of tenant-biz-config, under the given field of
     * the answer (a field of ConfigOperationBean, e.g. "shareConfig").
     */
    public synchronized void putBizConfig(String configType, String field, JsonElement section) {
        bizConfigFields.put(configType, field);
        bizConfigs.put(configType, section);
    }

    public synchronized void setStreamingCodec(JsonElement codec) {
        streamingCodec = codec;
    }

    /**
     * Sets the newest client version. Clients below minVersionCode must update. An updateUrl
     * starting with "/" is answered with the server's base URL in front (see putFile).
     */
    public synchronized void setLatestVersion(int versionCode, String versionName, String versionDesc,
                                              String updateUrl, int minVersionCode) {
        latestVersion = new Version(versionCode, versionName, versionDesc, updateUrl, minVersionCode);
    }

    /** Adds a picture advert at a show position (e.g. "bootScreen", "homePage"); returns its id. */
    public synchronized long addAdvert(String showPosition, String imgUrl, int maxTimePerDay, String interactType,
                                       String jumpLink, String jumpPage) {
        long id = nextId();
        adverts.computeIfAbsent(showPosition, k -> new ArrayList<>())
                .add(new PicInfo(id, imgUrl, maxTimePerDay, interactType, jumpLink, jumpPage));
        return id;
    }

    /** Serves bytes at /standin-files/{name}; returns that path. */
    public synchronized String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return ConfigApi.FILES + name;
    }

    // ---- messages and reminders

    /** Adds a message for a user; a forcePop one is shown as a USER_MSG reminder until read. */
    public synchronized long addMessage(long userId, String title, String content, boolean forcePop,
                                        String picUrl, String picUrlLink) {
        Message message = new Message(nextId(), userId, title, content, forcePop, picUrl, picUrlLink);
        messages.add(message);
        return message.id;
    }

    public synchronized boolean isMessageRead(long messageId) {
        for (Message message : messages) {
            if (message.id == messageId) {
                return message.read;
            }
        }
        return false;
    }

    /** Adds a proxy IP of a user; one expiring within 3 days is a CHECK_PROXY_IP_EXPIRED reminder. */
    public synchronized void addProxyIp(long userId, String ip, long expTimeMillis) {
        proxyIps.add(new ProxyIp(userId, ip, expTimeMillis));
    }

    // ---- inspection

    public synchronized List<ReportEvent> events() {
        return new ArrayList<>(events);
    }

    public synchronized String pushToken(long userId) {
        User user = users.get(userId);
        return user == null ? null : user.pushToken;
    }

    public synchronized Upload upload(long fileRecordId) {
        return uploads.get(fileRecordId);
    }
}
