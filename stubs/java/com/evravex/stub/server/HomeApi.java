// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server: the paths of the home screens (counters, banner, horn, the
 * publish gate), the member's messages and the app version with its apk (served under files/).
 */
final class HomeApi {

    private HomeApi() {
    }

    static void register(ApiServer server) {
        server.register("v1/index/index", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                return counters(call.store, call.requireUser());
            }
        });
        server.register("v1/index/pic-list", new ApiHandler() {
            @Override
            public Object handle(Call call) {
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("ads", new ArrayList<Store.Ad>(call.store.ads));
                return data;
            }
        });
        server.register("v1/index/horn", new ApiHandler() {
            @Override
            public Object handle(Call call) {
                List<String> notices = call.store.notices;
                Map<String, String> data = new HashMap<String, String>();
                data.put("Content", notices.isEmpty() ? "" : notices.get(notices.size() - 1));
                return data;
            }
        });
        server.register("v1/index/judge-need", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                // 0: may publish; 1: the member's info must be filled in first.
                Map<String, Integer> data = new HashMap<String, Integer>();
                data.put("Step", call.requireUser().infoFilled ? 0 : 1);
                return data;
            }
        });
        server.register("v1/member/message", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                return messages(call, call.requireUser());
            }
        });
        server.register("v1/message/read", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                Store.User user = call.requireUser();
                for (Store.Message message : call.store.messages) {
                    if (message.MessageID.equals(call.param("MessageID")) && user.MemberID.equals(message.MemberID)) {
                        message.Status = "1";
                        return null;
                    }
                }
                throw new ApiException("消息不存在");
            }
        });
        server.register("v1/login/version", new ApiHandler() {
            @Override
            public Object handle(Call call) {
                Store.Release release = call.store.release;
                Map<String, Object> data = new HashMap<String, Object>();
                data.put("versionCode", release == null ? 0 : release.versionCode);
                data.put("downloadUrl", release == null ? "" : call.urlFor(release.apk));
                data.put("forceUpdate", release != null && release.forceUpdate ? 1 : 0);
                data.put("updateContent", release == null ? "" : release.updateContent);
                return data;
            }
        });
    }

    /**
     * The user's figures: requirements, offers on them, and orders by type (1 to pay, 2 to
     * deliver, 3 to receive, 4 finished).
     */
    static Map<String, String> counters(Store store, Store.User user) {
        OrdersApi.settlePaidOrders(store);
        Set<String> needs = new HashSet<String>();
        for (Store.Requirement need : store.requirements) {
            if (user.MemberID.equals(need.MemberID)) {
                needs.add(need.NeedID);
            }
        }
        int offers = 0;
        for (Store.Offer offer : store.offers) {
            if (needs.contains(offer.NeedID)) {
                offers++;
            }
        }
        int[] orders = new int[5];
        for (Store.Order order : store.orders) {
            if (user.MemberID.equals(order.MemberID) && order.Type != null && order.Type.matches("[1-4]")) {
                orders[Integer.parseInt(order.Type)]++;
            }
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("NeedTotal", String.valueOf(needs.size()));
        data.put("OffersTotal", String.valueOf(offers));
        data.put("WaitPay", String.valueOf(orders[1]));
        data.put("WaitSend", String.valueOf(orders[2]));
        data.put("WaitReceive", String.valueOf(orders[3]));
        data.put("Over", String.valueOf(orders[4]));
        return data;
    }

    /** A page of the user's messages, newest first, with the total and the unread count. */
    static Map<String, Object> messages(Call call, Store.User user) {
        List<Store.Message> mine = new ArrayList<Store.Message>();
        int unread = 0;
        for (Store.Message message : call.store.messages) {
            if (user.MemberID.equals(message.MemberID)) {
                mine.add(0, message);
                if ("0".equals(message.Status)) {
                    unread++;
                }
            }
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("messagesCount", mine.size());
        data.put("unreadMessageCount", String.valueOf(unread));
        data.put("messages", new ArrayList<Store.Message>(call.page(mine)));
        return data;
    }
}
