package app.login.factory

import app.credential.JwtDecoder
import app.extensions.ObjectUtils
import app.network.LoginService
import com.ibm.healthpass.data.api.Result
import com.ibm.healthpass.data.api.login.LoginRequest
import com.ibm.healthpass.data.models.User
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.Calendar
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Class responsible for making login requests to the web service.
 */
class LoginWebService(private val service: LoginService) {

    /**
     * Any parse failure or missing key becomes JSONException("Invalid json"). The original cause
     * is only logged.
     */
    private fun getJsonString(key: String, jsonStr: String) : String {
       try {
           val jsonObj = JSONObject(jsonStr)
           return jsonObj.getString(key)
       } catch(e: Exception) {
           ObjectUtils.logDebug(this, "failed to get string", e)
           throw JSONException("Invalid json")
       }
    }

    /**
     * Makes a login request to the web service.
     * @param email The email of the user.
     * @param password The password of the user.
     * @param postType The type of request
     * @return A result containing the user object if the login is successful, otherwise an error.
     */
    suspend fun login(email: String, password: String, postType: Int): Result<User> {
        try {
            // Only email and password are sent; the other request fields stay null. The Java
            // login takes this coroutine's continuation, as a Kotlin suspend call would.
            val response = suspendCoroutineUninterceptedOrReturn { service.login(LoginRequest(email, password, null, null, null, null, null), it) }

            // A missing body is returned as an error with code -1 rather than thrown.
            val body = response.body() ?: return Result.Error(-1, NullPointerException("Error Login API body is null, debug it!!")) as Result<User>
            // A missing idToken throws here. The catch below turns it into an error result.
            // In parentheses Kotlin reads the static Companion field, not the nested class.
            val payload = (JwtDecoder.Companion).decodePayload(body.idToken!!)
            val userEmail = getJsonString("email", payload)
            val userName = getJsonString("name", payload)

            // The login time is stored as epoch milliseconds.
            val date = Calendar.getInstance().timeInMillis
            val user = User(userEmail, userName, date, body.accessToken.toString(), postType)
            return Result.Success(response.code(), user)
        } catch (e: CancellationException) {
            // A cancelled caller stops here instead of getting a result.
            throw e
        }catch (e: Throwable){
            ObjectUtils.logError(this, "login api failed: ", e)
            // Every other failure ends up as code -1 with an IOException that wraps the cause.
            return Result.Error(-1, IOException("Error logging in", e)) as Result<User>
        }
    }

    fun close() : Unit {
    }
}
