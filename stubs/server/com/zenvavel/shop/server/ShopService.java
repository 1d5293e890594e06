// Stand-in for the shop's remote server: the endpoints the app calls (see ../shared/server-api.md),
// each computing its answer from the request and the in-memory state of ShopData.
package com.zenvavel.shop.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import com.zenvavel.shop.server.ShopData.Address;
import com.zenvavel.shop.server.ShopData.Banner;
import com.zenvavel.shop.server.ShopData.Card;
import com.zenvavel.shop.server.ShopData.CartLine;
import com.zenvavel.shop.server.ShopData.Envelope;
import com.zenvavel.shop.server.ShopData.Member;
import com.zenvavel.shop.server.ShopData.Message;
import com.zenvavel.shop.server.ShopData.Order;
import com.zenvavel.shop.server.ShopData.OrderLine;
import com.zenvavel.shop.server.ShopData.PendingCard;
import com.zenvavel.shop.server.ShopData.Product;
import com.zenvavel.shop.server.ShopData.Record;
import com.zenvavel.shop.server.ShopData.Region;
import com.zenvavel.shop.server.ShopData.Trace;

import static com.zenvavel.shop.server.ShopData.fmt;

/**
 * Maps each route to one endpoint through call, which runs under the instance lock, as do the
 * read-only helpers ShopServer uses. An endpoint reads Params, resolves the member from the token
 * through auth (a 401 Refusal) and checks its input (400 Refusals from bad), then changes ShopData
 * and returns maps that become returnData. Verification codes are kept per phone and send type,
 * and register, code login and reset remove theirs once accepted; the sms method only records a
 * code in lastCodes and prints it. Buying runs through settlement, which changes no stock, then
 * placeOrder, which checks all stock before taking any, then confirmPayment, which returns
 * DES-encrypted, Base64 payment parameters. Binding a card takes two steps: addCard stores a
 * PendingCard with a code, and verifyCard adds the card.
 */
class ShopService {

