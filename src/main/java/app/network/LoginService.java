/*
 * Retrofit declaration of the login POST. The Continuation parameter is how a Kotlin suspend
 * function looks from Java.
 */
package app.network;

import com.ibm.healthpass.data.api.login.LoginRequest;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LoginService {
	@POST("hpass/users/login/")
	 Object login(@Body LoginRequest request, Continuation<? super Response<LoginRequest>> continuation);

}
