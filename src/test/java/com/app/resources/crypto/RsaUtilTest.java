/*
 * Checks RsaUtil with a fresh key pair: a signature verifies only for the exact signed text, text
 * encrypted with either key decrypts with the other, and altered cipher text is rejected.
 */
package com.app.resources.crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class RsaUtilTest {

    /**
     * The replace turns 300 null chars into 300 'x' chars, making the text longer than one
     * 1024-bit RSA block can hold, so the round trips test input longer than one block.
     */
    private static final String TEXT = "订单=20261213;金额=100;" + new String(new char[300]).replace('\0', 'x');

    @Test
    public void signaturesVerifyAndLongTextsRoundTripBothWays() throws Exception {
        // A 1024-bit pair is generated for each run; its keys are passed as Base64 strings, the
        // form RsaUtil takes.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String pub = Base64Util.encode(pair.getPublic().getEncoded());
        String pri = Base64Util.encode(pair.getPrivate().getEncoded());

        // Signs with the private key and verifies with the public one.
        String sign = RsaUtil.sign(TEXT, pri);
        assertTrue(RsaUtil.verify(TEXT, pub, sign));
        // Adding one character must make the same signature fail.
        assertFalse(RsaUtil.verify(TEXT + "1", pub, sign));

        // Both directions must restore the long text exactly: public-encrypt/private-decrypt, then
        // private-encrypt/public-decrypt.
        assertEquals(TEXT, RsaUtil.decryptByPrivateKey(RsaUtil.encryptByPublicKey(TEXT, pub), pri));
        assertEquals(TEXT, RsaUtil.decryptByPublicKey(RsaUtil.encryptByPrivateKey(TEXT, pri), pub));

        // The Base64 cipher text is decoded to raw bytes so one bit can be changed.
        byte[] tampered = Base64Util.decode(RsaUtil.encryptByPublicKey(TEXT, pub));
        // XOR with 1 flips the lowest bit of byte 5.
        tampered[5] ^= 1;
        // Any exception counts as rejection; returning normally fails the test.
        try {
            RsaUtil.decryptByPrivateKey(Base64Util.encode(tampered), pri);
            fail("tampered cipher text was accepted");
        } catch (Exception expected) {
        }
    }
}
