// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's server: its data, in memory. Public fields of the records are named as
 * the app's JSON keys, so Gson writes them as they are; transient fields stay on the server.
 * The server runs one request at a time while holding this object's lock.
 */
public class Store {

    /** A member (buyer) account. */
    public static class User {
        /** Where and with which push ids the member last registered or logged in. */
        public transient String coordinates;
        public transient String pushUserId;
        public transient String pushChannelId;
        /** The member's car archives (v1/login/do-login's cars). */
        public final transient List<Car> cars = new ArrayList<Car>();
        public String MemberID;
        public String Mobile;
        public String Username;
        public String Company;
        public String Avatar;
        public String StorePic;
        public String IdPic;
        public String OpenAddressID;
        public transient String password;
        /** Whether the member's info (v1/index/perfect-info) is filled in: judge-need's step. */
        public transient boolean infoFilled;
    }

    /** A published requirement (a need for car parts). */
    public static class Requirement {
        public String NeedID;
        public String MemberID;
        public String CarID;
        public String CarBrand;
        public String CarBrandPic;
        public String NeedName;
        public String NeedNum;
        public String NeedUnit;
        public String NeedPics;
        public String VinCode;
        public String VinPic;
        public String CityID;
        public String NeedFlow;
        public String UserAddressID;
        public String SendID;
        public String Status;
        public String After;
        /** When it was published, in epoch milliseconds. */
        public transient long createdAt;
    }

    /** A seller's offer on a requirement. */
    public static class Offer {
        public String OfferID;
        public String NeedID;
        public String BusinessID;
        public String PartCode;
        public String PartsBrandID;
        public String PartsBrandName;
        public String QualityDate;
        public String Star;
        public String Price;
        public String Num;
        public String Is7;
    }

    /** A row of a member's shopping cart: an offer chosen on a requirement. */
    public static class CartItem {
        public String CartID;
        public String MemberID;
        public String NeedID;
        public String OfferID;
        /** Made by v1/cart/buy-now: kept for the confirm order screen, not shown in the cart. */
        public transient boolean buyNow;
    }

    /** An order of one seller's parts; items are the requirements with their chosen offers. */
    public static class Order {
        public String OrderID;
        public String MemberID;
        public String BusinessID;
        public String Type;
        public String UnitePayID;
        public String AddressID;
        public String TaxID;
        public String BonusID;
        public String ReduceMoney;
        public String CommentStatus;
        /** Who ships it and their mobile, set when the seller ships it (seller/ship). */
        public String SendMan;
        public String SendMobile;
        public final List<CartItem> items = new ArrayList<CartItem>();
        /** The logistics lines, oldest first. */
        public final List<FlowInfo> flow = new ArrayList<FlowInfo>();
        public transient long createdAt;
    }

    /** A logistics line of an order. */
    public static class FlowInfo {
        public String Content;
        public String Instime;
    }

    /** A mail (delivery) address. */
    public static class Address {
        public String AddressID;
        public String MemberID;
        public String Name;
        public String Mobile;
        public String Province;
        public String City;
        public String Area;
        public String Detail;
        public String Supplement;
        public String CoordX;
        public String CoordY;
        public String IsDefault;
    }

    /** A common address (free text). */
    public static class CommonAddress {
        public String AddrID;
        public String MemberID;
        public String AddrDetail;
        public String Status;
    }

    /** A tax (invoice) title. */
    public static class Tax {
        public String TaxID;
        public String MemberID;
        public String TaxName;
        public String TaxNum;
        public String TaxBank;
        public String TaxAccount;
        public String TaxMobile;
        public String TaxAddress;
        public String IsDefault;
    }

    /** A message to a member. */
    public static class Message {
        public String MessageID;
        public String MemberID;
        public String Title;
        public String Content;
        public String Instime;
        public String Status;
        public String Type;
        public String CoreData;
    }

    /** A coupon (bonus) of a member. */
    public static class Coupon {
        public String BonusID;
        public String MemberID;
        public String BonusName;
        public String BonusMoney;
        public String ValidTime;
        public String Type;
        public transient boolean used;
    }

    /** A comment on an order, with its follow-up. */
    public static class Comment {
        public String CommentID;
        public String OrderID;
        public String MemberID;
        public String BrandID;
        public String Level;
        public String Content;
        public String LabelID;
        public String AppendContent;
        public String Instime;
    }

    /** A comment label (LabelID of Comment). */
    public static class Label {
        public String LabelID;
        public String LabelName;
    }

