package unnamed;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the Retrofit services of the backend APIs. The server is the custom one of AppSettings
 * when it is set, the default one otherwise.
 */
public final class ApiClient {

    private static final String DEFAULT_SERVER_URL = "https://play.app.example";

    private ApiClient() {
    }

    public static <T> T create(Context context, Class<T> service) {
        AppSettings appSettings = ServiceLocator.get(context, AppSettings.class);
        String serverUrl = appSettings.hasCustomServer() ? appSettings.getCustomServerUrl() : DEFAULT_SERVER_URL;
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverUrl.endsWith("/") ? serverUrl : serverUrl + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
