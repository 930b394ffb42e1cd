// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the app's server: the paths of the requirements screens (my requirements, a
 * requirement with its offers, the cart and buy-now of an offer, a brand's comments, the refund
 * of a need) and the sellers' path seller/offer, by which a seller (whom the app does not serve)
 * offers parts on a requirement. A requirement takes offers and can be bought while its Status is
 * "1" (published) or "2" (offered); its first offer moves it from "1" to "2".
 */
final class RequirementsApi {

    /** Hours a requirement collects offers after it is published. */
    static final int OFFER_HOURS = 24;

    private RequirementsApi() {
    }

    static void register(ApiServer server) {
        server.register("v1/need/list", RequirementsApi::list);
        server.register("v1/need/show", RequirementsApi::show);
        server.register("v1/cart/add", call -> addToCart(call, false));
        server.register("v1/cart/buy-now", call -> addToCart(call, true));
        server.register("v1/comment/sale-comment", RequirementsApi::saleComments);
        server.register("v1/need/refund", RequirementsApi::refund);
        server.register("seller/offer", RequirementsApi::offer);
    }

    /** The member's requirements, newest first: Type "2" those with offers, else all. */
    static Object list(Call call) throws ApiException {
        Store.User user = call.requireUser();
        boolean offeredOnly = "2".equals(call.param("Type"));
        List<Store.Requirement> mine = new ArrayList<Store.Requirement>();
        for (int i = call.store.requirements.size() - 1; i >= 0; i--) {
            Store.Requirement need = call.store.requirements.get(i);
            if (user.MemberID.equals(need.MemberID) && (!offeredOnly || !offers(call.store, need).isEmpty())) {
                mine.add(need);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Store.Requirement need : call.page(mine)) {
            rows.add(needJson(call.store, need));
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Total", mine.size());
        data.put("List", rows);
        return data;
    }

    /** A requirement of the member with its offers, contact, address and cart count. */
    static Object show(Call call) throws ApiException {
        Store.User user = call.requireUser();
        Store.Requirement need = ownNeed(call, user);
        Map<String, Object> data = needJson(call.store, need);
        List<Map<String, Object>> offers = new ArrayList<Map<String, Object>>();
        for (Store.Offer offer : offers(call.store, need)) {
            offers.add(offerJson(call.store, offer));
        }
        data.put("IsOffer", offers.isEmpty() ? "0" : "1");
        data.put("Offers", offers);
        data.put("NeedFlow", need.NeedFlow);
        Store.Address address = null;
        for (Store.Address a : call.store.addresses) {
            if (a.AddressID != null && a.AddressID.equals(need.UserAddressID)) {
                address = a;
            }
        }
        data.put("Name", address != null ? address.Name : empty(user.Username) ? user.Mobile : user.Username);
        data.put("Mobile", address != null ? address.Mobile : user.Mobile);
        data.put("AddressDetails", address == null ? "" : join(address.Province, address.City, address.Area, address.Detail));
        int cartCount = 0;
        for (Store.CartItem row : call.store.cart) {
            if (user.MemberID.equals(row.MemberID) && !row.buyNow) {
                cartCount++;
            }
        }
        data.put("CartCount", cartCount);
        return data;
    }

    /**
     * Puts the chosen offer of a requirement into the member's cart (one row a requirement), or,
     * for buy-now, keeps it as the requirement's row for the confirm order screen
     * (v1/cart/confrim by NeedID) without showing it in the cart.
     */
    static Object addToCart(Call call, boolean buyNow) throws ApiException {
        Store.User user = call.requireUser();
        Store.Requirement need = ownNeed(call, user);
        if (!"1".equals(need.Status) && !"2".equals(need.Status)) {
            throw new ApiException("该需求当前不能购买");
        }
        Store.Offer offer = null;
        for (Store.Offer o : offers(call.store, need)) {
            if (call.param("OfferID").equals(o.OfferID)) {
                offer = o;
            }
        }
        if (offer == null) {
            throw new ApiException("报价不存在");
        }
        Store.CartItem row = null;
        for (Store.CartItem r : call.store.cart) {
            if (user.MemberID.equals(r.MemberID) && need.NeedID.equals(r.NeedID)) {
                row = r;
            }
        }
        if (row == null) {
            row = new Store.CartItem();
            row.CartID = call.store.nextId();
            row.MemberID = user.MemberID;
            row.NeedID = need.NeedID;
            row.buyNow = buyNow;
            call.store.cart.add(row);
        } else if (!buyNow && !row.buyNow) {
            throw new ApiException("该需求已在购物车中");
        } else if (!buyNow) {
            row.buyNow = false;
        }
        row.OfferID = offer.OfferID;
        return row;
    }

    /**
     * A brand's comments, newest first, a page of Limit after the comment CommentID (from the
     * newest when empty), with the average stars and the count of each label.
     */
    static Object saleComments(Call call) {
        String brandId = call.param("BrandID");
        List<Store.Comment> comments = new ArrayList<Store.Comment>();
        double stars = 0;
        for (int i = call.store.comments.size() - 1; i >= 0; i--) {
            Store.Comment comment = call.store.comments.get(i);
            if (brandId.equals(comment.BrandID)) {
                comments.add(comment);
                stars += number(comment.Level);
            }
        }
        List<Map<String, String>> labels = new ArrayList<Map<String, String>>();
        for (Store.Label label : call.store.labels) {
            int num = 0;
            for (Store.Comment comment : comments) {
                num += label.LabelID.equals(comment.LabelID) ? 1 : 0;
            }
            Map<String, String> row = new HashMap<String, String>();
            row.put("LabelID", label.LabelID);
            row.put("LabelName", label.LabelName);
            row.put("Num", String.valueOf(num));
            labels.add(row);
        }
        int from = 0;
        for (int i = 0; i < comments.size(); i++) {
            if (call.has("CommentID") && call.param("CommentID").equals(comments.get(i).CommentID)) {
                from = i + 1;
            }
        }
        int limit = Math.max(1, call.intParam("Limit", 10));
        List<Map<String, String>> page = new ArrayList<Map<String, String>>();
        for (int i = from; i < comments.size() && i < from + limit; i++) {
            Store.Comment comment = comments.get(i);
            Store.User author = call.store.users.get(comment.MemberID);
            Map<String, String> row = new HashMap<String, String>();
            row.put("CommentID", comment.CommentID);
            row.put("Avatar", author == null ? "" : author.Avatar);
            row.put("Username", author == null ? "" : empty(author.Username) ? author.Mobile : author.Username);
            row.put("Level", comment.Level);
            row.put("Content", comment.Content);
            row.put("Instime", comment.Instime);
            row.put("IsAppend", empty(comment.AppendContent) ? "0" : "1");
            row.put("AppendContent", comment.AppendContent);
            page.add(row);
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("CommentTotal", String.valueOf(comments.size()));
        data.put("QualityStar", comments.isEmpty() ? "0" : String.format(Locale.US, "%.1f", stars / comments.size()));
        data.put("LabelList", labels);
        data.put("CommentList", page);
        return data;
    }

    /**
     * A refund request on a requirement of the member (CMYNeedRefundActivity; the after-sales
     * return form also sends Type, Reason and Pic): a quantity and a unit price are required, and
     * the part's after-sales state must allow it (AfterSalesApi).
     */
    static Object refund(Call call) throws ApiException {
        Store.User user = call.requireUser();
        Store.Requirement need = ownNeed(call, user);
        if (call.intParam("Num", 0) <= 0) {
            throw new ApiException("请输入正确的退款数量");
        }
        if (number(call.param("RefundPrice")) <= 0) {
            throw new ApiException("请输入正确的退款金额");
        }
        Store.Refund refund = new Store.Refund();
        refund.NeedID = need.NeedID;
        refund.MemberID = user.MemberID;
        refund.Type = call.param("Type");
        refund.Reason = call.param("Reason");
        refund.RefundPrice = call.param("RefundPrice");
        refund.Num = String.valueOf(call.intParam("Num", 0));
        refund.Pic = call.param("Pic");
        refund.BuyerRemark = call.param("BuyerRemark");
        refund.Instime = time(System.currentTimeMillis());
        AfterSalesApi.request(call.store, need);
        call.store.refunds.add(refund);
        return refund;
    }

    /**
     * A seller's offer on a requirement (the sellers' path, not the app's): NeedID, PartsBrandName,
     * Price and Num required; PartCode, QualityDate, Is7 ("1" = seven days' return), PartsBrandID
     * (else the id of the brand name's earlier offers, or a new one) and BusinessID (else the
     * brand's id) optional.
     */
    static Object offer(Call call) throws ApiException {
        Store.Requirement need = AfterSalesApi.need(call.store, call.param("NeedID"));
        if (need == null) {
            throw new ApiException("需求不存在");
        }
        if (!"1".equals(need.Status) && !"2".equals(need.Status)) {
            throw new ApiException("该需求不再接受报价");
        }
        if (!call.has("PartsBrandName") || number(call.param("Price")) <= 0 || call.intParam("Num", 0) <= 0) {
            throw new ApiException("请填写品牌、价格和数量");
        }
        Store.Offer offer = new Store.Offer();
        offer.OfferID = call.store.nextId();
        offer.NeedID = need.NeedID;
        offer.PartsBrandName = call.param("PartsBrandName");
        offer.PartsBrandID = call.param("PartsBrandID");
        for (Store.Offer o : call.store.offers) {
            if (offer.PartsBrandID.isEmpty() && offer.PartsBrandName.equals(o.PartsBrandName)) {
                offer.PartsBrandID = o.PartsBrandID;
            }
        }
        if (offer.PartsBrandID.isEmpty()) {
            offer.PartsBrandID = call.store.nextId();
        }
        offer.BusinessID = call.has("BusinessID") ? call.param("BusinessID") : offer.PartsBrandID;
        offer.PartCode = call.param("PartCode");
        offer.QualityDate = call.param("QualityDate");
        offer.Price = call.param("Price");
        offer.Num = String.valueOf(call.intParam("Num", 0));
        offer.Is7 = "1".equals(call.param("Is7")) ? "1" : "0";
        call.store.offers.add(offer);
        if ("1".equals(need.Status)) {
            need.Status = "2";
        }
        return offer;
    }

    /** The member's own requirement named by NeedID; an error reply otherwise. */
    private static Store.Requirement ownNeed(Call call, Store.User user) throws ApiException {
        for (Store.Requirement need : call.store.requirements) {
            if (need.NeedID.equals(call.param("NeedID")) && user.MemberID.equals(need.MemberID)) {
                return need;
            }
        }
        throw new ApiException("需求不存在");
    }

    static List<Store.Offer> offers(Store store, Store.Requirement need) {
        List<Store.Offer> list = new ArrayList<Store.Offer>();
        for (Store.Offer offer : store.offers) {
            if (need.NeedID.equals(offer.NeedID)) {
                list.add(offer);
            }
        }
        return list;
    }

    /** A requirement as the list row and the detail read it. */
    static Map<String, Object> needJson(Store store, Store.Requirement need) {
        long pieces = 0;
        for (Store.Order order : store.orders) {
            for (Store.CartItem item : order.items) {
                Store.Offer offer = need.NeedID.equals(item.NeedID) ? findOffer(store, item.OfferID) : null;
                pieces += offer == null ? 0 : (long) number(offer.Num);
            }
        }
        List<String> pics = new ArrayList<String>();
        for (String pic : (need.NeedPics == null ? "" : need.NeedPics).split(",")) {
            if (!pic.trim().isEmpty()) {
                pics.add(pic.trim());
            }
        }
        long hours = (System.currentTimeMillis() - need.createdAt) / 3600000L;
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("NeedID", need.NeedID);
        row.put("CarBrandPic", need.CarBrandPic);
        row.put("CarBrand", need.CarBrand);
        row.put("NeedName", need.NeedName);
        row.put("Status", need.Status);
        row.put("NeedNum", need.NeedNum);
        row.put("NeedUnit", need.NeedUnit);
        row.put("OfferNum", String.valueOf(offers(store, need).size()));
        row.put("TradeNum", String.valueOf(pieces));
        row.put("RemainTime", String.valueOf(Math.max(0, OFFER_HOURS - hours)));
        row.put("VinCode", need.VinCode);
        row.put("VinPic", need.VinPic);
        row.put("NeedPics", pics);
        row.put("Instime", time(need.createdAt));
        row.put("After", need.After);
        return row;
    }

    /**
     * An offer as the detail reads it: Star = the brand's average comment stars (none for a brand
     * without comments), BuyNum = its pieces ordered.
     */
    static Map<String, Object> offerJson(Store store, Store.Offer offer) {
        double stars = 0;
        int comments = 0;
        for (Store.Comment comment : store.comments) {
            if (comment.BrandID != null && comment.BrandID.equals(offer.PartsBrandID)) {
                stars += number(comment.Level);
                comments++;
            }
        }
        long sold = 0;
        for (Store.Order order : store.orders) {
            for (Store.CartItem item : order.items) {
                Store.Offer o = findOffer(store, item.OfferID);
                sold += o != null && o.PartsBrandID != null && o.PartsBrandID.equals(offer.PartsBrandID) ? (long) number(o.Num) : 0;
            }
        }
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("OfferID", offer.OfferID);
        row.put("PartCode", offer.PartCode);
        row.put("PartsBrandID", offer.PartsBrandID);
        row.put("PartsBrandName", offer.PartsBrandName);
        row.put("QualityDate", offer.QualityDate);
        row.put("Star", comments == 0 ? null : String.format(Locale.US, "%.1f", stars / comments));
        row.put("Price", offer.Price);
        row.put("Num", offer.Num);
        row.put("Is7", offer.Is7);
        row.put("BuyNum", String.valueOf(sold));
        return row;
    }

    static Store.Offer findOffer(Store store, String offerId) {
        for (Store.Offer offer : store.offers) {
            if (offer.OfferID.equals(offerId)) {
                return offer;
            }
        }
        return null;
    }

    private static double number(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    private static String join(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part == null ? "" : part);
        }
        return text.toString();
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
