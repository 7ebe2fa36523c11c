package com.quavizo.app.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.App;

import java.util.ArrayList;
import java.util.List;

/**
 * A logged-in user kept as JSON in one SharedPreferences file so it outlives the process, beside
 * the history of the accounts used on this device (UserManager, UserSession).
 */
public class AccountStore<U> {

    private final Gson gson = new Gson();
    private final String spName;
    private final String keyUser;
    private final String keyAccounts;
    private final Class<U> type;

    public AccountStore(String spName, String keyUser, String keyAccounts, Class<U> type) {
        this.spName = spName;
        this.keyUser = keyUser;
        this.keyAccounts = keyAccounts;
        this.type = type;
    }

    /**
     * Opened anew on each call through the app context, so the store never holds a Context of its
     * own.
     */
    public SharedPreferences sp() {
        return App.getInstance().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /** The stored user, or null. */
    public U getUser() {
        String json = sp().getString(keyUser, null);
        // Reads back what putUser wrote, with the same Gson and the class given to the
        // constructor.
        return json == null ? null : gson.fromJson(json, type);
    }

    /** An edit that stores the user; the caller applies it. */
    public SharedPreferences.Editor putUser(U user) {
        // Returning the editor lets a caller chain its own keys into the same apply, as
        // UserSession does.
        return sp().edit().putString(keyUser, gson.toJson(user));
    }

    /** An edit that forgets the user; the caller applies it. */
    public SharedPreferences.Editor removeUser() {
        return sp().edit().remove(keyUser);
    }

    /** Puts the account first in the history of accounts used on this device. */
    public void saveAccount(String account) {
        List<String> accounts = getAccountList();
        // Removing first keeps each account only once: saving "a" onto [b, a] gives [a, b].
        accounts.remove(account);
        accounts.add(0, account);
        sp().edit().putString(keyAccounts, gson.toJson(accounts)).apply();
    }

    /** Accounts used on this device, the latest first. */
    public List<String> getAccountList() {
        String json = sp().getString(keyAccounts, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // Gson builds a new list on each call, so saveAccount may change it freely until it writes
        // it back.
        return gson.fromJson(json, new TypeToken<ArrayList<String>>() {}.getType());
    }

    /** The account used last, or null. */
    public String getLastAccount() {
        List<String> accounts = getAccountList();
        return accounts.isEmpty() ? null : accounts.get(0);
    }
}
