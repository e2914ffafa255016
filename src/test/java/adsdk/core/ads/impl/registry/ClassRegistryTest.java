/*
 * Puts one name-to-class entry straight into the registry's map. findClass must then return that
 * class for the name and null for a name never registered.
 */
package adsdk.core.ads.impl.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ClassRegistryTest {

    @Test
    public void findsOnlyRegisteredClasses() {
        ClassRegistry.INSTANCE.getClassMap().put("page", String.class);
        assertSame(String.class, ClassRegistry.findClass("page"));
        assertNull(ClassRegistry.findClass("other"));
    }
}
