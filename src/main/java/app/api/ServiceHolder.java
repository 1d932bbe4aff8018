package app.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds the backend's Retrofit service. Replies are String bodies, and callbacks run on the main
 * thread, since they set LiveData values.
 */
public final class ServiceHolder {
    public final ApiService service;

    public ServiceHolder(String baseUrl) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
        service = retrofit.create(ApiService.class);
    }
}
