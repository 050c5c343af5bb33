package com.taltevo.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's in-memory data: namespaces with their licence and locales, the service
 * protocols, accounts (password kept as a digest) and the logon tokens issued to them.
 */
public class StandInData {

    /** A namespace (one deployment of the app): its licence and enabled locales. */
    public static class Namespace {
        public final int id;
        public final List<String> locales = new ArrayList<>();
        /** Licence end, ms since the epoch; in the past means expired. */
        public long licenceExpiry;

        Namespace(int id, long licenceExpiry, String... locales) {
            this.id = id;
            this.licenceExpiry = licenceExpiry;
            this.locales.addAll(List.of(locales));
        }

        public boolean licenceExpired(long now) {
            return licenceExpiry < now;
        }
    }

    /** A user account. */
    public static class Account {
        public final long uid;
        public final String phone;
        String passwordDigest;
        public String nickName;

        Account(long uid, String phone, String password) {
            this.uid = uid;
            this.phone = phone;
            this.passwordDigest = digest(password);
            this.nickName = phone;
        }

        public boolean passwordIs(String password) {
            return password != null && passwordDigest.equals(digest(password));
        }
    }

    public final Map<Integer, Namespace> namespaces = new HashMap<>();
    /** Service protocols by name: the page a user reads before agreeing. */
    public final Map<String, String> protocols = new LinkedHashMap<>();
    public final Map<String, Account> accountsByPhone = new HashMap<>();
    public final Map<String, Account> accountsByToken = new HashMap<>();
    private long nextUid = 10001;

    public StandInData() {
        // The licence of the app's namespace ran out a day before the server started.
        namespaces.put(1000, new Namespace(1000, System.currentTimeMillis() - 24L * 3600 * 1000, "zh_CN", "en_US"));
        protocols.put("User agreement", "/protocol/user-agreement.html");
        protocols.put("Privacy policy", "/protocol/privacy-policy.html");
    }

    public Namespace namespace(Integer id) {
        Namespace namespace = namespaces.get(id == null ? 1000 : id);
        if (namespace == null) {
            throw new StandInServer.ApiError(400, "unknown namespace " + id);
        }
        return namespace;
    }

    public Account addAccount(String phone, String password) {
        Account account = new Account(nextUid++, phone, password);
        accountsByPhone.put(phone, account);
        return account;
    }

    /** A new logon token for the account. */
    public String issueToken(Account account) {
        String token = UUID.randomUUID().toString();
        accountsByToken.put(token, account);
        return token;
    }

    static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
