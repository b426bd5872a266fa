/*
 * Round-trips a JSON login body that holds non-ASCII text through Des3, checking that the encoded
 * form differs from the input and decodes back exactly.
 */
package com.calvira.sdk.rsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class Des3Test {

    @Test
    public void encodeThenDecodeGivesTheTextBack() {
        String body = "{\"loginName\":\"player01\",\"gameName\":\"三国\"}";
        String encoded = Des3.encode(body);
        assertNotEquals(body, encoded);
        assertEquals(body, Des3.decode(encoded));
    }
}
