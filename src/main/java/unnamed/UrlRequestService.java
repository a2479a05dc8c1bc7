/*
 * Retrofit service that sends a GET to a full URL given per call and returns the raw body.
 */
package unnamed;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UrlRequestService {
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);
}
