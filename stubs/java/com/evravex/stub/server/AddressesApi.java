// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Stand-in for the app's server: the paths of the addresses screens. Mail addresses
 * (v1/address/*), common addresses (v2/member/*-common-addr) and tax titles (v2/tax/*,
 * v1/tax/delete-tax) of the logged-in member; each member has at most one default of each kind.
 */
final class AddressesApi {

    private AddressesApi() {
    }

    static void register(ApiServer server) {
        server.register("v1/address/address-list", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                return page(call, addressesOf(call.store, call.requireUser()));
            }
        });
        server.register("v1/address/modify-address", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                return modifyAddress(call);
            }
        });
        server.register("v1/address/delete-address", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                Store.Address address = findAddress(call, call.requireUser());
                call.store.addresses.remove(address);
                return new Reply(1, "删除成功", null);
            }
        });
        server.register("v2/member/list-common-addr", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                return commonAddressesOf(call.store, call.requireUser());
            }
        });
        server.register("v2/member/add-common-addr", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                Store.User user = call.requireUser();
                String detail = call.param("AddrDetail").trim();
                if (detail.length() == 0) {
                    throw new ApiException("请输入地址");
                }
                Store.CommonAddress address = new Store.CommonAddress();
                address.AddrID = call.store.nextId();
                address.MemberID = user.MemberID;
                address.AddrDetail = detail;
                address.Status = "0";
                call.store.commonAddresses.add(address);
                return new Reply(1, "添加成功", null);
            }
        });
        server.register("v2/member/set-default-common-addr", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                Store.User user = call.requireUser();
                Store.CommonAddress chosen = findCommonAddress(call, user);
                for (Store.CommonAddress address : commonAddressesOf(call.store, user)) {
                    address.Status = address == chosen ? "1" : "0";
                }
                return new Reply(1, "设置成功", null);
            }
        });
        server.register("v2/member/delete-common-addr", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                call.store.commonAddresses.remove(findCommonAddress(call, call.requireUser()));
                return new Reply(1, "删除成功", null);
            }
        });
        server.register("v2/tax/tax-list", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                return page(call, taxesOf(call.store, call.requireUser()));
            }
        });
        server.register("v2/tax/modify-tax", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                return modifyTax(call);
            }
        });
        server.register("v1/tax/delete-tax", new ApiHandler() {
            @Override
            public Object handle(Call call) throws ApiException {
                call.store.taxes.remove(findTax(call, call.requireUser()));
                return new Reply(1, "删除成功", null);
            }
        });
    }

    /** Adds (AddressID absent or "0") or changes an address; IsDefault "1" makes it the only default. */
    static Reply modifyAddress(Call call) throws ApiException {
        Store.User user = call.requireUser();
        require(call, "Name", "请输入收货人姓名");
        require(call, "Mobile", "请输入联系电话");
        require(call, "Detail", "请输入详细地址");
        boolean added = isNew(call.param("AddressID"));
        Store.Address address;
        if (added) {
            address = new Store.Address();
            address.AddressID = call.store.nextId();
            address.MemberID = user.MemberID;
            call.store.addresses.add(address);
        } else {
            address = findAddress(call, user);
        }
        address.Name = call.param("Name").trim();
        address.Mobile = call.param("Mobile").trim();
        address.Province = call.param("Province");
        address.City = call.param("City");
        address.Area = call.param("Area");
        address.Detail = call.param("Detail").trim();
        address.Supplement = call.param("Supplement");
        address.CoordX = call.param("CoordX");
        address.CoordY = call.param("CoordY");
        address.IsDefault = "1".equals(call.param("IsDefault")) ? "1" : "0";
        if ("1".equals(address.IsDefault)) {
            for (Store.Address other : addressesOf(call.store, user)) {
                if (other != address) {
                    other.IsDefault = "0";
                }
            }
        }
        return new Reply(1, added ? "添加成功" : "修改成功", null);
    }

    /** Adds (TaxID absent or "0") or changes a tax title; every field is required. */
    static Object modifyTax(Call call) throws ApiException {
        Store.User user = call.requireUser();
        require(call, "TaxName", "请输入发票抬头");
        require(call, "TaxNum", "请输入纳税人识别号");
        require(call, "TaxBank", "请输入开户银行");
        require(call, "TaxAccount", "请输入银行账号");
        require(call, "TaxMobile", "请输入电话");
        require(call, "TaxAddress", "请输入地址");
        Store.Tax tax;
        if (isNew(call.param("TaxID"))) {
            tax = new Store.Tax();
            tax.TaxID = call.store.nextId();
            tax.MemberID = user.MemberID;
            call.store.taxes.add(tax);
        } else {
            tax = findTax(call, user);
        }
        tax.TaxName = call.param("TaxName").trim();
        tax.TaxNum = call.param("TaxNum").trim();
        tax.TaxBank = call.param("TaxBank").trim();
        tax.TaxAccount = call.param("TaxAccount").trim();
        tax.TaxMobile = call.param("TaxMobile").trim();
        tax.TaxAddress = call.param("TaxAddress").trim();
        tax.IsDefault = "1".equals(call.param("IsDefault")) ? "1" : "0";
        if ("1".equals(tax.IsDefault)) {
            for (Store.Tax other : taxesOf(call.store, user)) {
                if (other != tax) {
                    other.IsDefault = "0";
                }
            }
        }
        return null;
    }

    static List<Store.Address> addressesOf(Store store, Store.User user) {
        return ofMember(store.addresses, user, address -> address.MemberID);
    }

    static List<Store.CommonAddress> commonAddressesOf(Store store, Store.User user) {
        return ofMember(store.commonAddresses, user, address -> address.MemberID);
    }

    static List<Store.Tax> taxesOf(Store store, Store.User user) {
        return ofMember(store.taxes, user, tax -> tax.MemberID);
    }

    /** The items of all whose member (memberId gives it) is user. */
    private static <T> List<T> ofMember(List<T> all, Store.User user, Function<T, String> memberId) {
        List<T> list = new ArrayList<T>();
        for (T item : all) {
            if (user.MemberID.equals(memberId.apply(item))) {
                list.add(item);
            }
        }
        return list;
    }

    private static Store.Address findAddress(Call call, Store.User user) throws ApiException {
        for (Store.Address address : addressesOf(call.store, user)) {
            if (address.AddressID.equals(call.param("AddressID"))) {
                return address;
            }
        }
        throw new ApiException("地址不存在");
    }

    private static Store.CommonAddress findCommonAddress(Call call, Store.User user) throws ApiException {
        for (Store.CommonAddress address : commonAddressesOf(call.store, user)) {
            if (address.AddrID.equals(call.param("AddrID"))) {
                return address;
            }
        }
        throw new ApiException("地址不存在");
    }

    private static Store.Tax findTax(Call call, Store.User user) throws ApiException {
        for (Store.Tax tax : taxesOf(call.store, user)) {
            if (tax.TaxID.equals(call.param("TaxID"))) {
                return tax;
            }
        }
        throw new ApiException("发票信息不存在");
    }

    /**
     * {Total, List}: the page Page (from 1) of Limit items, or all of them when either is not a
     * positive number.
     */
    private static Map<String, Object> page(Call call, List<?> all) {
        int page = call.intParam("Page", 0);
        int limit = call.intParam("Limit", 0);
        List<?> list = all;
        if (page > 0 && limit > 0) {
            int from = Math.min(all.size(), (page - 1) * limit);
            list = all.subList(from, Math.min(all.size(), from + limit));
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Total", all.size());
        data.put("List", new ArrayList<Object>(list));
        return data;
    }

    private static boolean isNew(String id) {
        return id.length() == 0 || "0".equals(id);
    }

    private static void require(Call call, String field, String message) throws ApiException {
        if (call.param(field).trim().length() == 0) {
            throw new ApiException(message);
        }
    }
}
