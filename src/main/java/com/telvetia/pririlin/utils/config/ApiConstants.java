/*
 * Builds every backend URL from one server and port: the static block runs the constructor once
 * with the build's server and port 443, and any later new ApiConstants(...) rewrites all derived
 * fields at once. The fields are static and not final, so a caller that copied a URL string before
 * such a call keeps the old value. Making an instance is only the way to change the URLs; the
 * instance itself holds nothing.
 */
package com.telvetia.pririlin.utils.config;

import com.telvetia.pririlin.BuildConfig;

/**
 * Backend addresses. The constructor points every server-based URL at another server and port.
 */
public class ApiConstants {

    /**
     * The static block below must stay after these initializers, since Java runs static
     * initializers in source order and would otherwise see null here.
     */
    public static String BB_SERVER = BuildConfig.SERVER_URL;
    public static String BB_STAGING_PORT = "443";
    public static String BB_STAGING_SERVER_WITH_PORT;

    public static String API_PRE_LOGIN;
    public static String API_PROFILE;
    /** Ends with "/": the upload call appends "photo". */
    public static String API_PROFILE_PIC;
    public static String API_UPDATE_CURRENCY;
    public static String API_BOOKMARK;
    public static String API_PRE_PREBOOKING_FULL;
    public static String API_RESEND_VERIFY_MAIL;

    public static String BB_COVID_CHECKER_URL;
    /** The user id is appended. */
    public static String BB_CHAT_LOGIN_URL;
    public static String BB_CHAT_LOGOUT_URL;
    public static String BB_TERMS_AND_CONDITIONS_URL;
    public static String BB_PRIVACY_POLICY_URL;
    public static String BB_LICENCE_AGREEMENT_URL;
    public static String BB_BLOG_URL;
    public static String BB_PROMOTIONS_URL;
    public static String BB_CAREERS_URL;
    /**
     * Final and not built from the server, so the constructor leaves them alone.
     */
    public static final String BB_FACEBOOK_URL = "https://www.facebook.com";
    public static final String BB_INSTAGRAM_URL = "https://www.instagram.com";

    static {
        // Runs after the field initializers above, so every URL is filled from the build's server
        // before other code can read it.
        new ApiConstants(BB_SERVER, BB_STAGING_PORT);
    }

    /**
     * @param serverUrl scheme and host, e.g. "http://127.0.0.1"
     * @param port      port number; empty for the scheme's default
     */
    public ApiConstants(String serverUrl, String port) {
        BB_SERVER = serverUrl;
        BB_STAGING_PORT = port;
        BB_STAGING_SERVER_WITH_PORT = port == null || port.isEmpty() ? serverUrl : serverUrl + ":" + port;
        // API calls go under /api/v1/ and pages under /cms/, both on the same server and port.
        String api = BB_STAGING_SERVER_WITH_PORT + "/api/v1/";
        API_PRE_LOGIN = api + "pre_login";
        API_PROFILE = api + "profile";
        API_PROFILE_PIC = api + "profile/";
        API_UPDATE_CURRENCY = api + "profile/currency";
        API_BOOKMARK = api + "bookmarks";
        API_PRE_PREBOOKING_FULL = api + "preprebook";
        API_RESEND_VERIFY_MAIL = api + "resend_verification_email";
        String cms = BB_STAGING_SERVER_WITH_PORT + "/cms/";
        BB_COVID_CHECKER_URL = cms + "covid_checker";
        // Ends in "user_id=" so the appended id becomes that query value.
        BB_CHAT_LOGIN_URL = cms + "chat?user_id=";
        BB_CHAT_LOGOUT_URL = cms + "chat";
        BB_TERMS_AND_CONDITIONS_URL = cms + "terms_and_conditions";
        BB_PRIVACY_POLICY_URL = cms + "privacy_policy";
        BB_LICENCE_AGREEMENT_URL = cms + "licence_agreement";
        BB_BLOG_URL = cms + "blog";
        BB_PROMOTIONS_URL = cms + "promotions";
        BB_CAREERS_URL = cms + "careers";
    }
}
