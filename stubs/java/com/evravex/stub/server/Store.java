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
        public String MemberID;
        public String Mobile;
        public transient String password;
    }

    /** A published requirement (a need for car parts). */
    public static class Requirement {
        public String NeedID;
        public String MemberID;
        public String CarID;
        public String NeedName;
        public String NeedNum;
        public String NeedUnit;
        public String NeedPics;
        public String CityID;
        /** When it was published, in epoch milliseconds. */
        public transient long createdAt;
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

    public final Map<String, User> users = new HashMap<String, User>();
    public final Map<String, String> tokens = new HashMap<String, String>();
    public final List<Requirement> requirements = new ArrayList<Requirement>();
    public final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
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
