package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the shop side of the stand-in keeps in memory, per server: the catalogue (products with
 * their SKUs, OS versions, regions and attributes), the pay modes, the orders and the redeem codes
 * with their history. A server starts with a small catalogue; tests add to it or change it.
 * Orders are never paid by the server: only {@link #markPaid} (test code) pays one.
 */
public final class Trade {

    private static final Map<StandInServer, Trade> BY_SERVER = new WeakHashMap<>();

    public static final class Sku {
        public long skuId;
        public String skuName;
        public long salePrice;
        public long orgPrice;
        public long upgradePrice;
        /** purchaseType offered for an upgrade: U01 pays upgradePrice, U02 only moves the expiry. */
        public String upgradeType = "U01";
        public String currency = "CNY";
        public String goodsType = "";
        public int maxLimit = 500;
        public int purchaseQuantity;
        public int limitedQuantity;
        public String skuSlogan = "";

        Sku(long skuId, String skuName, long salePrice, long orgPrice) {
            this.skuId = skuId;
            this.skuName = skuName;
            this.salePrice = salePrice;
            this.orgPrice = orgPrice;
            this.upgradePrice = salePrice / 2;
        }
    }

    public static final class Product {
        public long spuId;
        public String spuName;
        public String productType;
        public int customProduct;
        public final List<Sku> skus = new ArrayList<>();
        public final List<String[]> osVersions = new ArrayList<>();
        public final List<String[]> regions = new ArrayList<>();
        public final List<String> specs = new ArrayList<>();

        Product(long spuId, String spuName, String productType, int customProduct) {
            this.spuId = spuId;
            this.spuName = spuName;
            this.productType = productType;
            this.customProduct = customProduct;
        }
    }

    public static final class Order {
        public long orderId;
        public String orderNo;
        public long userId;
        public long createTime;
        public String bizType;
        public Product product;
        public Sku sku;
        public int count;
        public long payPrice;
        public String payChannelCode;
        public String osVersion = "";
        public String regionName = "";
        public List<Long> instanceIds = new ArrayList<>();
        public List<Long> proxyIpIds = new ArrayList<>();
        public boolean paid;
    }

    public static final class Code {
        public String code;
        /** "0" a new cloud phone, "1" a renewal. */
        public String redeemType;
        public long durationMillis;
        public String spuName;
        public boolean used;
    }

    /** A redeemed code; redeemDuration in seconds, as the app reads it. */
    public record Record(long userId, String redeemCode, String redeemType, long redeemDuration, String instanceName,
                         String spuName, String osVersion, long redeemTime) {
    }

    public final Map<Long, Product> products = new LinkedHashMap<>();
    /** {payModeCode, payModeName, enabled channel codes (comma-separated), "1" if default}. */
    public final List<String[]> payModes = new ArrayList<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final Map<String, Code> codes = new LinkedHashMap<>();
    public final List<Record> records = new ArrayList<>();
    /** The bizType of the product detail each user opened last: the checkout that settlement prices. */
    public final Map<Long, String> checkouts = new LinkedHashMap<>();
    /** Instance names by id, for redeem records; the device area owns instances. */
    public final Map<Long, String> instanceNames = new LinkedHashMap<>();
    private long nextOrderId = 5000;

    private Trade() {
        Product phone = addProduct(101, "Standard phone", "cloud_phone", 0);
        phone.skus.add(new Sku(1001, "1 day", 500, 800));
        phone.skus.add(new Sku(1002, "30 days", 9900, 9900));
        phone.osVersions.add(new String[]{"Android 10", "10"});
        phone.osVersions.add(new String[]{"Android 12", "12"});
        phone.regions.add(new String[]{"Hong Kong", "hk"});
        phone.regions.add(new String[]{"Singapore", "sg"});
        phone.specs.add("8-core CPU");
        phone.specs.add("4 GB memory");
        Product custom = addProduct(102, "Custom phone", "cloud_phone", 1);
        custom.skus.add(new Sku(1003, "7 days", 3000, 3000));
        custom.regions.add(new String[]{"Hong Kong", "hk"});
        Product proxy = addProduct(201, "Static IP", "proxy_ip", 0);
        proxy.skus.add(new Sku(2001, "30 days", 2000, 2000));
        proxy.regions.add(new String[]{"United States", "1"});
        proxy.regions.add(new String[]{"Japan", "2"});
        payModes.add(new String[]{"alipay", "Alipay", "alipay_app", "1"});
        payModes.add(new String[]{"wxpay", "WeChat Pay", "wx_app", "0"});
    }

    /** The shop data of [server]. */
    public static synchronized Trade of(StandInServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new Trade());
    }

    public Product addProduct(long spuId, String spuName, String productType, int customProduct) {
        Product p = new Product(spuId, spuName, productType, customProduct);
        products.put(spuId, p);
        return p;
    }

    public Sku addSku(long spuId, long skuId, String skuName, long salePrice, long orgPrice) {
        Sku sku = new Sku(skuId, skuName, salePrice, orgPrice);
        products.get(spuId).skus.add(sku);
        return sku;
    }

    public Code addCode(String code, String redeemType, long durationMillis, String spuName) {
        Code c = new Code();
        c.code = code;
        c.redeemType = redeemType;
        c.durationMillis = durationMillis;
        c.spuName = spuName;
        codes.put(code, c);
        return c;
    }

    /** Test code only: the order is paid (the server itself never pays one). */
    public synchronized void markPaid(long orderId) {
        orders.get(orderId).paid = true;
    }

    public Order lastOrder() {
        Order last = null;
        for (Order o : orders.values()) {
            last = o;
        }
        return last;
    }

    /**
     * Signs [account] in on [server] (creating it with a password when new) and answers
     * {userId, token, refreshToken}, for tests that start signed in.
     */
    public static String[] signIn(StandInServer server, String account) {
        State state = server.state();
        synchronized (state) {
            State.User user = state.addAccount(account, "password1");
            State.Session session = state.issueSession(user.userId);
            return new String[]{String.valueOf(user.userId), session.token, session.refreshToken};
        }
    }

    synchronized long newOrderId() {
        return ++nextOrderId;
    }

    Sku sku(long skuId) {
        for (Product p : products.values()) {
            for (Sku s : p.skus) {
                if (s.skuId == skuId) {
                    return s;
                }
            }
        }
        return null;
    }

    Product productOf(Sku sku) {
        for (Product p : products.values()) {
            if (p.skus.contains(sku)) {
                return p;
            }
        }
        return null;
    }
}
