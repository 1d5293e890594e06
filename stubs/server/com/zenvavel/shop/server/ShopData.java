// Stand-in for the shop's remote server: its in-memory state (members, catalogue, regions, carts,
// orders, wallets) and the seed it starts with. Nothing here is persisted.
package com.zenvavel.shop.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the mutable shop records that ShopService reads and changes: members with their addresses,
 * cards, cart lines and money records, plus products, regions, orders, pending card bindings and
 * envelopes, with counters that hand out ids. An order copies the product fields through lineOf
 * and the address fields at creation, so later edits to a product or address leave it unchanged;
 * its totals are summed from its lines on each call. Amounts use scale 2 with HALF_UP. seed
 * numbers products 1 to 11 in call order, builds a three-level region tree linked by parent ids,
 * and gives the demo member an inviter, balances, records, cart lines and four orders in different
 * states.
 */
class ShopData {

    static final int TYPE_A = 1183;
    static final int TYPE_B = 1184;

    static final String UNPAID = "待付款";
    static final String PAID = "已支付";
    static final String SHIPPED = "待收货";
    static final String DONE = "已完成";
    static final String CANCELLED = "已取消";
    static final String REFUNDED = "已退款";

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ORDER_NO = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    static class Member {
        int id;
        String phone;
        String password;
        String name;
        String headImage = ""; // path under the server, "" for none
        String token;
        int inviteNum;
        int inviterId;
        BigDecimal withdrawalMoney = money("0");
        BigDecimal fenRunMoney = money("0");
        BigDecimal refundMoney = money("0");
        BigDecimal cargoMoney = money("0");
        final List<Address> addresses = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        final List<CartLine> cart = new ArrayList<>();
        final List<Record> records = new ArrayList<>();
        int uploads;
    }

    static class Product {
        int id;
        int typeId;
        String name;
        String specifications;
        BigDecimal price;
        BigDecimal logisticsFee;
        int salesVolume;
        int stock;

        String image() {
            return "img/goods_" + id + ".png";
        }
    }

    static class Region {
        final String id;
        final String name;
        final String parentId;
        final int level;

        Region(String id, String name, String parentId, int level) {
            this.id = id;
            this.name = name;
            this.parentId = parentId;
            this.level = level;
        }
    }

    static class Address {
        int id;
        String name;
        String phone;
        String province;
        String city;
        String district;
        String address;
        boolean isDefault;
    }

    static class Card {
        int id;
        String realName;
        String cardNumber;
        String bankPhone;
        String bankType;
        String bankColor;
        String bankCode;
    }

    static class PendingCard {
        String orderNo;
        int memberId;
        String realName;
        String cardNumber;
        String bankPhone;
        String code;
    }

    static class CartLine {
        int id;
        int productId;
        int num;
    }

    static class OrderLine {
        int productId;
        String name;
        String specifications;
        String image;
        BigDecimal price;
        BigDecimal logisticsFee;
        int num;
    }

    static class Trace {
        final String station;
        final String time;

        Trace(String station, String time) {
            this.station = station;
            this.time = time;
        }
    }

    static class Order {
        int id;
        int memberId;
        String orderNumber;
        String status;
        String orderTime;
        int addressId;
        String receiverName;
        String receiverPhone;
        String receiverState;
        String receiverCity;
        String receiverDistrict;
        String receiverAddress;
        final List<OrderLine> lines = new ArrayList<>();
        String shipperCode = "";
        String logisticCode = "";
        final List<Trace> traces = new ArrayList<>(); // oldest first

        BigDecimal goodsTotal() {
            BigDecimal sum = money("0");
            for (OrderLine line : lines) {
                sum = sum.add(line.price.multiply(BigDecimal.valueOf(line.num)));
            }
            return sum;
        }

        /** One parcel per order: the highest logistics fee among its goods. */
        BigDecimal logisticsFee() {
            BigDecimal fee = money("0");
            for (OrderLine line : lines) {
                fee = fee.max(line.logisticsFee);
            }
            return fee;
        }

        BigDecimal paid() {
            return goodsTotal().add(logisticsFee());
        }

        int goodsNum() {
            int n = 0;
            for (OrderLine line : lines) {
                n += line.num;
            }
            return n;
        }
    }