    /** A refusal: returnResult 400 (bad input) or 401 (unknown or stale token) with a short message. */
    static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Refusal(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    /** Request parameters (query string or form body), URL-decoded. */
    static final class Params {
        private final Map<String, String> values;

        Params(Map<String, String> values) {
            this.values = values;
        }

        String opt(String name) {
            String v = values.get(name);
            return v == null ? "" : v.trim();
        }

        String req(String name, String message) {
            String v = opt(name);
            if (v.isEmpty()) {
                throw bad(message);
            }
            return v;
        }

        int integer(String name, String message) {
            try {
                return Integer.parseInt(opt(name));
            } catch (NumberFormatException e) {
                throw bad(message);
            }
        }

        int integer(String name, int defaultValue, String message) {
            return opt(name).isEmpty() ? defaultValue : integer(name, message);
        }
    }

    /** Answer of a path that is not an endpoint. */
    static final Object NO_ROUTE = new Object();

    static final String DES_KEY = "DES_KEY_";
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_PARTNER_ID = "1900000109";
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern CARD = Pattern.compile("\\d{12,19}");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final ShopData data = new ShopData();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<>();      // phone#sendType -> code
    private final Map<String, String> lastCodes = new HashMap<>();  // phone -> last code sent
    private final Map<String, byte[]> uploads = new HashMap<>();    // path -> stored file
    private int nextPending = 1;
    /** The server's own prefix for the urls it hands out, e.g. http://127.0.0.1:8765/OnlyBrotherWebServiceTwo/ */
    private final String base;

    ShopService(String base, String demoPhone, String demoPassword, String inviterPhone, String inviterPassword) {
        this.base = base;
        data.seed(demoPhone, demoPassword, inviterPhone, inviterPassword);
    }

    // ---------------------------------------------------------------- read-only access for ShopServer

    synchronized String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized String token(String phone) {
        Member m = data.memberByPhone(phone);
        return m == null ? null : m.token;
    }

    synchronized String orderStatus(int orderInfoId) {
        Order o = data.orders.get(orderInfoId);
        return o == null ? null : o.status;
    }

    synchronized int cartSize(String phone) {
        Member m = data.memberByPhone(phone);
        return m == null ? 0 : m.cart.size();
    }

    synchronized String withdrawalMoney(String phone) {
        Member m = data.memberByPhone(phone);
        return m == null ? null : fmt(m.withdrawalMoney);
    }

    synchronized byte[] upload(String path) {
        return uploads.get(path);
    }

    // ---------------------------------------------------------------- endpoints

    /** The returnData of the endpoint at route (the path after its first segment), or NO_ROUTE. */
    synchronized Object call(String route, Params p) {
        switch (route) {
            case "send/sendPhoneNum": return sendPhoneNum(p);
            case "user/personal/defInvite": return defInvite();
            case "user/personal/register": return register(p);
            case "user/personal/login": return login(p);
            case "user/personal/resetPassword": return resetPassword(p);
            case "user/personal/updatePassword": return updatePassword(p);
            case "personal/userinfo/query": return userQuery(p);
            case "personal/userinfo/update": return userUpdate(p);
            case "fileUpload": return fileUpload(p);
            case "personal/home/bannerimage/query": return banners();
            case "merchantshop/queryType/commodityListByTypeId": return productsByType(p);
            case "personal/home/search": return search(p);
            case "message/pageDataList": return messages(p);
            case "personal/userinfo/getAddress": return regions(p);
            case "personal/userinfo/getAddressList": return addressList(p);
            case "personal/userinfo/addAddress": return addAddress(p);
            case "personal/userinfo/editAddress": return editAddress(p);
            case "personal/userinfo/delAddress": return delAddress(p);
            case "personal/userinfo/setAddressDefault": return setAddressDefault(p);
            case "personal/shoppingCart/buyNow": return buyNow(p);
            case "personal/shoppingCart/confirmCart": return confirmCart(p);
            case "personal/shoppingCart/confirmOrder": return confirmOrder(p);
            case "personal/orderinfo/againSingleNew": return againSingle(p);
            case "personal/shoppingCart/confirmPayment": return confirmPayment(p);
            case "personal/orderinfo/queryNew": return orderList(p);
            case "personal/orderinfo/updateStatus": return updateStatus(p);
            case "personal/orderinfo/detail": return orderDetail(p);
            case "personal/orderinfo/getExpressTrace": return expressTrace(p);
            case "wallet/homePage": return walletHome(p);
            case "wallet/moneyDetail": return moneyDetail(p);
            case "wallet/confirmWithdrawals": return withdraw(p);
            case "personal/oneself/queryBankCard": return cardList(p);
            case "personal/oneself/deleteBankCard": return deleteCard(p);
            case "personal/oneself/addBankCard": return addCard(p);
            case "personal/oneself/resendSMSCode": return resendCardCode(p);
            case "personal/oneself/addBankCardVerify": return verifyCard(p);
            case "redEnvelop/addEnvelop": return addEnvelope(p);
            default: return NO_ROUTE;
        }
    }

    // ---------------------------------------------------------------- accounts and codes

    private Object sendPhoneNum(Params p) {
        String phone = phone(p.opt("phone"));
        String type = p.opt("sendType");
        Member m = data.memberByPhone(phone);
        switch (type) {
            case "1":
                if (m != null) {
                    throw bad("该手机号已注册");
                }
                break;
            case "2":
            case "4":
                if (m == null) {
                    throw bad("用户不存在");
                }
                break;
            default:
                throw bad("验证码类型错误");
        }
        String code = newCode();
        codes.put(phone + "#" + type, code);
        sms(phone, code);
        return null;
    }

    private Object defInvite() {
        // the longest-standing member invites by default
        return data.members.values().iterator().next().phone;
    }

    private Object register(Params p) {
        String phone = phone(p.opt("phone"));
        String password = password(p.opt("password"));
        if (data.memberByPhone(phone) != null) {
            throw bad("该手机号已注册");
        }
        checkCode(phone, "1", p.opt("verifyCode"));
        Member inviter = data.memberByPhone(p.req("invitePhone", "请输入邀请码"));
        if (inviter == null) {
            throw bad("邀请人不存在");
        }
        Member m = data.addMember(phone, password, "用户" + phone.substring(7));
        m.inviterId = inviter.id;
        inviter.inviteNum++;
        codes.remove(phone + "#1");
        return null;
    }

    private Object login(Params p) {
        String phone = p.req("phone", "请输入手机号");
        Member m = data.memberByPhone(phone);
        if (m == null) {
            throw bad("用户不存在");
        }
        String password = p.opt("password");
        if (!password.isEmpty()) {
            if (!password.equals(m.password)) {
                throw bad("密码错误");
            }
        } else {
            checkCode(phone, "4", p.req("verifyCode", "请输入验证码"));
            codes.remove(phone + "#4");
        }
        m.token = newToken();
        return loginData(m);
    }

    private Object resetPassword(Params p) {
        String phone = phone(p.opt("phone"));
        Member m = data.memberByPhone(phone);
        if (m == null) {
            throw bad("用户不存在");
        }
        String password = password(p.opt("password"));
        checkCode(phone, "2", p.opt("verifyCode"));
        codes.remove(phone + "#2");
        m.password = password;
        m.token = null;
        return null;
    }

    private Object updatePassword(Params p) {
        Member m = auth(p);
        if (!p.opt("password").equals(m.password)) {
            throw bad("原密码错误");
        }
        m.password = password(p.opt("newPassword"));
        m.token = null;
        return null;
    }

    private Object userQuery(Params p) {
        Member m = auth(p);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("inviteNum", m.inviteNum);
        return d;
    }

    private Object userUpdate(Params p) {
        Member m = auth(p);
        String name = p.req("name", "请输入昵称");
        if (name.length() > 20) {
            throw bad("昵称不能超过20个字");
        }
        m.name = name;
        return loginData(m);
    }

    private Object fileUpload(Params p) {
        Member m = auth(p);
        JsonArray files;
        try {
            JsonElement parsed = JsonParser.parseString(p.req("file", "请选择图片"));
            if (!parsed.isJsonArray()) {
                throw bad("上传失败");
            }
            files = parsed.getAsJsonArray();
        } catch (Refusal r) {
            throw r;
        } catch (RuntimeException e) {
            throw bad("上传失败");
        }
        List<Object> result = new ArrayList<>();
        for (JsonElement element : files) {
            if (!element.isJsonObject()) {
                throw bad("上传失败");
            }
            JsonObject file = element.getAsJsonObject();
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(string(file, "fileData"));
            } catch (IllegalArgumentException e) {
                throw bad("上传失败");
            }
            if (bytes.length == 0) {
                throw bad("上传文件为空");
            }
            String type = string(file, "fileType").toLowerCase().replaceAll("[^a-z0-9]", "");
            if (type.isEmpty() || type.length() > 5) {
                type = "jpg";
            }
            String path = "upload/head/" + m.id + "_" + (++m.uploads) + "." + type;
            uploads.put(path, bytes);
            m.headImage = path;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("code", "200");
            d.put("filePath", base + path);
            result.add(d);
        }
        if (result.isEmpty()) {
            throw bad("请选择图片");
        }
        return result;
    }

