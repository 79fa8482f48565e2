/*
 * Builds a new Gson on each call that maps camelCase fields to lower-case underscore keys, so
 * userName becomes user_name.
 */
package vn.velnedor.lib;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
    /**
     * GSON for parsing
     * 
     * @return Gson
     */
    public static Gson getGsonSetting() {
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }

}
