package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Redeem codes: exchanging codes for new phones (redeemType "0") or for renewals of instances
 * (redeemType "1", codes paired with instanceIds by position), the user's history and clearing it.
 * Codes are seeded with {@link Trade#addCode}; each works once, for its own type.
 */
final class RedeemApi {

    private static final String A = StandInServer.API + "/asset/";

    private RedeemApi() {
    }

    static void register(StandInServer server) {
        Trade t = Trade.of(server);
        server.route(A + "redeem-exchange", true, req -> exchange(t, DeviceApi.devices(server), req));
        server.route(A + "redeem-history", true, req -> history(t, req));
        server.route(A + "redeem-clean-history", true, req -> {
            t.records.removeIf(r -> r.userId() == req.user.userId);
            return null;
        });
    }

    private static Map<String, Object> exchange(Trade t, DeviceApi devices, Req req) throws ApiError {
        String type = req.require("redeemType");
        String[] ids = req.param("instanceIds") == null || req.param("instanceIds").isEmpty() ? new String[0]
                : req.param("instanceIds").split(",");
        String os = req.param("osVersion") == null ? "" : req.param("osVersion");
        List<Map<String, String>> success = new ArrayList<>();
        Map<String, List<String>> fails = new LinkedHashMap<>();
        String[] codes = req.require("redeemCodes").split(",");
        for (int i = 0; i < codes.length; i++) {
            String code = codes[i].trim();
            Trade.Code c = t.codes.get(code);
            String reason = c == null ? "Code does not exist" : c.used ? "Code already used"
                    : !c.redeemType.equals(type) ? "Code is for another use"
                    : type.equals("1") && i >= ids.length ? "No cloud phone for this code" : null;
            if (reason != null) {
                fails.computeIfAbsent(reason, k -> new ArrayList<>()).add(code);
                continue;
            }
            c.used = true;
            DeviceApi.Instance phone = type.equals("1") ? devices.instance(Long.parseLong(ids[i].trim())) : null;
            if (phone != null) {
                phone.expTime += c.durationMillis;
            }
            String instanceName = type.equals("1") ? t.instanceNames.getOrDefault(Long.parseLong(ids[i].trim()),
                    "Phone " + ids[i].trim()) : "New phone";
            t.records.add(new Trade.Record(req.user.userId, code, type, c.durationMillis / 1000, instanceName, c.spuName, os,
                    System.currentTimeMillis()));
            success.add(Map.of("redeemCode", code));
        }
        List<Map<String, Object>> failList = new ArrayList<>();
        fails.forEach((reason, list) -> failList.add(Map.of("failReason", reason, "redeemCodeList", list)));
        return Map.of("successList", success, "failList", failList);
    }

    /** Newest first; redeemCode is a keyword. */
    private static Map<String, Object> history(Trade t, Req req) {
        String keyword = req.param("redeemCode") == null ? "" : req.param("redeemCode");
        List<Trade.Record> list = new ArrayList<>();
        for (int i = t.records.size() - 1; i >= 0; i--) {
            Trade.Record r = t.records.get(i);
            if (r.userId() == req.user.userId && r.redeemCode().contains(keyword)) {
                list.add(r);
            }
        }
        return TradeApi.page(list, (int) Math.max(req.longParam("pageNo"), 1),
                (int) Math.max(req.longParam("pageSize"), 1));
    }
}
