// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import com.evravex.stub.pay.PayProvider;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server: the paths of the cart, confirm order, coupons, payment, orders
 * and comments screens, and the sellers' path seller/ship (form fields OrderID, SendMan,
 * SendMobile, Content), by which the seller of a paid order ships it and adds logistics lines.
 * An order holds one seller's parts (cart rows); its Type is "1" to pay, "2" to deliver, "3" to
 * receive, "4" finished. An order leaves "to pay" only when the payment provider (PayProvider)
 * has its UnitePayID as paid. A part's amount is its offer's Price times its Num.
 */
final class OrdersApi {

    /** Hours an order waits for its payment (RateTime counts them down). */
    static final int PAY_HOURS = 24;

    private OrdersApi() {
    }

    static void register(ApiServer server) {
        server.register("v1/cart/list", OrdersApi::cartList);
        server.register("v1/cart/del", OrdersApi::cartDelete);
        server.register("v1/cart/confrim", OrdersApi::confirm);
        server.register("v2/order/add", OrdersApi::addOrders);
        server.register("v1/bonus/list", OrdersApi::coupons);
        server.register("v1/order/pay", OrdersApi::pay);
        server.register("v1/order/list", OrdersApi::list);
        server.register("v1/order/del", OrdersApi::delete);
        server.register("v1/order/to-pay", OrdersApi::toPay);
        server.register("v1/order/receipt", OrdersApi::receipt);
        server.register("v2/order/detail", OrdersApi::detail);
        server.register("v1/comment/show-label", OrdersApi::labels);
        server.register("v1/comment/add", OrdersApi::addComment);
        server.register("v1/comment/detail", OrdersApi::commentDetail);
        server.register("v1/comment/append", OrdersApi::appendComment);
        server.register("seller/ship", OrdersApi::ship);
    }

    /** Orders to pay whose payment the provider has as paid are to deliver now. */
    static void settlePaidOrders(Store store) {
        for (Store.Order order : store.orders) {
            if ("1".equals(order.Type) && PayProvider.isPaid(order.UnitePayID)) {
                order.Type = "2";
            }
        }
    }

    /** The member's cart (buy-now rows left out), newest first, a page of it. */
    static Object cartList(Call call) throws ApiException {
        Store.User user = call.requireUser();
        List<Object> rows = new ArrayList<Object>();
        for (int i = call.store.cart.size() - 1; i >= 0; i--) {
            Store.CartItem row = call.store.cart.get(i);
            if (user.MemberID.equals(row.MemberID) && !row.buyNow) {
                rows.add(item(call.store, null, row));
            }
        }
        return page(call, rows, "List");
    }

    static Object cartDelete(Call call) throws ApiException {
        Store.User user = call.requireUser();
        for (Store.CartItem row : call.store.cart) {
            if (user.MemberID.equals(row.MemberID) && row.NeedID.equals(call.param("NeedID"))) {
                call.store.cart.remove(row);
                return null;
            }
        }
        throw new ApiException("购物车中没有该配件");
    }

