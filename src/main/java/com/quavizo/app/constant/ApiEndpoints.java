package com.quavizo.app.constant;

import java.util.Map;

/**
 * Where the backend is. The base URL is a setting: the system property "app.baseUrl" (runs and
 * tests point it at the backend stand-in), else the local default.
 */
public class ApiEndpoints {

    public static final String BASE_URL_PROPERTY = "app.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    /** The one endpoint every call posts to; the "api" field names the call. */
    public static final String API_PATH = "index.php/App/index";

    public static String getBaseUrl() {
        // Read on each call, so a property set later applies here, though not to values already
        // built from it.
        String url = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getFullUrl() {
        return getBaseUrl() + API_PATH;
    }

    public static String getApiName(Map<String, String> params) {
        // Null when params has no "api".
        return params.get("api");
    }
}
