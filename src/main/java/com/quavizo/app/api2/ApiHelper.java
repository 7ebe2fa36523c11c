package com.quavizo.app.api2;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Builds the "data" field of the signed calls: the fields URL-encoded in the map's order (callers
 * pass TreeMaps, so the order is fixed), then "sign", the MD5 of that text.
 */
public class ApiHelper {

    public static String sign(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null values are left out of both the text and the signature, as HttpClient
                // leaves them out of the form.
                if (entry.getValue() == null) {
                    continue;
                }
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
            // The digest covers the encoded text exactly as built, so a change of order or
            // encoding changes the sign.
            byte[] digest = MessageDigest.getInstance("MD5").digest(query.toString().getBytes("UTF-8"));
            // %032x keeps leading zeros: a digest beginning 0x0a still gives 32 hex digits.
            return query + "&sign=" + String.format("%032x", new BigInteger(1, digest));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
