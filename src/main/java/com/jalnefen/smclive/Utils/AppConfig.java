/*
 * Static app-wide settings: a fixed build mode, an empty base URL, and log level numbers with
 * logLevel starting at debug.
 */
package com.jalnefen.smclive.Utils;

public class AppConfig {

    public enum BuildMode {PRODUCTION, DEVELOPMENT};

    private   static final BuildMode environment = BuildMode.DEVELOPMENT;

    public   static String baseUrl = "";

    public   static int levelDebug = 1;
    public   static int levelVerbose = 2;
    public   static int logLevel = levelDebug;

}
