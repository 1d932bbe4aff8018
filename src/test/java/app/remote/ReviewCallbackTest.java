/*
 * Feeds ReviewCallback three retrofit replies and reads back the UploadViewModel it was built
 * with. A success body is a JSON string passed through APP.encrypt, and the callback is expected
 * to decrypt it and read part1 and part2. The outcome lands in both liveResult and uiState. The
 * call argument is null throughout, so the callback has to work without it.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.appcompat.app.AppCompatActivity;

import com.tortalix.app.APP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** A review reply: "OK" gives status 8, anything else 1, an error reply 2; part2 is the message. */
@RunWith(RobolectricTestRunner.class)
public class ReviewCallbackTest {

    @Test
    public void replyDecidesTheStatusAndMessage() {
        UploadViewModel model = new UploadViewModel();
        // initState receives an activity that has been created but never set up.
        model.initState(Robolectric.buildActivity(AppCompatActivity.class).get());
        ReviewCallback callback = new ReviewCallback(model);
        // loading is set to true first, so the assertFalse below shows that a reply clears it.
        model.uiState.loading = true;

        callback.onResponse(null, Response.success(APP.encrypt("{\"part1\":\"OK\",\"part2\":\"Thanks\"}")));
        // status is read from liveResult here and from uiState further down, so a reply is
        // expected to set both.
        assertEquals(8, model.liveResult.getValue().status);
        assertEquals("Thanks", model.uiState.message);
        assertFalse(model.uiState.loading);

        callback.onResponse(null, Response.success(APP.encrypt("{\"part1\":\"NO\",\"part2\":\"Sent already\"}")));
        assertEquals(1, model.uiState.status);
        assertEquals("Sent already", model.uiState.message);

        // An HTTP 500 with an empty body takes the error path and gives status 2, leaving nothing
        // to decrypt.
        callback.onResponse(null, Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertEquals(2, model.uiState.status);
    }
}