    // ---------------------------------------------------------------- catalogue and home

    private Object banners() {
        List<Object> list = new ArrayList<>();
        for (Banner b : data.banners) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("imageUrl", base + b.image);
            d.put("title", b.title);
            d.put("url", base + b.link);
            list.add(d);
        }
        return list;
    }

    private Object productsByType(Params p) {
        int typeId = p.integer("typeId", "商品类型错误");
        List<Product> found = new ArrayList<>();
        for (Product product : data.products.values()) {
            if (product.typeId == typeId) {
                found.add(product);
            }
        }
        return productPage(found, p);
    }

    private Object search(Params p) {
        String name = p.opt("name").toLowerCase();
        List<Product> found = new ArrayList<>();
        for (Product product : data.products.values()) {
            if (product.name.toLowerCase().contains(name)) {
                found.add(product);
            }
        }
        switch (p.opt("orderBy")) {
            case "":
                break;
            case "1":
                found.sort(Comparator.comparing(x -> x.price));
                break;
            case "2":
                found.sort(Comparator.comparing((Product x) -> x.price).reversed());
                break;
            case "3":
                found.sort(Comparator.comparingInt((Product x) -> x.salesVolume).reversed());
                break;
            case "4":
                found.sort(Comparator.comparingInt(x -> x.salesVolume));
                break;
            default:
                throw bad("排序方式错误");
        }
        return productPage(found, p);
    }

    private Object productPage(List<Product> found, Params p) {
        List<Object> list = new ArrayList<>();
        for (Product product : page(found, p, "pageNo")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("commodityId", product.id);
            d.put("name", product.name);
            d.put("imageKey", base + product.image());
            d.put("specifications", product.specifications);
            d.put("price", fmt(product.price));
            d.put("logisticsfee", product.logisticsFee.doubleValue());
            d.put("salesVolume", product.salesVolume);
            list.add(d);
        }
        return dataOf(list);
    }

    private Object messages(Params p) {
        auth(p);
        List<Message> newestFirst = new ArrayList<>(data.messages);
        newestFirst.sort(Comparator.comparing((Message x) -> x.dateTime).reversed());
        List<Object> list = new ArrayList<>();
        for (Message message : page(newestFirst, p, "pageNo")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("title", message.title);
            d.put("content", message.content);
            d.put("dateTime", message.dateTime);
            list.add(d);
        }
        return list;
    }

    // ---------------------------------------------------------------- addresses and regions

    /** Mind: the app cuts this list out of the raw answer between the first [ and the first ]. */
    private Object regions(Params p) {
        auth(p);
        int level = p.integer("level", "地区级别错误");
        if (level < 1 || level > 3) {
            throw bad("地区级别错误");
        }
        String parent = level == 1 ? "0" : p.req("parentid", "请选择上级地区");
        List<Object> list = new ArrayList<>();
        for (Region r : data.regions) {
            if (r.level == level && r.parentId.equals(parent)) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("cityId", r.id);
                d.put("cityName", r.name);
                list.add(d);
            }
        }
        return list;
    }

    private Object addressList(Params p) {
        Member m = auth(p);
        List<Object> list = new ArrayList<>();
        for (Address a : m.addresses) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", a.id);
            d.put("name", a.name);
            d.put("phone", a.phone);
            d.put("province", a.province);
            d.put("city", a.city);
            d.put("district", a.district);
            d.put("address", a.address);
            d.put("state", a.isDefault ? 0 : 1);
            list.add(d);
        }
        return list;
    }

    private Object addAddress(Params p) {
        Member m = auth(p);
        String[] f = addressFields(p);
        Address a = data.addAddress(m, f[0], f[1], f[2], f[3], f[4], f[5]);
        if ("0".equals(p.opt("state"))) {
            makeDefault(m, a);
        }
        return null;
    }

    private Object editAddress(Params p) {
        Member m = auth(p);
        Address a = address(m, p.integer("id", "地址不存在"));
        String[] f = addressFields(p);
        a.name = f[0];
        a.phone = f[1];
        a.province = f[2];
        a.city = f[3];
        a.district = f[4];
        a.address = f[5];
        if ("0".equals(p.opt("state"))) {
            makeDefault(m, a);
        }
        return null;
    }

    private Object delAddress(Params p) {
        Member m = auth(p);
        Address a = address(m, p.integer("addressId", "地址不存在"));
        m.addresses.remove(a);
        if (a.isDefault && !m.addresses.isEmpty()) {
            m.addresses.get(0).isDefault = true;
        }
        return null;
    }

    private Object setAddressDefault(Params p) {
        Member m = auth(p);
        makeDefault(m, address(m, p.integer("addressId", "地址不存在")));
        return null;
    }

    private String[] addressFields(Params p) {
        String name = p.req("receiverName", "请输入收货人姓名");
        String phone = p.opt("receiverPhone");
        if (!PHONE.matcher(phone).matches()) {
            throw bad("收货人电话有误");
        }
        String province = p.req("receiverState", "请选择地址");
        String city = p.req("receiverCity", "请选择地址");
        String district = p.req("receiverDistrict", "请选择地址");
        String street = p.req("receiverAddress", "请输入详情地址");
        return new String[]{name, phone, province, city, district, street};
    }

    private static void makeDefault(Member m, Address chosen) {
        for (Address a : m.addresses) {
            a.isDefault = a == chosen;
        }
    }

    private static Address address(Member m, int id) {
        for (Address a : m.addresses) {
            if (a.id == id) {
                return a;
            }
        }
        throw bad("地址不存在");
    }

    // ---------------------------------------------------------------- buying

    private Object buyNow(Params p) {
        Member m = auth(p);
        Product product = product(p.integer("commodityId", "商品不存在"));
        int num = count(p.opt("num"));
        if (num > product.stock) {
            throw bad("库存不足");
        }
        List<OrderLine> lines = new ArrayList<>();
        lines.add(ShopData.lineOf(product, num));
        return settlement(m, lines, null);
    }

    private Object confirmCart(Params p) {
        Member m = auth(p);
        List<CartLine> chosen = cartLines(m, p.opt("orderId"));
        List<OrderLine> lines = new ArrayList<>();
        for (CartLine line : chosen) {
            lines.add(ShopData.lineOf(data.products.get(line.productId), line.num));
        }
        return settlement(m, lines, chosen);
    }

    /** QingSuanEntity data: the goods, the default address and the totals. */
    private Object settlement(Member m, List<OrderLine> lines, List<CartLine> cartLines) {
        Order draft = new Order();
        draft.lines.addAll(lines);
        Map<String, Object> d = new LinkedHashMap<>();
        Address a = null;
        for (Address each : m.addresses) {
            if (each.isDefault) {
                a = each;
            }
        }
        d.put("receiverId", a == null ? 0 : a.id);
        d.put("receiverName", a == null ? "" : a.name);
        d.put("receiverPhone", a == null ? "" : a.phone);
        d.put("receiverState", a == null ? "" : a.province);
        d.put("receiverCity", a == null ? "" : a.city);
        d.put("receiverDistrict", a == null ? "" : a.district);
        d.put("receiverAddress", a == null ? "" : a.address);
        List<Object> array = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            OrderLine line = lines.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("orderNumber", cartLines == null ? "" : String.valueOf(cartLines.get(i).id));
            item.put("name", line.name);
            item.put("imageKey", base + line.image);
            item.put("specifications", line.specifications);
            item.put("price", fmt(line.price));
            item.put("number", line.num);
            array.add(item);
        }
        d.put("array", array);
        d.put("priceOld", fmt(draft.goodsTotal()));
        d.put("logisticsfee", fmt(draft.logisticsFee()));
        d.put("paid", fmt(draft.paid()));
        d.put("commidityNum", draft.goodsNum());
        return d;
    }

    private Object confirmOrder(Params p) {
        Member m = auth(p);
        int addressId = p.integer("receiptAddressId", "请添加收货地址");
        if (addressId == 0) {
            throw bad("请添加收货地址");
        }
        Address a = address(m, addressId);
        String commodity = p.opt("commidityid");
        List<OrderLine> lines = new ArrayList<>();
        List<CartLine> chosen = null;
        if (!commodity.isEmpty() && !"0".equals(commodity)) {
            lines.add(ShopData.lineOf(product(p.integer("commidityid", "商品不存在")), count(p.opt("number"))));
        } else {
            chosen = cartLines(m, p.opt("orderId"));
            for (CartLine line : chosen) {
                lines.add(ShopData.lineOf(data.products.get(line.productId), line.num));
            }
        }
        Order o = placeOrder(m, a, lines);
        if (chosen != null) {
            m.cart.removeAll(chosen);
        }
        return orderCreated(o);
    }

    private Object againSingle(Params p) {
        Member m = auth(p);
        Order old = order(m, p.integer("orderid", "订单不存在"));
        List<OrderLine> lines = new ArrayList<>();
        for (OrderLine line : old.lines) {
            Product product = data.products.get(line.productId);
            if (product == null) {
                throw bad("商品已下架");
            }
            lines.add(ShopData.lineOf(product, line.num));
        }
        Address snapshot = new Address();
        snapshot.id = old.addressId;
        snapshot.name = old.receiverName;
        snapshot.phone = old.receiverPhone;
        snapshot.province = old.receiverState;
        snapshot.city = old.receiverCity;
        snapshot.district = old.receiverDistrict;
        snapshot.address = old.receiverAddress;
        return orderCreated(placeOrder(m, snapshot, lines));
    }

    /** Checks and takes the stock, then records a 待付款 order. */
    private Order placeOrder(Member m, Address a, List<OrderLine> lines) {
        Map<Integer, Integer> wanted = new HashMap<>();
        for (OrderLine line : lines) {
            wanted.merge(line.productId, line.num, Integer::sum);
        }
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            if (data.products.get(e.getKey()).stock < e.getValue()) {
                throw bad("库存不足");
            }
        }
        for (Map.Entry<Integer, Integer> e : wanted.entrySet()) {
            data.products.get(e.getKey()).stock -= e.getValue();
        }
        return data.newOrder(m, a, lines, LocalDateTime.now().withNano(0));
    }

    private static Object orderCreated(Order o) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderInfoId", String.valueOf(o.id));
        d.put("orderNumber", o.orderNumber);
        d.put("priceOld", fmt(o.goodsTotal()));
        d.put("paid", fmt(o.paid()));
        return d;
    }

    private Object confirmPayment(Params p) {
        Member m = auth(p);
        Order o = order(m, p.integer("orderid", "订单不存在"));
        if (!ShopData.UNPAID.equals(o.status)) {
            throw bad("该订单不是待付款订单");
        }
        BigDecimal paid = amount(p.opt("paid"));
        if (paid.compareTo(o.paid()) != 0) {
            throw bad("支付金额与订单不符");
        }
        Map<String, Object> request = new LinkedHashMap<>();
        switch (p.opt("modePayment")) {
            case "1":
                request.put("orderInfo", "out_trade_no=" + o.orderNumber + "&total_amount=" + fmt(o.paid())
                        + "&subject=" + URLEncoder.encode("商城订单" + o.orderNumber, StandardCharsets.UTF_8));
                break;
            case "2":
                String prepayId = "wx" + Long.toHexString(System.currentTimeMillis()) + o.orderNumber;
                String nonceStr = hex(8);
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                request.put("appId", WX_APP_ID);
                request.put("partnerId", WX_PARTNER_ID);
                request.put("prepayId", prepayId);
                request.put("nonceStr", nonceStr);
                request.put("timeStamp", timeStamp);
                request.put("sign", md5("appid=" + WX_APP_ID + "&noncestr=" + nonceStr + "&package=Sign=WXPay"
                        + "&partnerid=" + WX_PARTNER_ID + "&prepayid=" + prepayId + "&timestamp=" + timeStamp));
                break;
            default:
                throw bad("支付方式错误");
        }
        return encryptDES(GSON.toJson(request));
    }

    private List<CartLine> cartLines(Member m, String ids) {
        List<CartLine> chosen = new ArrayList<>();
        for (String id : ids.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            CartLine found = null;
            for (CartLine line : m.cart) {
                if (String.valueOf(line.id).equals(id.trim())) {
                    found = line;
                }
            }
            if (found == null) {
                throw bad("购物车中没有该商品");
            }
            if (!chosen.contains(found)) {
                chosen.add(found);
            }
        }
        if (chosen.isEmpty()) {
            throw bad("请选择商品");
        }
        return chosen;
    }

    // ---------------------------------------------------------------- orders

    private Object orderList(Params p) {
        Member m = auth(p);
        String wanted;
        switch (p.opt("status")) {
            case "1": wanted = null; break;
            case "6": wanted = ShopData.UNPAID; break;
            case "2": wanted = ShopData.PAID; break;
            case "3": wanted = ShopData.SHIPPED; break;
            case "4": wanted = ShopData.DONE; break;
            default: throw bad("订单状态错误");
        }
        List<Order> found = new ArrayList<>();
        for (Order o : data.orders.values()) {
            if (o.memberId == m.id && (wanted == null || wanted.equals(o.status))) {
                found.add(0, o);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Order o : page(found, p, "page")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("orderInfoId", o.id);
            d.put("orderNumber", o.orderNumber);
            d.put("status", o.status);
            d.put("goodsNum", o.goodsNum());
            d.put("goodsMoney", fmt(o.paid()));
            List<Object> goods = new ArrayList<>();
            for (OrderLine line : o.lines) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("goodsImageUrl", base + line.image);
                g.put("goodsDescription", line.name);
                g.put("specifications", line.specifications);
                g.put("price", fmt(line.price));
                goods.add(g);
            }
            d.put("goods", goods);
            list.add(d);
        }
        return dataOf(list);
    }

    private Object updateStatus(Params p) {
        Member m = auth(p);
        Order o = order(m, p.integer("id", "订单不存在"));
        String status = p.opt("status");
        switch (status) {
            case "2":
                expect(o, "只有待付款订单可以取消", ShopData.UNPAID);
                o.status = ShopData.CANCELLED;
                restock(o);
                break;
            case "3":
                expect(o, "只有待收货订单可以确认收货", ShopData.SHIPPED);
                o.status = ShopData.DONE;
                break;
            case "4":
                expect(o, "该订单不能删除", ShopData.DONE, ShopData.CANCELLED, ShopData.REFUNDED);
                data.orders.remove(o.id);
                break;
            case "11":
                expect(o, "只有已支付订单可以退款", ShopData.PAID);
                o.status = ShopData.REFUNDED;
                restock(o);
                m.refundMoney = m.refundMoney.add(o.paid());
                m.records.add(new Record(o.paid(), 17, ShopData.now()));
                break;
            default:
                throw bad("不支持的订单操作");
        }
        return null;
    }

    private Object orderDetail(Params p) {
        Member m = auth(p);
        Order o = order(m, p.integer("orderid", "订单不存在"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("orderNumber", o.orderNumber);
        d.put("orderTime", o.orderTime);
        d.put("orderTotal", fmt(o.goodsTotal()));
        d.put("logisticsfee", fmt(o.logisticsFee()));
        d.put("paid", fmt(o.paid()));
        d.put("receiverName", o.receiverName);
        d.put("receiverPhone", o.receiverPhone);
        d.put("receiverState", o.receiverState);
        d.put("receiverCity", o.receiverCity);
        d.put("receiverDistrict", o.receiverDistrict);
        d.put("receiverAddress", o.receiverAddress);
        List<Object> commodity = new ArrayList<>();
        for (OrderLine line : o.lines) {
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("commodityName", line.name);
            c.put("imagePath", base + line.image);
            c.put("specifications", line.specifications);
            c.put("commodityPrice", fmt(line.price));
            c.put("num", line.num);
            commodity.add(c);
        }
        d.put("commodity", commodity);
        return d;
    }

    private Object expressTrace(Params p) {
        Member m = auth(p);
        Order o = order(m, p.integer("orderid", "订单不存在"));
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("EBusinessID", o.logisticCode);
        d.put("ShipperCode", o.shipperCode);
        d.put("LogisticCode", o.logisticCode);
        List<Object> traces = new ArrayList<>();
        for (Trace t : o.traces) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("AcceptStation", t.station);
            item.put("AcceptTime", t.time);
            traces.add(0, item);
        }
        d.put("Traces", traces);
        return d;
    }

    private static void expect(Order o, String refusal, String... states) {
        for (String s : states) {
            if (s.equals(o.status)) {
                return;
            }
        }
        throw bad(refusal);
    }

    private void restock(Order o) {
        for (OrderLine line : o.lines) {
            Product product = data.products.get(line.productId);
            if (product != null) {
                product.stock += line.num;
            }
        }
    }

    private Order order(Member m, int id) {
        Order o = data.orders.get(id);
        if (o == null || o.memberId != m.id) {
            throw bad("订单不存在");
        }
        return o;
    }

    // ---------------------------------------------------------------- wallet, cards, red packets

    private Object walletHome(Params p) {
        Member m = auth(p);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("withdrawalMoney", fmt(m.withdrawalMoney));
        d.put("withdrawalFenRunMoney", fmt(m.fenRunMoney));
        d.put("refundMoney", fmt(m.refundMoney));
        d.put("cargoMoney", fmt(m.cargoMoney));
        return d;
    }

    private Object moneyDetail(Params p) {
        Member m = auth(p);
        List<Integer> types;
        switch (p.opt("type")) {
            case "3": types = List.of(10, 11, 15, 26, 27); break;
            case "4": types = List.of(17, 28, 29); break;
            default: throw bad("明细类型错误");
        }
        List<Record> found = new ArrayList<>();
        for (Record r : m.records) {
            if (types.contains(r.type)) {
                found.add(0, r);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Record r : page(found, p, "pageNo")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("money", fmt(r.money));
            d.put("type", r.type);
            d.put("createDate", r.createDate);
            list.add(d);
        }
        return dataOf(list);
    }

    private Object withdraw(Params p) {
        Member m = auth(p);
        String type = p.opt("type");
        if (!"1".equals(type) && !"2".equals(type)) {
            throw bad("提现类型错误");
        }
        card(m, p.integer("bbcId", "请选择银行卡"));
        BigDecimal money = amount(p.opt("money"));
        BigDecimal balance = "1".equals(type) ? m.fenRunMoney : m.refundMoney;
        if (money.compareTo(balance) > 0) {
            throw bad("余额不足");
        }
        if ("1".equals(type)) {
            m.fenRunMoney = balance.subtract(money);
            m.records.add(new Record(money, 26, ShopData.now()));
        } else {
            m.refundMoney = balance.subtract(money);
            m.records.add(new Record(money, 28, ShopData.now()));
        }
        return null;
    }

    private Object cardList(Params p) {
        Member m = auth(p);
        List<Object> list = new ArrayList<>();
        for (Card c : m.cards) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("bankId", c.id);
            d.put("bankType", c.bankType);
            d.put("cardNumber", "**** **** **** " + c.cardNumber.substring(c.cardNumber.length() - 4));
            d.put("cardNumberNo", c.cardNumber);
            d.put("realName", c.realName);
            d.put("bankPhone", c.bankPhone);
            d.put("bankColor", c.bankColor);
            d.put("androidImage", base + "img/bank_" + c.bankCode + ".png");
            list.add(d);
        }
        return list;
    }

    private Object deleteCard(Params p) {
        Member m = auth(p);
        m.cards.remove(card(m, p.integer("id", "银行卡不存在")));
        return null;
    }

    private Object addCard(Params p) {
        Member m = auth(p);
        String realName = p.req("realName", "请输入持卡人姓名");
        String number = p.opt("cardNumber").replace(" ", "");
        if (!CARD.matcher(number).matches()) {
            throw bad("银行卡号有误");
        }
        String phone = p.opt("bankPhone");
        if (!PHONE.matcher(phone).matches()) {
            throw bad("预留手机号有误");
        }
        for (Card c : m.cards) {
            if (c.cardNumber.equals(number)) {
                throw bad("该银行卡已绑定");
            }
        }
        PendingCard pending = new PendingCard();
        pending.orderNo = "BC" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
                + String.format("%04d", nextPending++);
        pending.memberId = m.id;
        pending.realName = realName;
        pending.cardNumber = number;
        pending.bankPhone = phone;
        pending.code = newCode();
        data.pendingCards.put(pending.orderNo, pending);
        sms(phone, pending.code);
        return pending.orderNo;
    }

    private Object resendCardCode(Params p) {
        PendingCard pending = pending(auth(p), p.opt("orderNo"));
        pending.code = newCode();
        sms(pending.bankPhone, pending.code);
        return null;
    }

    private Object verifyCard(Params p) {
        Member m = auth(p);
        PendingCard pending = pending(m, p.opt("orderNo"));
        if (!pending.code.equals(p.req("verifyCode", "请输入验证码"))) {
            throw bad("验证码错误");
        }
        data.pendingCards.remove(pending.orderNo);
        for (Card c : m.cards) {
            if (c.cardNumber.equals(pending.cardNumber)) {
                throw bad("该银行卡已绑定");
            }
        }
        data.addCard(m, pending.realName, pending.cardNumber, pending.bankPhone);
        return null;
    }

    private PendingCard pending(Member m, String orderNo) {
        PendingCard pending = data.pendingCards.get(orderNo);
        if (pending == null || pending.memberId != m.id) {
            throw bad("绑卡申请不存在");
        }
        return pending;
    }

    private static Card card(Member m, int id) {
        for (Card c : m.cards) {
            if (c.id == id) {
                return c;
            }
        }
        throw bad("银行卡不存在");
    }

    private Object addEnvelope(Params p) {
        Member m = auth(p);
        BigDecimal money = amount(p.opt("money"));
        int count = count(p.opt("childrens"));
        int type;
        switch (p.opt("type")) {
            case "1": type = 1; break;
            case "2": type = 2; break;
            default: throw bad("红包类型错误");
        }
        if (money.compareTo(new BigDecimal("0.01").multiply(BigDecimal.valueOf(count))) < 0) {
            throw bad("单个红包金额不能少于0.01元");
        }
        if (money.compareTo(m.withdrawalMoney) > 0) {
            throw bad("账户余额不足!");
        }
        m.withdrawalMoney = m.withdrawalMoney.subtract(money);
        Envelope e = new Envelope();
        e.lopId = data.nextEnvelopeId++;
        e.memberId = m.id;
        e.type = type;
        e.money = money;
        e.count = count;
        e.createDate = ShopData.now();
        data.envelopes.put(e.lopId, e);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("url", base + "pages/redEnvelop.html");
        d.put("lopId", String.valueOf(e.lopId));
        d.put("img", base + "img/hongbao.png");
        d.put("title", m.name + "给你发了一个" + (type == 1 ? "拼手气红包" : "普通红包"));
        d.put("content", "共" + count + "个红包，金额" + fmt(money) + "元，手慢无");
        return d;
    }

    // ---------------------------------------------------------------- helpers

    private Member auth(Params p) {
        String token = p.opt("token");
        Member m = data.memberByToken(token);
        if (m == null) {
            throw new Refusal(401, token.isEmpty() ? "请先登录" : "登录已失效");
        }
        return m;
    }

    private Map<String, Object> loginData(Member m) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("token", m.token);
        d.put("id", m.id);
        d.put("name", m.name);
        d.put("mobile", m.phone);
        d.put("headImage", m.headImage.isEmpty() ? "" : base + m.headImage);
        d.put("inviteNum", String.valueOf(m.inviteNum));
        return d;
    }

    private void checkCode(String phone, String type, String code) {
        if (code.isEmpty()) {
            throw bad("请输入验证码");
        }
        if (!code.equals(codes.get(phone + "#" + type))) {
            throw bad("验证码错误");
        }
    }

    private void sms(String phone, String code) {
        lastCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
    }

    private String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    private String newToken() {
        return hex(16);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    private Product product(int id) {
        Product product = data.products.get(id);
        if (product == null) {
            throw bad("商品不存在");
        }
        return product;
    }

    private static String phone(String phone) {
        if (!PHONE.matcher(phone).matches()) {
            throw bad("手机号格式不正确");
        }
        return phone;
    }

    private static String password(String password) {
        if (password.length() < 6) {
            throw bad("密码不能少于6位");
        }
        return password;
    }

    /** A positive whole count. */
    private static int count(String s) {
        int n = toInt(s);
        if (n <= 0) {
            throw bad("数量有误");
        }
        return n;
    }

    /** A positive amount of money with at most two decimals. */
    private static BigDecimal amount(String s) {
        BigDecimal money;
        try {
            money = new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw bad("金额有误");
        }
        if (money.signum() <= 0 || money.stripTrailingZeros().scale() > 2) {
            throw bad("金额有误");
        }
        return ShopData.money(money.toPlainString());
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static <T> List<T> page(List<T> all, Params p, String pageParam) {
        int pageNo = p.integer(pageParam, 1, "页码有误");
        int limit = p.integer("limit", 10, "每页条数有误");
        if (pageNo < 1 || limit < 1 || limit > 100) {
            throw bad("分页参数有误");
        }
        long from = (long) (pageNo - 1) * limit;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + limit)));
    }

    private static Map<String, Object> dataOf(List<Object> list) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("data", list);
        return d;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Refusal bad(String message) {
        return new Refusal(400, message);
    }

    static String encryptDES(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8), "DES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                out.append(String.format("%02X", b));
            }
            return out.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
