/*
 * Reads public.xml from the module's sources, with the path taken relative to the working
 * directory. Each pinned entry's hex id must resolve in the built resources to the same type name
 * and entry name. This way the literal ids in the code keep naming the same resources.
 */
package com.sellaro.iaashow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The literal resource ids in the code (2131xxxxxx) resolve to the resources that public.xml pins. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourceIdsTest {

    @Test
    public void everyPinnedIdResolvesToItsName() throws Exception {
        String xml = new String(Files.readAllBytes(Paths.get("001_com/src/main/res/values/public.xml")), "UTF-8");
        Matcher m = Pattern.compile("<public type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x([0-9a-f]+)\"").matcher(xml);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        int count = 0;
        while (m.find()) {
            // Parsed as a long and then cast, so every 32-bit hex id fits without overflow in
            // parseInt.
            int id = (int) Long.parseLong(m.group(3), 16);
            assertEquals(m.group(1), res.getResourceTypeName(id));
            assertEquals(m.group(2), res.getResourceEntryName(id));
            count++;
        }
        // The minimum count keeps a regex that matched nothing from passing the test.
        assertTrue(count >= 61);
        assertEquals(2131493191, R.layout.todo_dialog);
    }
}
