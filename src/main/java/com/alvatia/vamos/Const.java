package com.alvatia.vamos;

/**
 * Server addresses. API_URL is replaced by a non-blank "ip_adds" setting (MapMenuActivity), and
 * ends with "/" since request paths are appended to it.
 */
public class Const {

    public static String API_URL = "http://127.0.0.1:8080/";
    public static String NEW_API_URL = API_URL;
    public static final String OSM_URL = "https://tile.openstreetmap.org/";
}