    /**
     * The orders that the cart rows of NeedID (a comma list) make, one a seller, each with the
     * member's default address and its amount; Total is their sum.
     */
    static Object confirm(Call call) throws ApiException {
        Store.User user = call.requireUser();
        Store.Address address = defaultAddress(call.store, user);
        BigDecimal total = BigDecimal.ZERO;
        List<Object> orders = new ArrayList<Object>();
        for (List<Store.CartItem> rows : bySeller(call.store, cartRows(call.store, user, call.param("NeedID")))) {
            BigDecimal amount = amount(call.store, rows);
            List<Object> items = new ArrayList<Object>();
            for (Store.CartItem row : rows) {
                items.add(item(call.store, null, row));
            }
            Map<String, Object> order = new HashMap<String, Object>();
            order.put("Address", address);
            order.put("List", items);
            order.put("NeedFlow", need(call.store, rows.get(0)).NeedFlow);
            order.put("IsTax", "0");
            order.put("CoorPrice", money(amount));
            order.put("NowTotal", money(amount));
            orders.add(order);
            total = total.add(amount);
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Total", money(total));
        data.put("CartList", orders);
        return data;
    }

    /**
     * Makes the orders of Result (a JSON array of {NeedID (comma list), BonusID, TaxID}, one an
     * order): they take their cart rows out of the cart, their requirements are bought (Status
     * "3"), a coupon is used once; all of them are paid by one UnitePayID.
     */
    static Object addOrders(Call call) throws ApiException {
        Store.User user = call.requireUser();
        Store.Address address = defaultAddress(call.store, user);
        List<JsonObject> entries = new ArrayList<JsonObject>();
        try {
            for (JsonElement entry : JsonParser.parseString(call.param("Result")).getAsJsonArray()) {
                entries.add(entry.getAsJsonObject());
            }
        } catch (RuntimeException e) {
            throw new ApiException("订单信息有误");
        }
        if (entries.isEmpty()) {
            throw new ApiException("订单信息有误");
        }
        List<List<Store.CartItem>> rows = new ArrayList<List<Store.CartItem>>();
        List<Store.Coupon> coupons = new ArrayList<Store.Coupon>();
        Set<String> bonusIds = new HashSet<String>();
        for (JsonObject entry : entries) {
            List<Store.CartItem> orderRows = cartRows(call.store, user, field(entry, "NeedID"));
            String bonusId = field(entry, "BonusID");
            if (!bonusId.isEmpty() && !bonusIds.add(bonusId)) {
                throw new ApiException("一张优惠券只能用于一个订单");
            }
            coupons.add(bonusId.isEmpty() ? null : coupon(call.store, user, bonusId, amount(call.store, orderRows)));
            String taxId = field(entry, "TaxID");
            if (!taxId.isEmpty() && tax(call.store, user, taxId) == null) {
                throw new ApiException("发票信息不存在");
            }
            rows.add(orderRows);
        }
        String payId = "P" + call.store.nextId();
        List<Store.Order> made = new ArrayList<Store.Order>();
        for (int i = 0; i < entries.size(); i++) {
            Store.Order order = new Store.Order();
            order.OrderID = call.store.nextId();
            order.MemberID = user.MemberID;
            order.createdAt = System.currentTimeMillis();
            order.BusinessID = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(order.createdAt))
                    + String.format(Locale.US, "%06d", Integer.parseInt(order.OrderID));
            order.Type = "1";
            order.UnitePayID = payId;
            order.AddressID = address.AddressID;
            order.TaxID = field(entries.get(i), "TaxID");
            Store.Coupon coupon = coupons.get(i);
            order.BonusID = coupon == null ? "" : coupon.BonusID;
            order.ReduceMoney = coupon == null ? "0" : coupon.BonusMoney;
            order.CommentStatus = "0";
            order.items.addAll(rows.get(i));
            for (Store.CartItem row : rows.get(i)) {
                need(call.store, row).Status = "3";
            }
            if (coupon != null) {
                coupon.used = true;
            }
            call.store.cart.removeAll(rows.get(i));
            call.store.orders.add(order);
            made.add(order);
        }
        return payment(call.store, payId, made);
    }

    /** The member's unused coupons that are still valid and not worth more than Total, a page of them. */
    static Object coupons(Call call) throws ApiException {
        Store.User user = call.requireUser();
        BigDecimal total = decimal(call.param("Total"));
        List<Object> usable = new ArrayList<Object>();
        for (Store.Coupon coupon : call.store.coupons) {
            if (user.MemberID.equals(coupon.MemberID) && usable(coupon, total)) {
                usable.add(coupon);
            }
        }
        return page(call, usable, "List");
    }

    /** The payment of UnitePayID: asks the provider and answers its amount. */
    static Object pay(Call call) throws ApiException {
        Store.User user = call.requireUser();
        List<Store.Order> orders = new ArrayList<Store.Order>();
        for (Store.Order order : call.store.orders) {
            if (user.MemberID.equals(order.MemberID) && call.param("UnitePayID").equals(order.UnitePayID)) {
                orders.add(order);
            }
        }
        if (orders.isEmpty()) {
            throw new ApiException("支付单不存在");
        }
        settlePaidOrders(call.store);
        return payment(call.store, call.param("UnitePayID"), orders);
    }

