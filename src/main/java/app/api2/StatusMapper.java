package app.api2;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.CommonStatusCodes;

public final class StatusMapper {
    private StatusMapper() {
    }

    /**
     * The status of a call that failed remotely: REMOTE_EXCEPTION, with the exception's class and
     * message.
     */
    public static Status fromException(RemoteException e) {
        return new Status(CommonStatusCodes.REMOTE_EXCEPTION, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}
