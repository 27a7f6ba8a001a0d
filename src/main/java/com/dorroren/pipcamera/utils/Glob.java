/*
 * Holds mutable static settings shared across the app: the app's identity and store link, and the
 * base address that CallAPI puts before request paths; callers may reassign server_url.
 */
package com.dorroren.pipcamera.utils;

/**
 * Values shared by the screens.
 */
public class Glob {
    public static String appID = "pipcamera";
    public static String app_name = "PIP Camera";
    public static String app_link = "https://play.google.com/store/apps/details?id=com.dorroren.pipcamera";
    /**
     * The app-list server that CallAPI asks. The default is where README's stand-in listens.
     */
    public static String server_url = "http://127.0.0.1:8080/";
}
