package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop: products and their options, prices computed from the request, pay modes, placing
 * orders (which stay unpaid), the order list and detail, the proxy regions of a product and the
 * (unused) coupon calls. Data lives in {@link Trade}.
 */
final class TradeApi {

    private static final String T = StandInServer.API + "/trade/";

    private TradeApi() {
    }

    static void register(StandInServer server) {
        Trade t = Trade.of(server);
        server.route(T + "spu-list", true, req -> products(t, req.param("productType")));
        server.route(T + "spu-simple-list", true, req -> products(t, req.param("productType")));
        server.route(T + "spu-get", true, req -> detail(t, req));
        server.route(T + "spu-region-list", true, req -> regions(t, req));
        server.route(T + "order/payWay", true, req -> payModes(t));
        server.route(T + "order/settlement", true, req -> settle(t, json(req), t.checkouts.get(req.user.userId)));
        server.route(T + "order/gateway", true, req -> placeOrder(t, req));
        server.route(T + "order/page", true, req -> orderPage(t, req));
        server.route(T + "order/detail", true, req -> orderDetail(t, req));
        server.route(StandInServer.API + "/coupon/list", true, req -> page(List.of(), 1, 20));
        server.route(StandInServer.API + "/coupon/goods-coupon", true, req -> null);
        server.route(StandInServer.API + "/coupon/goods-coupon-list", true, req -> List.of());
    }

