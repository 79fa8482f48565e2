/*
 * Wraps a server reply as an error flag, a numeric code, a message and the raw JSON body. A reply
 * with an error key becomes an error carrying the server's code and message. Any other reply
 * becomes data, and the getResponse methods pull object lists and the total count from that body.
 * The negative constants are local error codes, and zero means no error.
 */
package vn.velnedor.lib;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {

	public static final String KEY_NAME_CODE = "code";
	public static final String KEY_NAME_MESSAGE = "message";
	public static final String KEY_NAME_ERROR = "error";
	public static final String KEY_NAME_DATA = "data";
	public static final String KEY_NAME_TOTAL = "total";

	public static final int ERROR_CODE_UNKNOWN = -9000; // lỗi không rõ nguyên nhân
	public static final int ERROR_CODE_JSON_ERROR = -9001; // lỗi trả về của server
	public static final int ERROR_CODE_INVALID_RESPONSE_FORMAT = -9002; // lỗi trả về của server
	public static final int ERROR_CODE_REQUEST_TIMEOUT = -9003;
	public static final int ERROR_CODE_NOERROR = 0;

	private int code;
	private boolean isError;
	private String message;
	private JSONObject data;

	/**
	 * Used for locally built results: any code other than ERROR_CODE_NOERROR marks an error, so
	 * ERROR_CODE_REQUEST_TIMEOUT gives isError true. A null message becomes an empty string.
	 */
	public ApiResponse(int errorCode, String message) {
		setCode(errorCode);
		this.message = (message != null) ? message : "";
		isError = (errorCode != ERROR_CODE_NOERROR);
	}

	// JSON string example:
	// Error:
	// {
	// "error":{
	// "code": ...,
	// "message":"..."
	// }
	// }
	// Data:
	// {
	// "key":"value"
	// }
	// Data clone list of JSON Object:
	// {
	// "key": value,
	// "data":[ { "key": "value" } ]
	// }
	//
	public ApiResponse(JSONObject json) {
		// A null body counts as an error with ERROR_CODE_JSON_ERROR.
		if (json == null) {
			isError = true;
			message = "Empty json";
			code = ERROR_CODE_JSON_ERROR;
		} else if (json.has(KEY_NAME_ERROR)) {
			isError = true;
			// If "error" is not an object, its text is the message, with the JSON error code.
			try {
				JSONObject jo = json.getJSONObject(KEY_NAME_ERROR);
				// Missing fields fall back to ERROR_CODE_JSON_ERROR and the text Json error, so an
				// error object without a code is still reported as an error.
				code = jo.optInt(KEY_NAME_CODE, ERROR_CODE_JSON_ERROR);
				message = jo.optString(KEY_NAME_MESSAGE, "Json error");
			} catch (JSONException e) {
				code = ERROR_CODE_JSON_ERROR;
				message = json.optString(KEY_NAME_ERROR, "Json error");
			}

		} else {
			if (json.has(KEY_NAME_MESSAGE)) {
				message = json.optString(KEY_NAME_MESSAGE, "");
			}
			// Any body without an error key is kept whole, so code stays 0 and isError stays
			// false. The message is taken only if the body has one.
			data = json;
		}
	}

	/**
	 * Reads the array under data from the body and skips entries that are not objects, so [{...},
	 * 5, {...}] yields two objects. A missing array or an error reply gives an empty list, never
	 * null.
	 */
	public List<JSONObject> getResponseObjects() {
		List<JSONObject> objects = new ArrayList<JSONObject>();
		JSONArray arr = (data != null) ? data.optJSONArray(KEY_NAME_DATA)
				: null;
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jo = arr.optJSONObject(i);
				if (jo != null) {
					objects.add(jo);
				}
			}
		}
		return objects;
	}

	/**
	 * Same walk as above, over the array under the given key.
	 */
	public List<JSONObject> getResponseObjects(String key) {
		List<JSONObject> objects = new ArrayList<JSONObject>();
		JSONArray arr = (data != null) ? data.optJSONArray(key) : null;
		if (arr != null) {
			for (int i = 0; i < arr.length(); i++) {
				JSONObject jo = arr.optJSONObject(i);
				if (jo != null) {
					objects.add(jo);
				}
			}
		}
		return objects;
	}

	public int getResponseTotalObject() {
		// A missing total or no body both give 0.
		return (data != null) ? data.optInt(KEY_NAME_TOTAL, 0) : 0;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Sets only the code; isError is fixed by the constructors and does not follow later changes.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public boolean isError() {
		return isError;
	}

	public JSONObject getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}

}
