/*
 * Robolectric tests for SecureDataStore: values must come back unchanged from both storage areas
 * while being stored in a form that does not contain the plain text, and blank, foreign or missing
 * entries must read as null.
 */
package com.alipay.apmobilesecuritysdk.storage;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SecureDataStoreTest {

    /**
     * The Robolectric application gives a real SharedPreferences backend for each test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valuesComeBackDecryptedAndAreStoredEncrypted() {
        // Writes one value to shared preferences and two to the public area under the same package
        // name, so the areas must keep the apdid key apart.
        SecureDataStore.writeSharedPreference(context, "com.demo", "apdid", "{\"id\":\"A1\"}");
        SecureDataStore.writePublicArea("com.demo", "apdid", "{\"id\":\"B2\"}");
        SecureDataStore.writePublicArea("com.demo", "umid", "U3");

        assertEquals("{\"id\":\"A1\"}", SecureDataStore.readSharedPreference(context, "com.demo", "apdid"));
        assertEquals("{\"id\":\"B2\"}", SecureDataStore.readPublicArea("com.demo", "apdid"));
        assertEquals("U3", SecureDataStore.readPublicArea("com.demo", "umid"));
        // Reads the raw preference directly, bypassing the store.
        String stored = context.getSharedPreferences("com.demo", Context.MODE_PRIVATE).getString("apdid", "");
        // The raw value must not contain the JSON key, showing the plain text is not stored.
        assertFalse(stored.contains("\"id\""));
    }

    @Test
    public void missingBlankOrTamperedValuesReadAsNull() {
        // A value of only a space is written through the store.
        SecureDataStore.writeSharedPreference(context, "com.demo", "blank", " ");
        // This raw value is written directly, so it was never produced by the store.
        context.getSharedPreferences("com.demo", Context.MODE_PRIVATE).edit().putString("bad", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=").commit();

        // The blank value reads back as null rather than as a space.
        assertNull(SecureDataStore.readSharedPreference(context, "com.demo", "blank"));
        // A value the store cannot decode reads as null instead of throwing.
        assertNull(SecureDataStore.readSharedPreference(context, "com.demo", "bad"));
        // A package with nothing written reads as null.
        assertNull(SecureDataStore.readPublicArea("com.none", "apdid"));
    }
}