    /** The member's orders of Type ("0" or none: all), newest first, a page of them. */
    static Object list(Call call) throws ApiException {
        Store.User user = call.requireUser();
        settlePaidOrders(call.store);
        String type = call.param("Type");
        List<Object> rows = new ArrayList<Object>();
        for (int i = call.store.orders.size() - 1; i >= 0; i--) {
            Store.Order order = call.store.orders.get(i);
            if (user.MemberID.equals(order.MemberID) && (type.isEmpty() || "0".equals(type) || type.equals(order.Type))) {
                rows.add(orderJson(call.store, order));
            }
        }
        return page(call, rows, "OrderList");
    }

    /** Deletes an order to pay: its coupon can be used again and its requirements bought again. */
    static Object delete(Call call) throws ApiException {
        Store.Order order = ownOrder(call, call.param("OrderID"));
        if (!"1".equals(order.Type)) {
            throw new ApiException("只能删除待付款的订单");
        }
        call.store.orders.remove(order);
        for (Store.Coupon coupon : call.store.coupons) {
            if (coupon.BonusID.equals(order.BonusID)) {
                coupon.used = false;
            }
        }
        for (Store.CartItem row : order.items) {
            need(call.store, row).Status = "2";
        }
        return null;
    }

    /** One payment (a new UnitePayID) for the orders to pay of OrderID (a comma list). */
    static Object toPay(Call call) throws ApiException {
        List<Store.Order> orders = ownOrders(call, "请选择要付款的订单", "1", "待付款");
        String payId = "P" + call.store.nextId();
        for (Store.Order order : orders) {
            order.UnitePayID = payId;
        }
        return payment(call.store, payId, orders);
    }

    /** The goods of the orders of OrderID (a comma list), all to receive, arrived: they are finished. */
    static Object receipt(Call call) throws ApiException {
        List<Store.Order> orders = ownOrders(call, "请选择要确认收货的订单", "3", "待收货");
        for (Store.Order order : orders) {
            order.Type = "4";
        }
        return null;
    }

    static Object detail(Call call) throws ApiException {
        Store.Order order = ownOrder(call, call.param("OrderID"));
        Map<String, Object> data = orderJson(call.store, order);
        data.put("CommentStatus", order.CommentStatus);
        data.put("ReduceMoney", order.ReduceMoney);
        data.put("Instime", RequirementsApi.time(order.createdAt));
        for (Store.Address address : call.store.addresses) {
            if (address.AddressID.equals(order.AddressID)) {
                data.put("Address", address);
            }
        }
        data.put("Tax", tax(call.store, call.requireUser(), order.TaxID));
        data.put("IsFlow", order.SendMan == null ? "0" : "1");
        data.put("SendMan", order.SendMan);
        data.put("SendMobile", order.SendMobile);
        data.put("FlowList", order.flow);
        return data;
    }

