// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's server: the v1/login/* paths (introduction figures, and later the
 * account paths).
 */
final class AccountsApi {

    /** Requirements listed on the introduction screen, newest first. */
    static final int INTRO_PRODUCTS = 20;

    private AccountsApi() {
    }

    static void register(ApiServer server) {
        server.register("v1/login/index", new ApiHandler() {
            @Override
            public Object handle(Call call) {
                return introduction(call.store);
            }
        });
        server.register("v1/index/upload", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                return upload(call);
            }
        });
    }

    /** Keeps the picture sent as "Img" and answers its URL as picPath. */
    static Map<String, String> upload(Call call) throws ApiException {
        call.requireUser();
        Store.StoredFile file = call.file("Img");
        if (file == null || file.data.length == 0) {
            throw new ApiException("请选择图片");
        }
        Map<String, String> data = new HashMap<String, String>();
        data.put("picPath", call.urlFor(call.store.saveFile(file)));
        return data;
    }

    /**
     * The introduction figures, from the published requirements: YesterdayNum = pieces asked for
     * yesterday, FirstLayer.Replace = pieces asked for in all, SecondLayer.Replace = members who
     * published, ProductList = the newest requirements as {Name, Num, unit}.
     */
    static Map<String, Object> introduction(Store store) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long todayStart = day.getTimeInMillis();
        day.add(Calendar.DATE, -1);
        long yesterdayStart = day.getTimeInMillis();

        long yesterdayPieces = 0;
        long allPieces = 0;
        Set<String> members = new HashSet<String>();
        for (Store.Requirement need : store.requirements) {
            long pieces = pieces(need);
            allPieces += pieces;
            if (need.createdAt >= yesterdayStart && need.createdAt < todayStart) {
                yesterdayPieces += pieces;
            }
            if (need.MemberID != null) {
                members.add(need.MemberID);
            }
        }
        List<Map<String, String>> products = new ArrayList<Map<String, String>>();
        for (int i = store.requirements.size() - 1; i >= 0 && products.size() < INTRO_PRODUCTS; i--) {
            Store.Requirement need = store.requirements.get(i);
            Map<String, String> product = new HashMap<String, String>();
            product.put("Name", need.NeedName);
            product.put("Num", need.NeedNum);
            product.put("unit", need.NeedUnit);
            products.add(product);
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("YesterdayNum", String.valueOf(yesterdayPieces));
        data.put("FirstLayer", layer(allPieces));
        data.put("SecondLayer", layer(members.size()));
        data.put("ProductList", products);
        return data;
    }

    private static Map<String, String> layer(long replace) {
        Map<String, String> layer = new HashMap<String, String>();
        layer.put("Replace", String.valueOf(replace));
        return layer;
    }

    private static long pieces(Store.Requirement need) {
        try {
            return Math.max(0, Long.parseLong(need.NeedNum == null ? "0" : need.NeedNum.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
