/*
 * Names which kind of content the video details player is showing.
 */
package com.garratia.app.screen.videoDetails

enum class Playing {
    TRAILER,
    FULL_VIDEO,
    ADVERTISEMENT
}
