package com.quavizo.app.utils.codec;

import android.util.Base64;

/**
 * Encodes bytes as text for the wire (Base64, no line breaks).
 */
public class BytesEncoder {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
