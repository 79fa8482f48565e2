/*
 * Builds ApiResponse from JSON replies and checks how each shape is read: an error object, an
 * empty error object, an error string and a null reply all count as errors, while a normal reply
 * exposes its message, total and lists of objects.
 */
package vn.velnedor.lib;

import static org.junit.Assert.*;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: ApiResponse built from a server's JSON reply. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {
    @Test
    public void errorReplies() throws Exception {
        ApiResponse r = new ApiResponse(new JSONObject("{\"error\":{\"code\":401,\"message\":\"Denied\"}}"));
        assertTrue(r.isError());
        assertEquals(401, r.getCode());
        assertEquals("Denied", r.getMessage());
        // An error object without code or message falls back to ERROR_CODE_JSON_ERROR and the
        // fixed text Json error.
        r = new ApiResponse(new JSONObject("{\"error\":{}}"));
        assertEquals(ApiResponse.ERROR_CODE_JSON_ERROR, r.getCode());
        assertEquals("Json error", r.getMessage());
        // When error is a plain string, that string becomes the message, and the code is still the
        // JSON-error code.
        r = new ApiResponse(new JSONObject("{\"error\":\"boom\"}"));
        assertTrue(r.isError());
        assertEquals(ApiResponse.ERROR_CODE_JSON_ERROR, r.getCode());
        assertEquals("boom", r.getMessage());
        // The cast selects the JSONObject constructor; a null reply is treated as an error with
        // the JSON-error code.
        r = new ApiResponse((JSONObject) null);
        assertTrue(r.isError());
        assertEquals(ApiResponse.ERROR_CODE_JSON_ERROR, r.getCode());
    }

    @Test
    public void dataListsAndTotal() throws Exception {
        ApiResponse r = new ApiResponse(new JSONObject(
                "{\"message\":\"ok\",\"total\":7,\"data\":[{\"id\":1},2,\"x\",{\"id\":3}],\"items\":[null,{\"a\":1}]}"));
        assertFalse(r.isError());
        assertEquals("ok", r.getMessage());
        List<JSONObject> list = r.getResponseObjects();
        assertEquals(2, list.size());
        assertEquals(3, list.get(1).getInt("id"));
        assertEquals(1, r.getResponseObjects("items").get(0).getInt("a"));
        assertEquals(7, r.getResponseTotalObject());
        // A reply with none of these keys is not an error, gives a total of 0 and returns empty
        // lists rather than null.
        r = new ApiResponse(new JSONObject("{}"));
        assertFalse(r.isError());
        assertEquals(0, r.getResponseTotalObject());
        assertTrue(r.getResponseObjects().isEmpty());
        assertTrue(r.getResponseObjects("items").isEmpty());
    }
}
