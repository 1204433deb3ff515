/*
 * Declares Retrofit calls to panel_api.php that send a username and password along with a
 * Content-Type header chosen by the caller. One call posts them as form fields and the other sends
 * them as URL query parameters.
 */
package api;

import app.model.ChannelListResponse;
import app.model.ChannelMapResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The panel's API: both calls answer with the account's "available_channels".
 */
public interface PlaylistService {

    /**
     * FormUrlEncoded makes Retrofit encode the Field parameters as the POST body.
     */
    @FormUrlEncoded
    @POST("panel_api.php")
    Call<ChannelListResponse> getChannelList(@Header("Content-Type") String contentType, @Field("username") String username, @Field("password") String password);

    @GET("panel_api.php")
    Call<ChannelMapResponse> getChannelMap(@Header("Content-Type") String contentType, @Query("username") String username, @Query("password") String password);
}
