/*
 * Holds app-wide mutable static state: backend endpoint strings, paging and layout counters, lists
 * of status media files and a cached settings object. Most endpoints are built by adding a query
 * prefix to siteBaseUrl. Those ending in "=" expect the caller to append a value such as a user
 * id, and the rest are complete requests. Every field is public and non-final, so any class can
 * read or reassign it. The derived URLs are computed once when the class loads, so changing
 * siteBaseUrl later leaves them unchanged.
 */
package com.quick.cashnew.Util;

import android.os.Environment;

import java.io.File;
import java.util.List;

public class ApiConstants {

    public static String appKey = "ANDROID_REWARDS_APP";

    /**
     * Plain shared counters that start at zero; nothing in this class updates them, so their
     * meaning comes from the code that assigns them.
     */
    public static int currentPage = 0;
    public static int lastPage = 0;
    public static int retryCount = 0;
    public static int requestCount = 0;
    public static int columnCount = 4;
    public static int spanCount = 5;
    public static int pageSize = 15;
    public static long timeoutSeconds = 30;
    public static String apiBaseUrl = "https://backend.example/api.php?";
    public static String siteBaseUrl = "https://backend.example/";
    public static String uploadScriptUrl = "https://backend.example/api_video_upload.php";

    /**
     * Example: appending a user id of 42 gives siteBaseUrl + "api.php?home_videos&user_id=42".
     */
    public static String homeVideosUrl = siteBaseUrl + "api.php?home_videos&user_id=";
    public static String videosByCategoryUrl = siteBaseUrl + "api.php?video_by_cat_id&user_id=";
    // File storage
    public static String whatsappStatusesPath = "WhatsApp/Media/.Statuses";

    // File operations
    public static List<File> statusVideos;
    /**
     * These lists start as null and none is created here, so a caller must assign a list before
     * adding to or iterating it.
     */
    public static List<File> statusImages;
    public static List<File> savedVideos;
    public static List<File> savedImages;
    /**
     * Joined once at class load from the external storage root, with a trailing slash so a file
     * name can be appended directly.
     */
    public static String statusSaveDirectory = Environment.getExternalStorageDirectory() + "/Video_Status/status_saver/";

    public static String imagesUrl = siteBaseUrl + "images/";
    public static String settingsUrl = siteBaseUrl + "api.php?settings";
    /**
     * Stays null until some caller stores fetched settings, so readers must treat null as "not
     * loaded yet".
     */
    public static com.quick.cashnew.model.AppSettings settingsCache = null;
    public static String latestVideosUrl = siteBaseUrl + "api.php?latest_video&user_id=";
    public static String popularVideosUrl = siteBaseUrl + "api.php?popular_video&user_id=";
    public static String categoryListUrl = siteBaseUrl + "api.php?cat_list";
    public static String categoryUrl = siteBaseUrl + "api.php?cat_id=";
    public static String videoByIdUrl = siteBaseUrl + "api.php?video_id=";
    public static String landscapeVideosUrl = siteBaseUrl + "api.php?landscape_videos&user_id=";
    public static String portraitVideosUrl = siteBaseUrl + "api.php?portrait_videos&user_id=";
    public static String singleVideoViewCountUrl = siteBaseUrl + "api.php?single_video_view_count=";
    public static String searchUrl = siteBaseUrl + "api.php?search_text=";
    public static String likeUrl = siteBaseUrl + "api_likes.php?like=1&device_id=";
    public static String commentUrl = siteBaseUrl + "api.php?video_comment&comment_text=";
    public static String videoUploadApiUrl = siteBaseUrl + "api_video_upload.php";
    public static String userVideoListUrl = siteBaseUrl + "api.php?user_video_list=";
    public static String userVideoDeleteUrl = siteBaseUrl + "api.php?user_video_delete=";
    public static String rewardPointsUrl = siteBaseUrl + "api.php?user_rewads_point&id=";
    public static String redeemUrl = siteBaseUrl + "api.php?redeem_id=";
    public static String userRedeemUrl = siteBaseUrl + "api_redeem.php?user_id=";
    public static String redeemHistoryUrl = siteBaseUrl + "api.php?user_redeem_history=";
    public static String loginUrl = siteBaseUrl + "api.php?users_login";
    public static String registerUrl = siteBaseUrl + "api.php?user_register";
    public static String registerVerifyEmailUrl = siteBaseUrl + "api.php?user_register_verify_email=";
    public static String forgotPasswordUrl = siteBaseUrl + "api.php?forgot_pass&email=";
    public static String profileUrl = siteBaseUrl + "api.php?user_profile&id=";
    public static String profileUpdateUrl = siteBaseUrl + "api.php?user_profile_update&user_id=";
    public static String contactEmailUrl = siteBaseUrl + "api.php?contact_email=";
    public static String reportVideoUrl = siteBaseUrl + "api.php?video_report&report_user_id=";
    public static int maxVideos = 10;
}
