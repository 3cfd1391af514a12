package com.garratia.share.data.core.remote

class HokyoApi {
    val Home_Video = "api.php?home_videos"

    val Category_List = "api.php?cat_list"
    val All_Trending_Videos = "api.php?All_videos"
    val Subscription_plan = "get_all_plan.php"

    val Latest_video = "api.php?latest_video"
    val Category_wise_video = "api.php?cat_id"

    // Search
    val Search = "api.php?search_text"

    val Video_details = "api.php?video_id"
    val Payment_getway = "current_payment_gateway.php"

    // Auth
    val Register = "api.php?user_register_email"
    val Login = "api.php?user_login_email"
    val Logout = "api.php?logout"
    val LogOutFromAllDevice = "https://videoportal.example/logout.php"
    val Social_Login = "api.php?social_login"
    val Paytm_Order = "https://videoportal.example/paytmApi.php"
    val Subscribe = "https://videoportal.example/garratia_admin/payment.php"
    val Buy_video = "video_payment.php"
    val Advertisement_details = "api.php?video_detail"

    val Favorite = "favorite.php?favorite"
    val Favorite_list = "favorite.php?favorite_list"

    val Login_status = "api.php?user_status"
}