    /** The comment labels, each with the number of comments that chose it. */
    static Object labels(Call call) {
        List<Object> labels = new ArrayList<Object>();
        for (Store.Label label : call.store.labels) {
            int num = 0;
            for (Store.Comment comment : call.store.comments) {
                num += label.LabelID.equals(comment.LabelID) ? 1 : 0;
            }
            Map<String, String> row = new HashMap<String, String>();
            row.put("LabelID", label.LabelID);
            row.put("LabelName", label.LabelName);
            row.put("Num", String.valueOf(num));
            labels.add(row);
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("List", labels);
        return data;
    }

    /**
     * A comment on a finished order, once: Level 1 to 5, Content required, LabelID optional. It
     * counts for the brand of the order's first part.
     */
    static Object addComment(Call call) throws ApiException {
        Store.Order order = ownOrder(call, call.param("OrderID"));
        if (!"4".equals(order.Type)) {
            throw new ApiException("订单完成后才能评价");
        }
        if ("1".equals(order.CommentStatus)) {
            throw new ApiException("该订单已评价");
        }
        double level = decimal(call.param("Level")).doubleValue();
        if (level < 1 || level > 5) {
            throw new ApiException("请选择评分");
        }
        if (call.param("Content").trim().isEmpty()) {
            throw new ApiException("请输入评价内容");
        }
        if (call.has("LabelID") && label(call.store, call.param("LabelID")) == null) {
            throw new ApiException("标签不存在");
        }
        Store.Comment comment = new Store.Comment();
        comment.CommentID = call.store.nextId();
        comment.OrderID = order.OrderID;
        comment.MemberID = order.MemberID;
        comment.BrandID = offer(call.store, order.items.get(0)).PartsBrandID;
        comment.Level = call.param("Level");
        comment.Content = call.param("Content").trim();
        comment.LabelID = call.has("LabelID") ? call.param("LabelID") : null;
        comment.Instime = RequirementsApi.time(System.currentTimeMillis());
        call.store.comments.add(comment);
        order.CommentStatus = "1";
        return new Reply(1, "评价成功", null);
    }

    static Object commentDetail(Call call) throws ApiException {
        Store.Comment comment = comment(call);
        Store.Label label = label(call.store, comment.LabelID);
        Map<String, String> data = new HashMap<String, String>();
        data.put("Level", comment.Level);
        data.put("LabelName", label == null ? "" : label.LabelName);
        data.put("Content", comment.Content);
        data.put("InsTime", comment.Instime);
        data.put("IsAppend", comment.AppendContent == null ? "0" : "1");
        data.put("AppendContent", comment.AppendContent);
        return data;
    }

    /** The follow-up of an order's comment, once; Content required. */
    static Object appendComment(Call call) throws ApiException {
        Store.Comment comment = comment(call);
        if (comment.AppendContent != null) {
            throw new ApiException("该评价已追评");
        }
        if (call.param("Content").trim().isEmpty()) {
            throw new ApiException("请输入追评内容");
        }
        comment.AppendContent = call.param("Content").trim();
        Map<String, String> data = new HashMap<String, String>();
        data.put("CommentID", comment.CommentID);
        return new Reply(1, "追评成功", data);
    }

    /**
     * The seller's path: ships a paid order (SendMan, SendMobile and a first logistics line
     * Content required; it is to receive then), or adds a logistics line to a shipped one.
     */
    static Object ship(Call call) throws ApiException {
        settlePaidOrders(call.store);
        Store.Order order = null;
        for (Store.Order o : call.store.orders) {
            if (o.OrderID.equals(call.param("OrderID"))) {
                order = o;
            }
        }
        if (order == null) {
            throw new ApiException("订单不存在");
        }
        if (!"2".equals(order.Type) && !"3".equals(order.Type)) {
            throw new ApiException("订单当前不能发货");
        }
        if (!call.has("Content") || "2".equals(order.Type) && (!call.has("SendMan") || !call.has("SendMobile"))) {
            throw new ApiException("请填写发货人、电话和物流信息");
        }
        if ("2".equals(order.Type)) {
            order.SendMan = call.param("SendMan");
            order.SendMobile = call.param("SendMobile");
            order.Type = "3";
        }
        Store.FlowInfo line = new Store.FlowInfo();
        line.Content = call.param("Content");
        line.Instime = RequirementsApi.time(System.currentTimeMillis());
        order.flow.add(line);
        return orderJson(call.store, order);
    }

    /**
     * The after-sales state of an ordered part, by which the order detail labels the part's
     * button (its Need.Status there): "0" none while the order is to pay, "1" may be asked for,
     * "2" asked for (a refund request of the requirement is pending), "3" being handled (After
     * "4" refund, "5" return), "4" done (After "6").
     */
    static String partStatus(Store store, Store.Order order, Store.Requirement need) {
        if ("1".equals(order.Type)) {
            return "0";
        }
        if ("6".equals(need.After)) {
            return "4";
        }
        if ("4".equals(need.After) || "5".equals(need.After)) {
            return "3";
        }
        for (Store.Refund refund : store.refunds) {
            if (need.NeedID.equals(refund.NeedID)) {
                return "2";
            }
        }
        return "1";
    }

    /** An order as the list row reads it (the detail adds its own fields). */
    private static Map<String, Object> orderJson(Store store, Store.Order order) {
        long pieces = 0;
        List<Object> items = new ArrayList<Object>();
        for (Store.CartItem row : order.items) {
            items.add(item(store, order, row));
            pieces += decimal(offer(store, row).Num).longValue();
        }
        BigDecimal amount = amount(store, order.items);
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("OrderID", order.OrderID);
        row.put("BusinessID", order.BusinessID);
        row.put("Type", order.Type);
        long left = Math.max(0, order.createdAt + PAY_HOURS * 3600000L - System.currentTimeMillis()) / 60000;
        row.put("RateTime", String.format(Locale.US, "%d小时%02d分", left / 60, left % 60));
        row.put("NeedNum", String.valueOf(pieces));
        row.put("CoorPrice", money(amount));
        row.put("ShowPrice", money(showPrice(store, order)));
        row.put("List", items);
        return row;
    }

    /** A part {Need, Offers} of the cart or, with its after-sales state, of an order. */
    private static Map<String, Object> item(Store store, Store.Order order, Store.CartItem row) {
        Store.Requirement need = need(store, row);
        Map<String, Object> json = new HashMap<String, Object>();
        Map<String, Object> needJson = RequirementsApi.needJson(store, need);
        if (order != null) {
            needJson.put("Status", partStatus(store, order, need));
        }
        json.put("Need", needJson);
        json.put("Offers", RequirementsApi.offerJson(store, offer(store, row)));
        return json;
    }

    /** What the member pays for the order: its amount less its coupon. */
    private static BigDecimal showPrice(Store store, Store.Order order) {
        return amount(store, order.items).subtract(decimal(order.ReduceMoney)).max(BigDecimal.ZERO);
    }

    private static Map<String, String> payment(Store store, String payId, List<Store.Order> orders) {
        BigDecimal total = BigDecimal.ZERO;
        for (Store.Order order : orders) {
            total = total.add(showPrice(store, order));
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("UnitePayID", payId);
        data.put("PayMoney", money(total));
        return data;
    }

    /** The member's rows (cart and buy-now) of the comma list of NeedIDs, each required. */
    private static List<Store.CartItem> cartRows(Store store, Store.User user, String needIds) throws ApiException {
        List<Store.CartItem> rows = new ArrayList<Store.CartItem>();
        for (String id : needIds.split(",")) {
            Store.CartItem found = null;
            for (Store.CartItem row : store.cart) {
                if (user.MemberID.equals(row.MemberID) && row.NeedID.equals(id.trim())) {
                    found = row;
                }
            }
            if (found == null) {
                throw new ApiException("请选择要结算的配件");
            }
            if (!rows.contains(found)) {
                rows.add(found);
            }
        }
        return rows;
    }

    /** The rows grouped by their offers' seller (BusinessID), in the order they come. */
    private static List<List<Store.CartItem>> bySeller(Store store, List<Store.CartItem> rows) {
        Map<String, List<Store.CartItem>> sellers = new LinkedHashMap<String, List<Store.CartItem>>();
        for (Store.CartItem row : rows) {
            String seller = offer(store, row).BusinessID;
            if (!sellers.containsKey(seller)) {
                sellers.put(seller, new ArrayList<Store.CartItem>());
            }
            sellers.get(seller).add(row);
        }
        return new ArrayList<List<Store.CartItem>>(sellers.values());
    }

    private static BigDecimal amount(Store store, List<Store.CartItem> rows) {
        BigDecimal amount = BigDecimal.ZERO;
        for (Store.CartItem row : rows) {
            Store.Offer offer = offer(store, row);
            amount = amount.add(decimal(offer.Price).multiply(decimal(offer.Num)));
        }
        return amount;
    }

    private static Store.Address defaultAddress(Store store, Store.User user) throws ApiException {
        for (Store.Address address : AddressesApi.addressesOf(store, user)) {
            if ("1".equals(address.IsDefault)) {
                return address;
            }
        }
        throw new ApiException("请先设置默认收货地址");
    }

    /** The member's coupon, if usable for an order of amount. */
    private static Store.Coupon coupon(Store store, Store.User user, String bonusId, BigDecimal amount)
            throws ApiException {
        for (Store.Coupon coupon : store.coupons) {
            if (coupon.BonusID.equals(bonusId) && user.MemberID.equals(coupon.MemberID) && usable(coupon, amount)) {
                return coupon;
            }
        }
        throw new ApiException("优惠券不可用");
    }

    /** Unused, valid today or later (ValidTime yyyy-MM-dd, none: always) and not worth more than amount. */
    private static boolean usable(Store.Coupon coupon, BigDecimal amount) {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        return !coupon.used && (coupon.ValidTime == null || coupon.ValidTime.compareTo(today) >= 0)
                && decimal(coupon.BonusMoney).compareTo(amount) <= 0;
    }

    private static Store.Tax tax(Store store, Store.User user, String taxId) {
        for (Store.Tax tax : AddressesApi.taxesOf(store, user)) {
            if (tax.TaxID.equals(taxId)) {
                return tax;
            }
        }
        return null;
    }

    private static Store.Label label(Store store, String labelId) {
        for (Store.Label label : store.labels) {
            if (label.LabelID.equals(labelId)) {
                return label;
            }
        }
        return null;
    }

    /** The comment of the member's order OrderID. */
    private static Store.Comment comment(Call call) throws ApiException {
        Store.Order order = ownOrder(call, call.param("OrderID"));
        for (Store.Comment comment : call.store.comments) {
            if (order.OrderID.equals(comment.OrderID)) {
                return comment;
            }
        }
        throw new ApiException("该订单还没有评价");
    }

    /** The member's order (after settling paid ones); an error reply otherwise. */
    private static Store.Order ownOrder(Call call, String orderId) throws ApiException {
        Store.User user = call.requireUser();
        settlePaidOrders(call.store);
        for (Store.Order order : call.store.orders) {
            if (order.OrderID.equals(orderId) && user.MemberID.equals(order.MemberID)) {
                return order;
            }
        }
        throw new ApiException("订单不存在");
    }

    /**
     * The member's orders of OrderID (a comma list); empty is refused with message, and so is an
     * order whose Type is not type (typeName names it).
     */
    private static List<Store.Order> ownOrders(Call call, String message, String type, String typeName)
            throws ApiException {
        if (!call.has("OrderID")) {
            throw new ApiException(message);
        }
        List<Store.Order> orders = new ArrayList<Store.Order>();
        for (String id : call.param("OrderID").split(",")) {
            orders.add(ownOrder(call, id.trim()));
        }
        for (Store.Order order : orders) {
            if (!type.equals(order.Type)) {
                throw new ApiException("订单" + order.BusinessID + "不是" + typeName + "订单");
            }
        }
        return orders;
    }

    private static Store.Requirement need(Store store, Store.CartItem row) {
        Store.Requirement need = AfterSalesApi.need(store, row.NeedID);
        if (need == null) {
            throw new IllegalStateException("no requirement " + row.NeedID);
        }
        return need;
    }

    private static Store.Offer offer(Store store, Store.CartItem row) {
        return RequirementsApi.findOffer(store, row.OfferID);
    }

    /** {Total, key: the page Page (from 1) of Limit rows}. */
    private static Map<String, Object> page(Call call, List<Object> rows, String key) {
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Total", rows.size());
        data.put(key, new ArrayList<Object>(call.page(rows)));
        return data;
    }

    private static String field(JsonObject entry, String name) {
        JsonElement value = entry.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString().trim();
    }

    private static BigDecimal decimal(String text) {
        try {
            return text == null ? BigDecimal.ZERO : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
