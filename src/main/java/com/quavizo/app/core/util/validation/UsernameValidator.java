package com.quavizo.app.core.util.validation;

/**
 * The rule for a username chosen at registration: 6 to 18 letters or digits, starting with a
 * letter (so it cannot be taken for a phone number).
 */
public class UsernameValidator {

    public static boolean isValid(String username) {
        // One letter plus 5 to 17 more makes 6 to 18 characters. matches() tests the whole string,
        // and only ASCII letters pass.
        return username != null && username.matches("[A-Za-z][A-Za-z0-9]{5,17}");
    }
}
