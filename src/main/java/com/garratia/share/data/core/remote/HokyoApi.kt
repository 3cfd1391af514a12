/*
 * Holds relative endpoint paths for the remote server as plain strings; most of them point at
 * api.php, with a query key that names the action.
 */
package com.garratia.share.data.core.remote

class HokyoApi {
    val home_Video = "api.php?home_videos"

    val category_List = "api.php?cat_list"
    val all_Trending_Videos = "api.php?All_videos"
    val subscription_plan = "get_all_plan.php"

    val latest_video = "api.php?latest_video"
    /**
     * Like search and video_details, this path ends at a bare query key with no value attached.
     */
    val category_wise_video = "api.php?cat_id"

    // Search
    val search = "api.php?search_text"

    val video_details = "api.php?video_id"
    val payment_getway = "current_payment_gateway.php"

    // Auth
    val register = "api.php?user_register_email"
    val login = "api.php?user_login_email"
    val logout = "api.php?logout"
    val logOutFromAllDevice = "logout.php"
    val social_Login = "api.php?social_login"
    val paytm_Order = "paytmApi.php"
    /**
     * Unlike every other path here, this one sits under the garratia_admin directory.
     */
    val subscribe = "garratia_admin/payment.php"
    val buy_video = "video_payment.php"
    val advertisement_details = "api.php?video_detail"

    val favorite = "favorite.php?favorite"
    val favorite_list = "favorite.php?favorite_list"

    val login_status = "api.php?user_status"
}
