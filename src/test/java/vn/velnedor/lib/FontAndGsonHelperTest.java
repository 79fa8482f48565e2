/*
 * Checks that FontHelper refuses use until it is given a context, then hands back one shared
 * instance and fails with the asset path on a missing font, and that GsonHelper's Gson maps the
 * snake_case key list_essay onto ListEssays where a default Gson does not.
 */
package vn.velnedor.lib;

import static org.junit.Assert.*;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import vn.velnedor.object.ListEssays;

/** Job 18: FontHelper and GsonHelper. */
@RunWith(RobolectricTestRunner.class)
public class FontAndGsonHelperTest {
    @Test
    public void fontHelperFailsBeforeInitAndOnMissingAsset() {
        // instance is static, so it is cleared first to reach the not-initialised path whatever
        // ran before in this JVM.
        ReflectionHelpers.setStaticField(FontHelper.class, "instance", null);
        try {
            FontHelper.getInstance();
            fail();
        } catch (RuntimeException e) {
            assertEquals("FontHelper instance not initialized yet!", e.getMessage());
        }
        FontHelper helper = FontHelper.getInstance(RuntimeEnvironment.getApplication());
        assertSame(helper, FontHelper.getInstance());
        try {
            helper.getTypeface("fonts/missing.ttf");
            fail();
        } catch (RuntimeException e) {
            assertEquals("Font asset not found fonts/missing.ttf", e.getMessage());
        }
    }

    @Test
    public void gsonReadsSnakeCaseKeys() {
        String json = "{\"list_essay\":[{\"id\":\"1\",\"title\":\"T\"}]}";
        ListEssays essays = GsonHelper.getGsonSetting().fromJson(json, ListEssays.class);
        assertEquals("1", essays.getListEssay().get(0).getId());
        assertEquals("T", essays.getListEssay().get(0).getTitle());
        // A plain Gson leaves the list null, so the key mapping comes from GsonHelper's settings
        // and not from the class alone.
        assertNull(new Gson().fromJson(json, ListEssays.class).getListEssay());
    }
}