    /** A money record: type 10/11/15 profit-share income, 26/27 its withdrawal; 17 refund, 28/29 its withdrawal. */
    static class Record {
        final BigDecimal money;
        final int type;
        final String createDate;

        Record(BigDecimal money, int type, String createDate) {
            this.money = money;
            this.type = type;
            this.createDate = createDate;
        }
    }

    static class Message {
        final String title;
        final String content;
        final String dateTime;

        Message(String title, String content, String dateTime) {
            this.title = title;
            this.content = content;
            this.dateTime = dateTime;
        }
    }

    static class Banner {
        final String image;
        final String title;
        final String link;

        Banner(String image, String title, String link) {
            this.image = image;
            this.title = title;
            this.link = link;
        }
    }

    static class Envelope {
        int lopId;
        int memberId;
        int type;
        BigDecimal money;
        int count;
        String createDate;
    }

    final Map<Integer, Member> members = new LinkedHashMap<>();
    final Map<Integer, Product> products = new LinkedHashMap<>();
    final List<Region> regions = new ArrayList<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<String, PendingCard> pendingCards = new LinkedHashMap<>();
    final Map<Integer, Envelope> envelopes = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>(); // oldest first
    final List<Banner> banners = new ArrayList<>();

    int nextMemberId = 1;
    int nextAddressId = 1;
    int nextCardId = 1;
    int nextCartId = 1;
    int nextOrderId = 1;
    int nextEnvelopeId = 1;
    private int orderSeq = 1;

    static BigDecimal money(String s) {
        return new BigDecimal(s).setScale(2, RoundingMode.HALF_UP);
    }