    static JsonObject json(Req req) throws ApiError {
        try {
            return JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.PARAM_ERROR, "a JSON body is required");
        }
    }

    static Map<String, Object> page(List<?> all, int pageNo, int pageSize) {
        int size = Math.max(pageSize, 1);
        int from = Math.min((Math.max(pageNo, 1) - 1) * size, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageTotal", (all.size() + size - 1) / size);
        page.put("quantityTotal", all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", page);
        m.put("list", all.subList(from, Math.min(from + size, all.size())));
        return m;
    }

    private static List<Map<String, Object>> products(Trade t, String productType) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Trade.Product p : t.products.values()) {
            if (productType == null || productType.isEmpty() || productType.equals(p.productType)) {
                list.add(Map.of("spuId", p.spuId, "spuName", p.spuName, "spuIcon", "",
                        "customProduct", p.customProduct));
            }
        }
        return list;
    }

    private static Trade.Product product(Trade t, long spuId) throws ApiError {
        Trade.Product p = t.products.get(spuId);
        if (p == null) {
            throw new ApiError(ApiError.PARAM_ERROR, "no such product");
        }
        return p;
    }

    private static List<Map<String, String>> options(List<String[]> pairs) {
        return pairs.stream().map(o -> Map.of("label", o[0], "value", o[1])).toList();
    }

    /** OS versions and regions are offered when buying; an upgrade offers the upgrade price (U01). */
    private static Map<String, Object> detail(Trade t, Req req) throws ApiError {
        Trade.Product p = product(t, req.requireLong("spuId"));
        String bizType = req.require("bizType");
        t.checkouts.put(req.user.userId, bizType);
        boolean subscribe = bizType.startsWith("subscribe");
        List<Map<String, Object>> skus = new ArrayList<>();
        for (Trade.Sku s : p.skus) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("skuId", s.skuId);
            m.put("skuName", s.skuName);
            m.put("skuSlogan", s.skuSlogan);
            m.put("skuDescription", s.skuName + " of " + p.spuName);
            m.put("goodsType", s.goodsType);
            m.put("purchaseType", bizType.equals("upgrade") ? s.upgradeType : "");
            m.put("maxLimit", s.maxLimit);
            m.put("purchaseQuantity", s.purchaseQuantity);
            m.put("limitedQuantity", s.limitedQuantity);
            m.put("upgradePrice", s.upgradePrice);
            m.put("salePrice", s.salePrice);
            m.put("orgPrice", s.orgPrice);
            m.put("currency", s.currency);
            skus.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("spuId", p.spuId);
        m.put("spuName", p.spuName);
        m.put("osVersionOptions", subscribe ? options(p.osVersions) : List.of());
        m.put("regionOptions", subscribe && p.productType.equals("cloud_phone") ? options(p.regions) : List.of());
        m.put("skuList", skus);
        m.put("specList", p.specs.stream().map(s -> Map.of("specName", s, "specPicUrl", "")).toList());
        return m;
    }

    private static Map<String, Object> regions(Trade t, Req req) {
        long spuId = req.longParam("spuId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Trade.Product p : t.products.values()) {
            if (p.productType.equals("proxy_ip") && (spuId == 0 || p.spuId == spuId)) {
                for (String[] r : p.regions) {
                    if (list.stream().noneMatch(x -> x.get("regionName").equals(r[0]))) {
                        list.add(Map.of("regionId", Long.parseLong(r[1]), "regionName", r[0], "proxyType", 1));
                    }
                }
            }
        }
        return page(list, 1, Math.max(list.size(), 1));
    }

    private static List<Map<String, Object>> payModes(Trade t) {
        return t.payModes.stream().map(m -> Map.<String, Object>of("payModeCode", m[0], "payModeName", m[1],
                "enablePayChannelCodes", Arrays.asList(m[2].split(",")), "default", m[3].equals("1"))).toList();
    }

    private static long unitPrice(Trade.Sku sku, String bizType) {
        return !"upgrade".equals(bizType) ? sku.salePrice : sku.upgradeType.equals("U02") ? 0 : sku.upgradePrice;
    }

    /**
     * Each line costs its SKU's unit price for the checkout the user opened last (the bizType of
     * their last product detail: an upgrade is priced as the order will be) times its count.
     */
    private static Map<String, Object> settle(Trade t, JsonObject body, String bizType) throws ApiError {
        long total = 0;
        String currency = "CNY";
        List<Map<String, Object>> items = new ArrayList<>();
        for (JsonElement e : body.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            Trade.Sku sku = t.sku(item.get("skuId").getAsLong());
            int count = item.get("count").getAsInt();
            if (sku == null || count < 1) {
                throw new ApiError(ApiError.PARAM_ERROR, "no such SKU or no count");
            }
            currency = sku.currency;
            long price = unitPrice(sku, bizType);
            total += price * count;
            items.add(Map.of("skuId", sku.skuId, "count", count, "price", price, "currency", sku.currency));
        }
        return Map.of("price", Map.of("currency", currency, "payPrice", total, "totalPrice", total), "items", items);
    }

    /**
     * An unpaid order for the first line; priceDiff 1 when the client's price is not the
     * server's. The pay content is what the channel's SDK takes, and never pays by itself.
     */
    private static Map<String, Object> placeOrder(Trade t, Req req) throws ApiError {
        JsonObject body = json(req);
        String channel = body.get("payChannelCode").getAsString();
        String bizType = body.get("bizType").getAsString();
        JsonArray items = body.getAsJsonArray("items");
        if (items == null || items.isEmpty()) {
            throw new ApiError(ApiError.PARAM_ERROR, "no items");
        }
        JsonObject item = items.get(0).getAsJsonObject();
        Trade.Sku sku = t.sku(item.get("skuId").getAsLong());
        if (sku == null) {
            throw new ApiError(ApiError.PARAM_ERROR, "no such SKU");
        }
        Trade.Order o = new Trade.Order();
        o.orderId = t.newOrderId();
        o.orderNo = "SO" + o.orderId;
        o.userId = req.user.userId;
        o.createTime = System.currentTimeMillis();
        o.bizType = bizType;
        o.sku = sku;
        o.product = t.productOf(sku);
        o.count = item.get("count").getAsInt();
        o.payChannelCode = channel;
        o.osVersion = str(item, "osVersion");
        String region = str(item, "regionProxyConfigId").isEmpty() ? str(item, "regionId") : str(item, "regionProxyConfigId");
        for (String[] r : o.product.regions) {
            if (r[1].equals(region)) {
                o.regionName = r[0];
            }
        }
        o.instanceIds = longs(item, "instanceIds");
        o.proxyIpIds = longs(item, "proxyIpIds");
        o.payPrice = unitPrice(sku, bizType) * o.count;
        t.orders.put(o.orderId, o);
        String content = switch (channel) {
            case "wx_app" -> "{\"partnerId\":\"1\",\"prepayId\":\"" + o.orderNo
                    + "\",\"nonceStr\":\"n\",\"timeStamp\":\"0\",\"packageValue\":\"Sign=WXPay\",\"sign\":\"-\"}";
            case "payermax" -> req.baseUrl + "/standin-checkout/" + o.orderNo;
            default -> "app_id=standin&out_trade_no=" + o.orderNo + "&total_amount=" + o.payPrice;
        };
        return Map.of("orderId", o.orderId, "payChannelCode", channel, "payContent", content,
                "priceDiff", body.get("payPrice").getAsLong() == o.payPrice ? 0 : 1);
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static List<Long> longs(JsonObject o, String name) {
        List<Long> list = new ArrayList<>();
        if (o.has(name) && o.get(name).isJsonArray()) {
            o.getAsJsonArray(name).forEach(e -> list.add(e.getAsLong()));
        }
        return list;
    }

    private static String label(Trade.Order o) {
        return o.paid ? "Paid" : "Unpaid";
    }

    /** Newest first; productTypes and ordType (subscribe|renewal) filter, keyword matches number or SKU. */
    private static Map<String, Object> orderPage(Trade t, Req req) {
        List<String> types = Arrays.asList(req.param("productTypes") == null ? new String[0]
                : req.param("productTypes").split(","));
        String ordType = req.param("ordType") == null ? "" : req.param("ordType");
        String keyword = req.param("keyword") == null ? "" : req.param("keyword");
        List<Map<String, Object>> list = new ArrayList<>();
        List<Trade.Order> all = new ArrayList<>(t.orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Trade.Order o = all.get(i);
            if (o.userId != req.user.userId || (!types.isEmpty() && !types.contains(o.product.productType))
                    || !o.bizType.startsWith(ordType)
                    || !(o.orderNo.contains(keyword) || o.sku.skuName.contains(keyword))) {
                continue;
            }
            list.add(Map.of("orderId", o.orderId, "createTime", o.createTime, "skuName", o.sku.skuName,
                    "orderStatusLabel", label(o), "bizType", o.bizType, "currency", o.sku.currency,
                    "payPrice", o.payPrice));
        }
        return page(list, (int) Math.max(req.longParam("pageNo"), 1), (int) Math.max(req.longParam("pageSize"), 1));
    }

    /** A paid cloud-phone order lists its instances (new ones for a purchase), a proxy order its IPs. */
    private static Map<String, Object> orderDetail(Trade t, Req req) throws ApiError {
        Trade.Order o = t.orders.get(req.requireLong("orderId"));
        if (o == null || o.userId != req.user.userId) {
            throw new ApiError(ApiError.PARAM_ERROR, "no such order");
        }
        boolean proxy = o.product.productType.equals("proxy_ip");
        List<Map<String, Object>> instances = new ArrayList<>();
        List<Map<String, Object>> proxyIps = new ArrayList<>();
        if (o.paid) {
            for (int i = 0; i < o.count; i++) {
                long id = i < o.instanceIds.size() ? o.instanceIds.get(i) : o.orderId * 100 + i;
                if (proxy) {
                    proxyIps.add(Map.of("proxyIpId", id, "host", "10.0." + (id % 250) + "." + (i + 1), "port", 1080,
                            "protocol", "socks5", "country", o.regionName));
                } else {
                    instances.add(Map.of("instanceId", id, "spuId", o.product.spuId, "instanceCode", "CP" + id,
                            "instanceName", "Phone " + id, "osVersion", o.osVersion));
                }
            }
        }
        Map<String, Object> item = Map.of("instances", instances, "proxyIps", proxyIps,
                "allocatedInstanceCount", proxy ? proxyIps.size() : instances.size(), "totalInstanceCount", o.count);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.orderId);
        m.put("orderStatusLabel", label(o));
        m.put("orderNo", o.orderNo);
        m.put("createTime", o.createTime);
        m.put("bizType", o.bizType);
        m.put("skuName", o.sku.skuName);
        m.put("currency", o.sku.currency);
        m.put("payPrice", o.payPrice);
        m.put("productType", o.product.productType);
        m.put("ipTypeLabel", proxy ? "Static" : "");
        m.put("spuName", o.product.spuName);
        m.put("payModeName", t.payModes.stream().filter(p -> o.payChannelCode.startsWith(p[2]))
                .map(p -> p[1]).findFirst().orElse(o.payChannelCode));
        m.put("osVersion", o.osVersion);
        m.put("country", proxy ? o.regionName : "");
        m.put("regionName", o.regionName);
        m.put("payStatus", o.paid);
        m.put("items", List.of(item));
        return m;
    }
}
