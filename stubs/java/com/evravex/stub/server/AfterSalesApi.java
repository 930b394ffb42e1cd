// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's server: the paths of the after-sales screens. A part (a requirement with
 * its offer in an order) has the after-sales state of OrdersApi.partStatus, the Status its order
 * detail shows; a request (v1/need/refund) is taken only in state "1", and a requirement in no
 * order takes one request. Handling a request (After "4" refund, "5" return, "6" refunded) is the
 * seller's, whom the app does not serve.
 */
final class AfterSalesApi {

    /** The texts of a request's Reason codes "1".."3" (the return form's choices). */
    private static final String[] REASONS = { "不想要了/其他型号", "不喜欢", "其他" };

    private AfterSalesApi() {
    }

    static void register(ApiServer server) {
        server.register("v1/need/refund-detail", AfterSalesApi::detail);
    }

    /** Refuses a new request on the requirement unless its after-sales state allows one. */
    static void request(Store store, Store.Requirement need) throws ApiException {
        Store.Order bought = null;
        for (Store.Order order : store.orders) {
            for (Store.CartItem item : order.items) {
                bought = item.NeedID.equals(need.NeedID) ? order : bought;
            }
        }
        String state = bought != null ? OrdersApi.partStatus(store, bought, need) : latest(store, need.NeedID) == null ? "1" : "2";
        if (!"1".equals(state)) {
            throw new ApiException("该配件当前不能申请售后");
        }
    }

    /**
     * The latest after-sales request on a part the member bought (NeedID), with the part, its
     * offer and its order's number and time.
     */
    static Object detail(Call call) throws ApiException {
        Store.User user = call.requireUser();
        for (Store.Order order : call.store.orders) {
            for (Store.CartItem item : order.items) {
                Store.Requirement need = need(call.store, item.NeedID);
                if (!user.MemberID.equals(order.MemberID) || !item.NeedID.equals(call.param("NeedID")) || need == null) {
                    continue;
                }
                Store.Refund refund = latest(call.store, need.NeedID);
                if (refund == null) {
                    throw new ApiException("该配件没有售后申请");
                }
                Map<String, Object> service = new HashMap<String, Object>();
                service.put("Instime", refund.Instime);
                service.put("Num", refund.Num);
                service.put("RefundPrice", refund.RefundPrice);
                int reason = refund.Reason == null || !refund.Reason.matches("[1-3]") ? 0 : Integer.parseInt(refund.Reason);
                service.put("Reason", reason == 0 ? refund.Reason : REASONS[reason - 1]);
                service.put("BuyerRemark", refund.BuyerRemark);
                List<String> pics = new ArrayList<String>();
                for (String pic : (refund.Pic == null ? "" : refund.Pic).split(",")) {
                    if (!pic.trim().isEmpty()) {
                        pics.add(pic.trim());
                    }
                }
                service.put("Pic", pics);
                Map<String, Object> part = RequirementsApi.needJson(call.store, need);
                part.put("Status", OrdersApi.partStatus(call.store, order, need));
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("BusinessID", order.BusinessID);
                data.put("Instime", RequirementsApi.time(order.createdAt));
                data.put("Need", part);
                data.put("Offers", RequirementsApi.findOffer(call.store, item.OfferID));
                data.put("Server", service);
                return data;
            }
        }
        throw new ApiException("订单中没有该配件");
    }

    static Store.Requirement need(Store store, String needId) {
        for (Store.Requirement need : store.requirements) {
            if (need.NeedID.equals(needId)) {
                return need;
            }
        }
        return null;
    }

    private static Store.Refund latest(Store store, String needId) {
        Store.Refund last = null;
        for (Store.Refund refund : store.refunds) {
            last = needId.equals(refund.NeedID) ? refund : last;
        }
        return last;
    }
}
