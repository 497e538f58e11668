package com.pribevel.activities.splash

enum class SplashCause(val cause: String) {
    NAVIGATE_OR_ERROR("navigateOrError"),
    APP_MUST_UPDATE("appMustUpdate"),
    VIEW_MODEL_CLEARED("viewModelCleared");

    companion object {
        /**
         * Returns true if [cause] matches the cause of one of the [SplashCause] values.
         */
        fun isValidCause(cause: String?): Boolean {
            // A null cause never matches; otherwise it must equal a cause string exactly, not an
            // enum name.
            if (cause != null) {
                return values().any { c ->
                    (cause == c.cause)
                }
            }
            return false
        }
    }
}
