package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** The records of cloud phones the user transferred to other accounts. */
public final class TransferApi {

    private static final Map<StandInServer, TransferApi> ALL = new WeakHashMap<>();

    /** One transfer; leftControlTime and transferTime in milliseconds, transferResult 1 done, 0 failed. */
    public record Transfer(String receiveAccount, String receiveNickName, String insCode, String productName,
                           String leftControlTime, String transferTime, int transferResult) {
    }

    private final Map<Long, List<Transfer>> byUser = new java.util.HashMap<>();

    private TransferApi() {
    }

    public static TransferApi of(StandInServer server) {
        synchronized (ALL) {
            return ALL.get(server);
        }
    }

    static void register(StandInServer server) {
        TransferApi api = new TransferApi();
        synchronized (ALL) {
            ALL.put(server, api);
        }
        server.route(StandInServer.API + "/instance/transfer-history-page", true, req -> {
            synchronized (api) {
                List<Transfer> list = new ArrayList<>(api.byUser.getOrDefault(req.user.userId, List.of()));
                java.util.Collections.reverse(list);
                return SharingApi.page(req, list);
            }
        });
    }

    /** Records a transfer made by the user (newest listed first). */
    public synchronized void addTransfer(long userId, Transfer transfer) {
        byUser.computeIfAbsent(userId, k -> new ArrayList<>()).add(transfer);
    }
}
