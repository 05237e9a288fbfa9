/*
 * Checks how failed Retrofit responses and HttpExceptions become BaseResponse objects whose
 * getErrorOrMessage text the screens show. JSON or plain-text error bodies give a BaseResponse,
 * while HTML bodies and successful responses give null.
 */
package app.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ibm.healthpass.data.api.BaseResponse;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;

/** How failed calls become the BaseResponse whose message the screens show. */
public class ErrorResponseTest {
    /**
     * Builds a failed Retrofit response with the given status and a body typed as JSON, whatever
     * the body text actually is.
     */
    private static <T> Response<T> error(int code, String body) {
        return Response.error(code, ResponseBody.create(body, MediaType.get("application/json")));
    }

    @Test
    public void errorBodiesBecomeBaseResponses() throws IOException {
        // A nested error.message wins over the top-level message, so "bad code" is expected rather
        // than "m".
        assertEquals("bad code", ErrorResponseParser.parseErrorBody(error(400, "{\"error\":{\"message\":\"bad code\"},\"message\":\"m\"}")).getErrorOrMessage());
        assertEquals("only message", ErrorResponseParser.parseErrorBody(error(400, "{\"message\":\"only message\"}")).getErrorOrMessage());
        // A bare word that is not JSON is still kept as the message.
        assertEquals("Unauthorized", ErrorResponseParser.parseErrorBody(error(401, "Unauthorized")).getErrorOrMessage());
        assertNull(ErrorResponseParser.parseErrorBody(error(502, "<html>Bad gateway</html>")));
        assertNull(ErrorResponseParser.parseErrorBody(Response.success("fine")));

        BaseResponse body = new BaseResponse();
        // When the wrapped response succeeded with a BaseResponse body, that same instance comes
        // back. Any other body type, or a null body, gives null.
        assertSame(body, ResponseUtils.getBaseResponse(new HttpException(Response.success(body))));
        assertNull(ResponseUtils.getBaseResponse(new HttpException(Response.success("not a BaseResponse"))));
        assertEquals("gone", ResponseUtils.getBaseResponse(new HttpException(error(404, "{\"error\":{\"message\":\"gone\"}}"))).getErrorOrMessage());
        assertNull(ResponseUtils.getBaseResponse(new HttpException(error(500, "<html>oops</html>"))));
        assertNull(ResponseUtils.getBaseResponse(new HttpException(Response.success(null))));
    }
}
