/*
 * Runs a binder transaction within one process. RemoteProxy starts each request parcel with its
 * interface token, and transactAndRead sends that parcel to the stub. RemoteStub is expected to
 * check the token before passing the code and arguments to onRemoteRequest. PointsStub answers
 * code 1 by doubling an int, so 21 comes back as 42. A proxy holding another descriptor gets a
 * SecurityException instead.
 */
package app.remote2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteBinderTest {

    static final String DESCRIPTOR = "com.tortalix.app.IPoints";

    static final class PointsStub extends RemoteStub {
        PointsStub() {
            super(DESCRIPTOR);
        }

        @Override
        public boolean onRemoteRequest(int code, Parcel args, Parcel reply) {
            // Only code 1 is handled; any other code returns false without writing anything to the
            // reply.
            if (code != 1) return false;
            int points = args.readInt();
            // The no-exception header goes before the result, and the test reads the int straight
            // after transactAndRead, so transactAndRead has already consumed that header.
            reply.writeNoException();
            reply.writeInt(points * 2);
            return true;
        }
    }

    @Test
    public void proxyCallReachesTheStubAndReadsItsReply() throws Exception {
        PointsStub stub = new PointsStub();
        // For its own descriptor, queryLocalInterface returns the stub itself, as a local Binder
        // object does.
        assertSame(stub, stub.queryLocalInterface(DESCRIPTOR));

        RemoteProxy proxy = new RemoteProxy(stub, DESCRIPTOR);
        Parcel request = proxy.obtainRequest();
        request.writeInt(21);
        Parcel reply = proxy.transactAndRead(1, request);
        assertEquals(42, reply.readInt());
        // The test recycles the reply, so the parcel that transactAndRead returns belongs to the
        // caller.
        reply.recycle();

        RemoteProxy stranger = new RemoteProxy(stub, "com.other.IService");
        try {
            stranger.transactAndRead(1, stranger.obtainRequest());
            throw new AssertionError("a call with the wrong interface token went through");
        } catch (SecurityException expected) {
        }
    }
}
