package app.net;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for requests whose reply nothing waits for, such as ending the session on logout: the
 * outcome is only logged.
 */
public final class ResponseCallback implements Callback<String> {

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        Log.i("OUTPUT", "onResponse: " + response.raw().code());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        Log.i("OUTPUT", "onResponse:" + t.getMessage());
    }
}
