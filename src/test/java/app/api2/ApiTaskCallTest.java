/*
 * Robolectric tests of how ApiTaskCall routes outcomes into its ResultSource: reportFailure wraps
 * a Status in an ApiException, reportException passes the exception through as is, and invoke runs
 * execute and converts whatever it throws.
 */
package app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tasks.ResultSource;

@RunWith(RobolectricTestRunner.class)
public class ApiTaskCallTest {

    /** A call whose execute throws the given exception, checked or not, or else sets "done". */
    static final class Call extends ApiTaskCall<String> {
        /**
         * null means execute succeeds and sets "done"; otherwise execute throws this exception.
         */
        final Exception thrown;

        Call(ResultSource<String> source, Exception thrown) {
            super(source);
            this.thrown = thrown;
        }

        @Override
        public void execute(ClientConnection<?> connection) {
            if (thrown != null) {
                // The generic cast erases the exception's checked type, so execute can throw a
                // RemoteException without declaring it.
                Call.<RuntimeException>sneaky(thrown);
            }
            resultSource.setResult("done");
        }

        @SuppressWarnings("unchecked")
        static <T extends Exception> void sneaky(Exception e) throws T {
            throw (T) e;
        }
    }

    @Test
    public void failuresAndExceptionsReachTheResultSource() throws Exception {
        ResultSource<String> failed = new ResultSource<>();
        new Call(failed, null).reportFailure(new Status(CommonStatusCodes.TIMEOUT, "slow"));
        assertEquals(CommonStatusCodes.TIMEOUT, ((ApiException) failed.getTask().getException()).getStatusCode());

        ResultSource<String> thrown = new ResultSource<>();
        IllegalStateException broken = new IllegalStateException("broken");
        new Call(thrown, null).reportException(broken);
        assertSame(broken, thrown.getTask().getException());

        ResultSource<String> ok = new ResultSource<>();
        // A null connection is enough here, because this test's execute never reads it.
        new Call(ok, null).invoke(null);
        assertEquals("done", ok.getTask().getResult());

        ResultSource<String> runtime = new ResultSource<>();
        // A runtime exception from execute fails the source with that same object, not a wrapped
        // one.
        new Call(runtime, broken).invoke(null);
        assertSame(broken, runtime.getTask().getException());

        ResultSource<String> remote = new ResultSource<>();
        new Call(remote, new RemoteException("gone")).invoke(null);
        Status status = ((ApiException) remote.getTask().getException()).getStatus();
        assertEquals(CommonStatusCodes.REMOTE_EXCEPTION, status.getStatusCode());
        // The RemoteException becomes an ApiException with status REMOTE_EXCEPTION, and its
        // message is the simple class name, a colon and a space, then the exception's message.
        assertEquals("RemoteException: gone", status.getStatusMessage());

        ResultSource<String> dead = new ResultSource<>();
        try {
            // DeadObjectException is a RemoteException. The test requires invoke both to fail the
            // source with an ApiException and to rethrow the original exception to the caller.
            new Call(dead, new DeadObjectException()).invoke(null);
            fail("a dead connection must reach the caller");
        } catch (DeadObjectException expected) {
            assertTrue(dead.getTask().getException() instanceof ApiException);
        }
    }
}
