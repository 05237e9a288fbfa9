/*
 * A signed-in user with access token, login time and login method, coded by the TYPE_ constants.
 */
package com.ibm.healthpass.data.models

data class User(
    val email: String,
    val displayName: String,
    val loginTime: Long,
    val accessToken: String,
    val loginType: Int
) {

    companion object {
        const val TYPE_NONE = 0
        const val TYPE_GUEST = 1
        const val TYPE_EMAIL = 2
        const val TYPE_GOOGLE = 3

        /**
         * Source-only marker for values meant to be one of the TYPE_ codes; nothing checks it at
         * runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        @Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.TYPE)
        annotation class LoginType
    }

}