    static String fmt(BigDecimal m) {
        return m.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    String newOrderNumber(LocalDateTime when) {
        return when.format(ORDER_NO) + String.format("%04d", orderSeq++);
    }

    Member memberByPhone(String phone) {
        for (Member m : members.values()) {
            if (m.phone.equals(phone)) {
                return m;
            }
        }
        return null;
    }

    Member memberByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Member m : members.values()) {
            if (token.equals(m.token)) {
                return m;
            }
        }
        return null;
    }

    Member addMember(String phone, String password, String name) {
        Member m = new Member();
        m.id = nextMemberId++;
        m.phone = phone;
        m.password = password;
        m.name = name;
        members.put(m.id, m);
        return m;
    }

    Address addAddress(Member m, String name, String phone, String province, String city, String district,
                       String street) {
        Address a = new Address();
        a.id = nextAddressId++;
        a.name = name;
        a.phone = phone;
        a.province = province;
        a.city = city;
        a.district = district;
        a.address = street;
        a.isDefault = m.addresses.isEmpty();
        m.addresses.add(a);
        return a;
    }

    Card addCard(Member m, String realName, String cardNumber, String bankPhone) {
        Card c = new Card();
        c.id = nextCardId++;
        c.realName = realName;
        c.cardNumber = cardNumber;
        c.bankPhone = bankPhone;
        String[] bank = bankOf(cardNumber);
        c.bankCode = bank[0];
        c.bankType = bank[1];
        c.bankColor = bank[2];
        m.cards.add(c);
        return c;
    }

    /** The issuing bank from the first six digits: code, name, colour. */
    static String[] bankOf(String cardNumber) {
        String bin = cardNumber.length() >= 6 ? cardNumber.substring(0, 6) : cardNumber;
        switch (bin) {
            case "622202":
            case "621226":
                return new String[]{"icbc", "中国工商银行", "#C7000B"};
            case "621700":
            case "436742":
                return new String[]{"ccb", "中国建设银行", "#0066B3"};
            case "622848":
            case "103000":
                return new String[]{"abc", "中国农业银行", "#008C6E"};
            case "621661":
            case "456351":
                return new String[]{"boc", "中国银行", "#B81C22"};
            case "622588":
            case "621483":
                return new String[]{"cmb", "招商银行", "#D7000F"};
            default:
                return new String[]{"card", "银联卡", "#3A6EA5"};
        }
    }

    CartLine addCartLine(Member m, int productId, int num) {
        CartLine line = new CartLine();
        line.id = nextCartId++;
        line.productId = productId;
        line.num = num;
        m.cart.add(line);
        return line;
    }

    static OrderLine lineOf(Product p, int num) {
        OrderLine line = new OrderLine();
        line.productId = p.id;
        line.name = p.name;
        line.specifications = p.specifications;
        line.image = p.image();
        line.price = p.price;
        line.logisticsFee = p.logisticsFee;
        line.num = num;
        return line;
    }

    Order newOrder(Member m, Address a, List<OrderLine> lines, LocalDateTime when) {
        Order o = new Order();
        o.id = nextOrderId++;
        o.memberId = m.id;
        o.orderNumber = newOrderNumber(when);
        o.status = UNPAID;
        o.orderTime = when.format(TIME);
        o.addressId = a.id;
        o.receiverName = a.name;
        o.receiverPhone = a.phone;
        o.receiverState = a.province;
        o.receiverCity = a.city;
        o.receiverDistrict = a.district;
        o.receiverAddress = a.address;
        o.lines.addAll(lines);
        orders.put(o.id, o);
        return o;
    }

    // ---------------------------------------------------------------- seed

    void seed(String demoPhone, String demoPassword, String inviterPhone, String inviterPassword) {
        product(TYPE_A, "有机五常大米", "5kg/袋", "69.90", "0", 1289, 500);
        product(TYPE_A, "高山云雾绿茶", "250g/罐", "128.00", "0", 532, 200);
        product(TYPE_A, "野生土蜂蜜", "500g/瓶", "58.00", "8", 876, 300);
        product(TYPE_A, "冷榨山茶油", "1L/瓶", "168.00", "0", 214, 80);
        product(TYPE_A, "新疆红枣", "1kg/盒", "39.90", "6", 1603, 5);
        product(TYPE_A, "五谷杂粮礼盒", "3kg/盒", "99.00", "10", 95, 120);
        product(TYPE_B, "补水保湿面膜", "10片/盒", "89.00", "0", 2310, 400);
        product(TYPE_B, "氨基酸洗面奶", "120ml/支", "59.00", "6", 768, 150);
        product(TYPE_B, "护手霜套装", "50g×3支", "45.00", "0", 1024, 260);
        product(TYPE_B, "纯棉毛巾", "3条/组", "36.50", "8", 415, 90);
        product(TYPE_B, "竹纤维牙刷", "4支/盒", "19.90", "5", 1876, 600);

        region("110000", "北京市", "0", 1);
        region("110100", "北京市", "110000", 2);
        region("110101", "东城区", "110100", 3);
        region("110102", "西城区", "110100", 3);
        region("110105", "朝阳区", "110100", 3);
        region("110108", "海淀区", "110100", 3);
        region("440000", "广东省", "0", 1);
        region("440100", "广州市", "440000", 2);
        region("440106", "天河区", "440100", 3);
        region("440104", "越秀区", "440100", 3);
        region("440105", "海珠区", "440100", 3);
        region("440300", "深圳市", "440000", 2);
        region("440305", "南山区", "440300", 3);
        region("440304", "福田区", "440300", 3);
        region("330000", "浙江省", "0", 1);
        region("330100", "杭州市", "330000", 2);
        region("330106", "西湖区", "330100", 3);
        region("330102", "上城区", "330100", 3);
        region("330200", "宁波市", "330000", 2);
        region("330203", "海曙区", "330200", 3);
        region("330212", "鄞州区", "330200", 3);

        LocalDateTime now = LocalDateTime.now().withNano(0);

        banners.add(new Banner("img/banner1.png", "新品上市 有机五常大米", "pages/shop_del.html?id=1"));
        banners.add(new Banner("img/banner2.png", "护肤好物 限时包邮", "pages/shop_del.html?id=7"));

        messages.add(new Message("欢迎使用", "欢迎来到商城，邀请好友注册即可获得分润收入。",
                now.minusDays(20).format(TIME)));
        messages.add(new Message("发货通知", "您购买的野生土蜂蜜已发货，请留意物流信息。",
                now.minusDays(2).format(TIME)));
        messages.add(new Message("活动预告", "本周末全场护肤品包邮，敬请期待。", now.minusDays(1).format(TIME)));

        Member inviter = addMember(inviterPhone, inviterPassword, "商城推荐官");
        inviter.headImage = "img/head_" + inviter.id + ".png";

        Member demo = addMember(demoPhone, demoPassword, "演示用户");
        demo.headImage = "img/head_" + demo.id + ".png";
        demo.inviterId = inviter.id;
        inviter.inviteNum = 1;
        demo.inviteNum = 2;
        demo.withdrawalMoney = money("500.00");
        demo.cargoMoney = money("320.00");
        Address home = addAddress(demo, "王小明", demoPhone, "广东省", "广州市", "天河区", "天河路100号1栋101");
        addAddress(demo, "王小明", demoPhone, "浙江省", "杭州市", "西湖区", "文三路20号");
        addCard(demo, "王小明", "6222021234567890123", demoPhone);

        // profit share: three incomes, one withdrawal asked and done; refunds: one refund, one withdrawal
        demo.records.add(new Record(money("35.20"), 10, now.minusDays(30).format(TIME)));
        demo.records.add(new Record(money("48.00"), 11, now.minusDays(25).format(TIME)));
        demo.records.add(new Record(money("65.40"), 15, now.minusDays(18).format(TIME)));
        demo.records.add(new Record(money("20.00"), 26, now.minusDays(15).format(TIME)));
        demo.records.add(new Record(money("20.00"), 27, now.minusDays(14).format(TIME)));
        demo.fenRunMoney = money("128.60");
        demo.records.add(new Record(money("89.00"), 17, now.minusDays(12).format(TIME)));
        demo.records.add(new Record(money("30.00"), 28, now.minusDays(10).format(TIME)));
        demo.records.add(new Record(money("30.00"), 29, now.minusDays(9).format(TIME)));
        demo.refundMoney = money("59.00");

        addCartLine(demo, 2, 1);
        addCartLine(demo, 7, 2);

        List<OrderLine> lines = new ArrayList<>();
        lines.add(lineOf(products.get(1), 2));
        lines.add(lineOf(products.get(9), 1));
        Order done = newOrder(demo, home, lines, now.minusDays(10));
        done.status = DONE;
        ship(done, "SF", "SF1234567890123", now.minusDays(9),
                "【广州市】快件已由本人签收，感谢使用");

        lines = new ArrayList<>();
        lines.add(lineOf(products.get(3), 1));
        Order shipped = newOrder(demo, home, lines, now.minusDays(3));
        shipped.status = SHIPPED;
        ship(shipped, "YTO", "YT9876543210987", now.minusDays(2), null);

        lines = new ArrayList<>();
        lines.add(lineOf(products.get(7), 1));
        newOrder(demo, home, lines, now.minusDays(1)).status = PAID;

        lines = new ArrayList<>();
        lines.add(lineOf(products.get(10), 2));
        newOrder(demo, home, lines, now.minusHours(2));
    }

    private void ship(Order o, String shipper, String waybill, LocalDateTime sent, String lastStation) {
        o.shipperCode = shipper;
        o.logisticCode = waybill;
        o.traces.add(new Trace("【杭州市】商家已发货，快件已揽收", sent.format(TIME)));
        o.traces.add(new Trace("【杭州市】快件已发往广州转运中心", sent.plusHours(6).format(TIME)));
        o.traces.add(new Trace("【广州市】快件已到达广州转运中心", sent.plusHours(20).format(TIME)));
        if (lastStation != null) {
            o.traces.add(new Trace("【广州市】快递员正在派件", sent.plusHours(26).format(TIME)));
            o.traces.add(new Trace(lastStation, sent.plusHours(28).format(TIME)));
        }
    }

    private void product(int typeId, String name, String spec, String price, String fee, int sales, int stock) {
        Product p = new Product();
        p.id = products.size() + 1;
        p.typeId = typeId;
        p.name = name;
        p.specifications = spec;
        p.price = money(price);
        p.logisticsFee = money(fee);
        p.salesVolume = sales;
        p.stock = stock;
        products.put(p.id, p);
    }

    private void region(String id, String name, String parentId, int level) {
        regions.add(new Region(id, name, parentId, level));
    }
}