    /** An after-sales request (refund, or return and refund) on a requirement's part. */
    public static class Refund {
        public String NeedID;
        public String MemberID;
        public String Type;
        public String Reason;
        public String RefundPrice;
        public String Num;
        public String Pic;
        public String BuyerRemark;
        public String Instime;
    }

    /** A banner ad of the home screen; Pic is the picture's URL. */
    public static class Ad {
        public String AdCode;
        public String Pic;
    }

    /** The latest app release (v1/login/version); apk is the path of its saved file. */
    public static class Release {
        public int versionCode;
        public String apk;
        public boolean forceUpdate;
        public String updateContent;
    }

    /**
     * A row of the car table: a brand (Level "0", Pid "0"), a series of a brand (Level "1") or a
     * model of a series (Level "2"); Pid is the parent row's CarID.
     */
    public static class CarCategory {
        public String CarID;
        public String Pid;
        public String Level;
        public String Name;
        public String FirstWord;
        public String BrandLogo;
        public String Company;
        public String Year;
        public String MarketName;
        /** When the row last changed, in epoch seconds (the category sync sends newer rows). */
        public transient long updatedAt;
    }

    /** A service city: an open one takes requirements, the others are coming soon. */
    public static class City {
        public String RegionID;
        public String Name;
        public transient String province;
        public transient boolean open;
    }

    /** A pickup point (SendID) in a city. */
    public static class PickupPoint {
        public String SendID;
        public String Name;
        public transient String cityId;
    }

    /** An uploaded file. */
    public static class StoredFile {
        public final String name;
        public final String contentType;
        public final byte[] data;

        public StoredFile(String name, String contentType, byte[] data) {
            this.name = name;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A car archive of a member; DefaultCar "1" marks the car the app starts with. */
    public static class Car {
        public String RepoID;
        public String CarModel;
        public String PlateNumber;
        public String VehicleNumber;
        public String CarBuyTime;
        public String DefaultCar;
    }

    public final Map<String, User> users = new HashMap<String, User>();
    public final Map<String, String> tokens = new HashMap<String, String>();
    /** The SMS codes last sent (v1/login/get-verify-code), by mobile. */
    public final Map<String, String> verifyCodes = new HashMap<String, String>();
    public final List<Requirement> requirements = new ArrayList<Requirement>();
    public final List<Offer> offers = new ArrayList<Offer>();
    public final List<CartItem> cart = new ArrayList<CartItem>();
    public final List<Order> orders = new ArrayList<Order>();
    public final List<Address> addresses = new ArrayList<Address>();
    public final List<CommonAddress> commonAddresses = new ArrayList<CommonAddress>();
    public final List<Tax> taxes = new ArrayList<Tax>();
    public final List<Message> messages = new ArrayList<Message>();
    public final List<Coupon> coupons = new ArrayList<Coupon>();
    public final List<Comment> comments = new ArrayList<Comment>();
    public final List<Label> labels = new ArrayList<Label>();
    public final List<Refund> refunds = new ArrayList<Refund>();
    public final List<CarCategory> carCategories = new ArrayList<CarCategory>();
    public final List<City> cities = new ArrayList<City>();
    public final List<PickupPoint> pickupPoints = new ArrayList<PickupPoint>();
    public final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
    public final List<Ad> ads = new ArrayList<Ad>();
    /** Announcements of the home screen's horn, the newest last. */
    public final List<String> notices = new ArrayList<String>();
    public Release release;
    private int lastId;

    /** A new id, unique in this store ("1", "2", ...). */
    public synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    public synchronized User addUser(String mobile, String password) {
        User user = new User();
        user.MemberID = nextId();
        user.Mobile = mobile;
        user.password = password;
        users.put(user.MemberID, user);
        return user;
    }

    public synchronized User findUserByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.Mobile != null && user.Mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** A new login token for the user; earlier tokens stay valid. */
    public synchronized String issueToken(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.MemberID);
        return token;
    }

    /** The user a token was issued to, or null. */
    public synchronized User userForToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Adds a requirement, giving it an id and, if unset, the current time. */
    public synchronized Requirement addRequirement(Requirement need) {
        need.NeedID = nextId();
        if (need.createdAt == 0) {
            need.createdAt = System.currentTimeMillis();
        }
        requirements.add(need);
        return need;
    }

    /** Keeps a file; the result is its path on the server (see ApiServer.urlFor). */
    public synchronized String saveFile(StoredFile file) {
        String id = nextId();
        files.put(id, file);
        return "files/" + id + "/" + file.name;
    }
}
