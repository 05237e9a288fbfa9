package com.ibm.healthpass.data.api

/**
 * The error part of an API reply.
 */
data class ApiError(val message: String?)
