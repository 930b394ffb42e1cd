// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server: the accounts. v1/login/* (introduction figures, SMS codes,
 * register, login, password reset), v1/buyer/* (profile, avatar, password) and the member info
 * of v1/index/perfect-info and get-info, plus the picture upload.
 */
final class AccountsApi {

    /** Requirements listed on the introduction screen, newest first. */
    static final int INTRO_PRODUCTS = 20;

    private static final Pattern MOBILE = Pattern.compile("^1[34578]\\d{9}$");
    private static final Random RANDOM = new Random();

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
        server.register("v1/login/get-verify-code", AccountsApi::sendCode);
        server.register("v1/login/register", AccountsApi::register);
        server.register("v1/login/do-login", AccountsApi::login);
        server.register("v1/login/reset-password", AccountsApi::resetPassword);
        server.register("v1/buyer/set-password", AccountsApi::setPassword);
        server.register("v1/buyer/info", call -> info(call.store, call.requireUser()));
        server.register("v1/buyer/set-avatar", call -> {
            call.requireUser().Avatar = required(call, "Avatar", "请上传头像");
            return null;
        });
        server.register("v1/buyer/set-info", call -> {
            Store.User user = call.requireUser();
            user.Username = call.param("Username");
            user.Company = call.param("Company");
            return null;
        });
        server.register("v1/index/perfect-info", AccountsApi::perfectInfo);
        server.register("v1/index/get-info", AccountsApi::getInfo);
    }

    /** "Sends" a new 6-digit SMS code to Mobile: keeps it and answers it as verifyCode. */
    static Map<String, String> sendCode(Call call) throws ApiException {
        String mobile = mobile(call);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        call.store.verifyCodes.put(mobile, code);
        Map<String, String> data = new HashMap<String, String>();
        data.put("verifyCode", code);
        return data;
    }

    /** A new member from Mobile, VerifyCode and Password; answers a login as do-login does. */
    static Map<String, Object> register(Call call) throws ApiException {
        String mobile = mobile(call);
        if (call.store.findUserByMobile(mobile) != null) {
            throw new ApiException("该手机号已注册");
        }
        checkCode(call, mobile);
        Store.User user = call.store.addUser(mobile, password(call, "Password"));
        return loggedIn(call, user, "RegCoor");
    }

    static Map<String, Object> login(Call call) throws ApiException {
        Store.User user = call.store.findUserByMobile(mobile(call));
        if (user == null) {
            throw new ApiException("该手机号未注册");
        }
        if (!user.password.equals(call.param("Password"))) {
            throw new ApiException("密码错误");
        }
        return loggedIn(call, user, "LoginCoor");
    }

    /** Keeps where and with which push ids the member came in; answers a new Token and the cars. */
    private static Map<String, Object> loggedIn(Call call, Store.User user, String coorField) {
        user.coordinates = call.param(coorField);
        user.pushUserId = call.param("PushUserID");
        user.pushChannelId = call.param("PushChannelID");
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("Token", call.store.issueToken(user));
        data.put("cars", user.cars);
        return data;
    }

    static Object resetPassword(Call call) throws ApiException {
        String mobile = mobile(call);
        Store.User user = call.store.findUserByMobile(mobile);
        if (user == null) {
            throw new ApiException("该手机号未注册");
        }
        String password = newPassword(call, "Password");
        checkCode(call, mobile);
        user.password = password;
        return null;
    }

    static Object setPassword(Call call) throws ApiException {
        Store.User user = call.requireUser();
        if (!user.password.equals(call.param("Password"))) {
            throw new ApiException("原密码错误");
        }
        user.password = newPassword(call, "NewPassword");
        return null;
    }

    /** The profile: pictures, names, the open (shop) address as text and the default tax title. */
    static Map<String, String> info(Store store, Store.User user) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("Avatar", user.Avatar);
        data.put("StorePic", user.StorePic);
        data.put("IdPic", user.IdPic);
        data.put("Username", user.Username);
        data.put("Mobile", user.Mobile);
        data.put("Company", user.Company);
        Store.Address address = openAddress(store, user.MemberID, user.OpenAddressID);
        data.put("OpenAdress", address == null ? "" : addressText(address));
        String tax = "";
        for (Store.Tax t : store.taxes) {
            if (user.MemberID.equals(t.MemberID) && "1".equals(t.IsDefault)) {
                tax = t.TaxName;
            }
        }
        data.put("Tax", tax);
        return data;
    }

    /** Fills in the member info that publishing needs; all of it is required. */
    static Object perfectInfo(Call call) throws ApiException {
        Store.User user = call.requireUser();
        String name = required(call, "Username", "请输入姓名");
        String company = required(call, "Company", "请输入公司名称");
        String addressId = required(call, "OpenAddressID", "请选择开店地址");
        if (openAddress(call.store, user.MemberID, addressId) == null) {
            throw new ApiException("开店地址不存在");
        }
        String storePic = required(call, "StorePic", "请上传门店照片");
        user.IdPic = required(call, "IdPic", "请上传身份证照片");
        user.StorePic = storePic;
        user.Username = name;
        user.Company = company;
        user.OpenAddressID = addressId;
        user.infoFilled = true;
        return null;
    }

    static Map<String, String> getInfo(Call call) throws ApiException {
        Store.User user = call.requireUser();
        Map<String, String> data = new HashMap<String, String>();
        data.put("Username", user.Username);
        data.put("Company", user.Company);
        Store.Address address = openAddress(call.store, user.MemberID, user.OpenAddressID);
        data.put("Address", address == null ? "" : addressText(address));
        data.put("OpenAddressID", address == null ? "" : address.AddressID);
        data.put("StorePic", user.StorePic);
        data.put("IdPic", user.IdPic);
        return data;
    }

    private static Store.Address openAddress(Store store, String memberId, String addressId) {
        for (Store.Address address : store.addresses) {
            if (memberId.equals(address.MemberID) && address.AddressID.equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    /** An address as the address list hands it to the caller: supplement, then detail. */
    private static String addressText(Store.Address address) {
        return (address.Supplement == null ? "" : address.Supplement)
                + (address.Detail == null ? "" : address.Detail);
    }

    private static String mobile(Call call) throws ApiException {
        String mobile = call.param("Mobile").trim();
        if (!MOBILE.matcher(mobile).matches()) {
            throw new ApiException("手机号码格式不正确");
        }
        return mobile;
    }

    /** The SMS code sent to mobile must be given as VerifyCode; it is used up once right. */
    private static void checkCode(Call call, String mobile) throws ApiException {
        String code = call.store.verifyCodes.get(mobile);
        if (code == null || !code.equals(call.param("VerifyCode"))) {
            throw new ApiException("验证码错误");
        }
        call.store.verifyCodes.remove(mobile);
    }

    /** A new password of 6 to 12 characters, given twice (field and ConfirmPassword). */
    private static String newPassword(Call call, String field) throws ApiException {
        String password = password(call, field);
        if (!password.equals(call.param("ConfirmPassword"))) {
            throw new ApiException("两次输入的密码不一致");
        }
        return password;
    }

    private static String password(Call call, String field) throws ApiException {
        String password = call.param(field);
        if (password.length() < 6 || password.length() > 12) {
            throw new ApiException("密码长度为6-12位");
        }
        return password;
    }

    private static String required(Call call, String field, String message) throws ApiException {
        String value = call.param(field).trim();
        if (value.length() == 0) {
            throw new ApiException(message);
        }
        return value;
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
