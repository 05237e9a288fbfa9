package com.ibm.healthpass.data.api.registration

import com.google.gson.JsonObject
import com.ibm.healthpass.data.api.BaseResponse

/**
 * The reply to a verification code check.
 */
data class VerificationCodeResponse(
    var payload: JsonObject?
) : BaseResponse()
