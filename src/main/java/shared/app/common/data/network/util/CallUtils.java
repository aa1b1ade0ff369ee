package shared.app.common.data.network.util;

import retrofit2.Call;

public class CallUtils {
    /** Cancels each call that was made; null ones are skipped. */
    public static void cancelAll(Call<?>... calls) {
        for (Call<?> call : calls) {
            if (call != null) {
                call.cancel();
            }
        }
    }
}
