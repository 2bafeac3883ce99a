/*
 * Checks the ${...} placeholder substitution of TextTemplating. Known properties are filled in,
 * and a fallback covers a missing one. A null template passes through, and a missing property with
 * no fallback throws.
 */
package com.swrve.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class TextTemplatingTest {

    @Test
    public void replacesPropertiesUsesFallbacksAndRefusesMissingOnes() throws Exception {
        Map<String, String> properties = Collections.singletonMap("geoplace.name", "Roma $1");
        // The value "Roma $1" comes out literally, so a $ in a replacement is not read as a group
        // reference.
        assertEquals("Benvenuto a Roma $1!", TextTemplating.apply("Benvenuto a ${geoplace.name}!", properties));
        assertEquals("Ciao amico", TextTemplating.apply("Ciao ${geoplace.user|fallback=\"amico\"}", properties));
        assertNull(TextTemplating.apply(null, properties));
        try {
            TextTemplating.apply("Ciao ${geoplace.user}", properties);
            fail("a property without value or fallback can't be shown");
        } catch (SwrveTextTemplatingException expected) {
        }
    }
}
