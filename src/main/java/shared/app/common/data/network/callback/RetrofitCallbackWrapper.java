/*
 * Adapts a ResponseCallback to Retrofit's Callback and forwards each outcome only while the given
 * activity is neither finishing nor destroyed.
 */
package shared.app.common.data.network.callback;

import android.app.Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands a call's outcome to its screen, unless the screen has gone meanwhile. */
public class RetrofitCallbackWrapper<T> implements Callback<T> {
    public interface ResponseCallback<T> {
        void onResponseReceived(Call<T> call, Response<T> response);

        void onFailure(Call<T> call, Throwable throwable);
    }

    private final ResponseCallback<T> callback;
    private final Activity activity;

    public RetrofitCallbackWrapper(ResponseCallback<T> callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A finishing or destroyed activity drops the response silently; nothing is called in its
        // place.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            callback.onResponseReceived(call, response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        // A cancelled call's failure is dropped too, so cancelling a call never reaches onFailure;
        // responses above check only the activity.
        if (!call.isCanceled() && !activity.isFinishing() && !activity.isDestroyed()) {
            callback.onFailure(call, throwable);
        }
    }
}
