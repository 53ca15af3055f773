/*
 * Checks that UrlManager builds every endpoint from the host given in its system property. After
 * init, the domain has no trailing slash, and API paths and the H5 path are appended to it. A
 * relative common URL gets extra query parameters joined with "&".
 */
package com.ixneren.readerapi.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Every endpoint is built on the one configured host; the system property overrides the manifest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlManagerTest {

    @After
    public void clearHost() {
        // The property is cleared and init run again, so later tests get the manifest's host back.
        System.clearProperty(UrlManager.HOST_PROPERTY);
        UrlManager.init();
    }

    @Test
    public void buildsEndpointsFromConfiguredHost() {
        System.setProperty(UrlManager.HOST_PROPERTY, "http://127.0.0.1:18080/");
        // init comes after setProperty; the host is read when init runs.
        UrlManager.init();

        UrlManager.ApiEndpoints bookInfo = UrlManager.ApiEndpoints.bookInfo();
        assertEquals("http://127.0.0.1:18080", bookInfo.getDomainName());
        assertEquals("http://127.0.0.1:18080/api/book/info", bookInfo.toString());
        assertEquals("http://127.0.0.1:18080/api/bookEnd/data", UrlManager.UrlEndpoints.bookEndData().toString());
        assertEquals("http://127.0.0.1:18080/h5", UrlManager.getmMainH5Url());
        // a web page's relative path (H5Android.jsRequest) is on the same host
        assertTrue(UrlManager.getCommonUrl("/api/task/done?id=1").startsWith("http://127.0.0.1:18080/api/task/done?id=1&"));
    }
}
