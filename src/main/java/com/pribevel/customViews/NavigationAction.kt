/*
 * Lists three navigation choices: next, back and video.
 */
package com.pribevel.customViews

enum class NavigationAction {
    NEXT, BACK, VIDEO
}
