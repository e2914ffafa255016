package adsdk.core.ads.impl.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AppContextTest {

    @Test
    public void findsOnlyRegisteredClasses() {
        AppContext.INSTANCE.getClassMap().put("page", String.class);
        assertSame(String.class, AppContext.findClass("page"));
        assertNull(AppContext.findClass("other"));
    }
}
