// Stand-in for the app's own server (not available): a small in-memory HTTP server.
package com.evravex.stub.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server: one request to a path, with its form fields (url-encoded or
 * multipart/form-data, plus the query string) and uploaded files.
 */
public class Call {

    /** The form field that carries the login token. */
    public static final String TOKEN_FIELD = "Token";

    private static final Pattern DISPOSITION_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern DISPOSITION_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    public final String path;
    public final Store store;
    private final ApiServer server;
    private final Map<String, String> params = new HashMap<String, String>();
    private final Map<String, Store.StoredFile> files = new HashMap<String, Store.StoredFile>();

    Call(ApiServer server, String path, String query, String contentType, byte[] body) {
        this.server = server;
        this.store = server.getStore();
        this.path = path;
        parseUrlEncoded(query);
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parseMultipart(contentType, body);
        } else {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** A form field, or "" when absent. */
    public String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    public boolean has(String name) {
        return params.containsKey(name) && params.get(name).length() > 0;
    }

    /** A form field as a number, or def when absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The page Page (from 1, default 1) of Limit (default 10) items of all. */
    <T> List<T> page(List<T> all) {
        int limit = Math.max(1, intParam("Limit", 10));
        int from = Math.min(all.size(), (Math.max(1, intParam("Page", 1)) - 1) * limit);
        return all.subList(from, Math.min(all.size(), from + limit));
    }

    /** An uploaded file, or null. */
    public Store.StoredFile file(String field) {
        return files.get(field);
    }

    /** The logged-in user (by the Token field), or null. */
    public Store.User user() {
        return store.userForToken(params.get(TOKEN_FIELD));
    }

    /** The logged-in user; an error reply when the token is missing or unknown. */
    public Store.User requireUser() throws ApiException {
        Store.User user = user();
        if (user == null) {
            throw new ApiException(-1, "请先登录");
        }
        return user;
    }

    /** The full URL of a path on this server (e.g. of a saved file). */
    public String urlFor(String serverPath) {
        return server.getBaseUrl() + serverPath;
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(String contentType, byte[] body) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!boundary.find()) {
            return;
        }
        byte[] delimiter = ("--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int partStart = pos + delimiter.length;
            if (partStart + 1 < body.length && body[partStart] == '-' && body[partStart + 1] == '-') {
                break; // closing delimiter
            }
            partStart += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, partStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            if (headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
            int dataStart = headerEnd + 4;
            int dataEnd = Math.max(dataStart, next - 2); // CRLF before the next delimiter
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);
            addPart(headers, data);
            pos = next;
        }
    }

    private void addPart(String headers, byte[] data) {
        String name = null;
        String fileName = null;
        String partType = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            String lower = line.toLowerCase();
            if (lower.startsWith("content-disposition:")) {
                Matcher nameMatcher = DISPOSITION_NAME.matcher(line);
                if (nameMatcher.find()) {
                    name = nameMatcher.group(1);
                }
                Matcher fileMatcher = DISPOSITION_FILE.matcher(line);
                if (fileMatcher.find()) {
                    fileName = fileMatcher.group(1);
                }
            } else if (lower.startsWith("content-type:")) {
                partType = line.substring("content-type:".length()).trim();
            }
        }
        if (name == null) {
            return;
        }
        if (fileName != null) {
            String base = fileName.replaceAll(".*[/\\\\]", "");
            files.put(name, new Store.StoredFile(base.length() == 0 ? "file" : base, partType, data));
        } else {
            params.put(name, new String(data, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
