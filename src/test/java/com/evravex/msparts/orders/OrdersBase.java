/*
 * Gives order tests a logged-in member with a default address, plus helpers that build orders step
 * by step through the server's HTTP paths. member() runs before each test: it resets PayProvider
 * and keeps the logged-in member in me. token() then looks up that member's session in
 * store.tokens, so every helper that posts only works after member(). inCart adds a requirement
 * and an offer to the cart, order(bonusId, taxId, needs) turns cart rows into one order, and
 * order(type, name) drives a fresh order through pay, ship and receipt. coupon and tax put records
 * owned by me straight into the store.
 */
package com.evravex.msparts.orders;

import com.evravex.msparts.AppTestBase;
import com.evravex.stub.pay.PayProvider;
import com.evravex.stub.server.Store;

import org.junit.Before;

import java.util.Map;

/**
 * A member with a default address, requirements with sellers' offers (seller/offer), cart rows
 * (v1/cart/add) and orders made, paid and shipped through the server stand-in's own paths.
 */
abstract class OrdersBase extends AppTestBase {

    Store.User me;

    @Before
    public void member() {
        // PayProvider is cleared before the member is set up, because order(type, name) later
        // marks payments paid with PayProvider.setPaid.
        PayProvider.reset();
        me = loggedIn("13800000001", "secret");
        Store.Address address = new Store.Address();
        address.AddressID = store.nextId();
        address.MemberID = me.MemberID;
        address.Name = "张三";
        address.Mobile = "13800000001";
        address.Province = "上海市";
        address.City = "上海市";
        address.Area = "黄浦区";
        address.Detail = "人民大道1号";
        address.IsDefault = "1";
        store.addresses.add(address);
    }

    /** A requirement of the member with a seller's offer (Num 2) on it, put into the cart. */
    Store.Requirement inCart(String name, String brand, String price) throws Exception {
        return inCart(name, brand, price, null, null);
    }

    Store.Requirement inCart(String name, String brand, String price, String vinPic, String pics) throws Exception {
        Store.Requirement need = need(me, name, vinPic, pics);
        need.NeedFlow = "快递";
        ok(post("v1/cart/add", "Token", token(), "NeedID", need.NeedID,
                "OfferID", offer(need, brand, price).OfferID));
        return need;
    }

    /** Orders the cart rows of the needs as one order (v2/order/add); the new order. */
    Store.Order order(String bonusId, String taxId, Store.Requirement... needs) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (Store.Requirement need : needs) {
            // Joins the NeedIDs with commas and leaves no trailing comma: needs with ids 7 and 9
            // give "7,9", and no needs give "".
            ids.append(ids.length() == 0 ? "" : ",").append(need.NeedID);
        }
        // Result is a JSON array with a single object, so all the needs go into one order. bonusId
        // and taxId are spliced in as text, and "" leaves them empty.
        ok(post("v2/order/add", "Token", token(), "Result",
                "[{\"NeedID\":\"" + ids + "\",\"BonusID\":\"" + bonusId + "\",\"TaxID\":\"" + taxId + "\"}]"));
        // Takes the last entry of store.orders as the order this post just made.
        return store.orders.get(store.orders.size() - 1);
    }

    /** A new order of one part, paid ("2"), shipped ("3") or received ("4") as type asks. */
    Store.Order order(String type, String name) throws Exception {
        Store.Order order = order("", "", inCart(name, "博世", "60"));
        // type is compared as a string, so the steps stack: "1" runs none, "2" pays, "3" pays and
        // ships, and "4" also confirms receipt.
        if (type.compareTo("1") > 0) {
            // The payment is marked paid in PayProvider before v1/order/pay, so the pay call finds
            // it completed.
            PayProvider.setPaid(order.UnitePayID, true);
            ok(post("v1/order/pay", "Token", token(), "UnitePayID", order.UnitePayID));
        }
        if (type.compareTo("2") > 0) {
            ok(post("seller/ship", "OrderID", order.OrderID, "SendMan", "李四", "SendMobile", "13900000000",
                    "Content", "已揽件"));
        }
        if (type.compareTo("3") > 0) {
            ok(post("v1/order/receipt", "Token", token(), "OrderID", order.OrderID));
        }
        return order;
    }

    Store.Coupon coupon(String money) {
        Store.Coupon coupon = new Store.Coupon();
        coupon.BonusID = store.nextId();
        coupon.MemberID = me.MemberID;
        coupon.BonusName = "满减券" + money;
        coupon.BonusMoney = money;
        coupon.ValidTime = "2099-12-31";
        coupon.Type = "1";
        store.coupons.add(coupon);
        return coupon;
    }

    Store.Tax tax() {
        Store.Tax tax = new Store.Tax();
        tax.TaxID = store.nextId();
        tax.MemberID = me.MemberID;
        tax.TaxName = "某某汽修公司";
        tax.TaxNum = "91310000123456789X";
        tax.TaxBank = "工商银行";
        tax.TaxAccount = "6222000011112222";
        tax.TaxMobile = "021-12345678";
        tax.TaxAddress = "上海市黄浦区";
        tax.IsDefault = "0";
        store.taxes.add(tax);
        return tax;
    }

    /**
     * Returns the first token whose value is me's MemberID. It throws IllegalStateException when
     * no token maps to the member.
     */
    private String token() {
        for (Map.Entry<String, String> entry : store.tokens.entrySet()) {
            if (entry.getValue().equals(me.MemberID)) {
                return entry.getKey();
            }
        }
        throw new IllegalStateException();
    }
}
