/*
 * Provides stateless RSA helpers that take keys as Base64 strings. PKCS#8 private keys and X.509
 * public keys are rebuilt through KeyFactory on every call. They are then used either with
 * Signature for MD5withRSA signing and verification, or with a PKCS#1-padded Cipher for encryption
 * and decryption. Encryption splits the UTF-8 plaintext into 117-byte pieces and joins each
 * piece's ciphertext before Base64 encoding; decryption walks the decoded ciphertext in 128-byte
 * steps. The chunk sizes assume a 128-byte key modulus (117 is 128 minus the 11 bytes PKCS#1
 * padding needs), so each encrypted piece comes out as exactly one decrypt block.
 */
package com.app.resources.crypto;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Holds no state: every method builds its own key and Cipher or Signature, so concurrent calls
 * share no objects.
 */
public class RsaUtil {

    /**
     * 加密算法RSA
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * 算法/模式/填充
     */
    public static final String CIPHER_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 签名算法
     */
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";

    /**
     * 加密时最大分块字节长度
     */
    private static final int MAX_ENCRYPT_BLOCK = 117;

    /**
     * 解密时最大分块字节长度
     */
    private static final int MAX_DECRYPT_BLOCK = 128;

    /**
     * 字符集
     */
    private static final String CHARSET_NAME = "UTF-8";

    /**
     * 签名
     *
     * @param content       签名明文
     * @param privateKeyStr Base64编码后的私钥字符串
     * @return Base64编码后的签名
     */
    public static String sign(String content, String privateKeyStr) throws Exception {
        //还原私钥
        byte[] keyBytes = Base64Util.decode(privateKeyStr);
        // The decoded bytes must be a DER PKCS#8 private key; otherwise generatePrivate throws
        // InvalidKeySpecException, which propagates to the caller.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        //签名
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        // The signature covers the UTF-8 bytes of content, so verify succeeds only when given the
        // identical string.
        signature.initSign(privateKey);
        signature.update(content.getBytes(CHARSET_NAME));
        return Base64Util.encode(signature.sign());
    }

    /**
     * 验签
     *
     * @param content          签名明文
     * @param publicKeyStr     Base64编码后的公钥
     * @param signatureContent Base64编码后的签名
     * @return 是否验签通过
     */
    public static boolean verify(String content, String publicKeyStr, String signatureContent) throws Exception {
        //还原公钥
        byte[] keyBytes = Base64Util.decode(publicKeyStr);
        // Expects a DER X.509 SubjectPublicKeyInfo encoding, the form PublicKey.getEncoded returns
        // for RSA keys.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        //验签
        Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
        signature.initVerify(publicKey);
        signature.update(content.getBytes(CHARSET_NAME));
        // A signature that does not match returns false; a signature that cannot be parsed can
        // instead throw SignatureException.
        return signature.verify(Base64Util.decode(signatureContent));
    }

    /**
     * 私钥解密
     *
     * @param content       Base64编码后的密文
     * @param privateKeyStr Base64编码后的私钥字符串
     * @return 返回明文
     */
    public static String decryptByPrivateKey(String content, String privateKeyStr) throws Exception {
        //base64编码的私钥
        byte[] decoded = Base64Util.decode(privateKeyStr);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey priKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // Decrypting with the private key undoes encryptByPublicKey.
        cipher.init(Cipher.DECRYPT_MODE, priKey);
        // Length of the raw ciphertext; output of the encrypt methods is a whole multiple of 128
        // bytes, e.g. 384 bytes gives three passes at offsets 0, 128 and 256.
        int inputLen = Base64Util.decode(content).length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        //对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                // doFinal both finishes this block and resets the cipher to its initialised state,
                // so the same Cipher decrypts the next block without a new init.
                cache = cipher.doFinal(Base64Util.decode(content), offSet, MAX_DECRYPT_BLOCK);
            } else {
                // The last slice; for output of the encrypt methods it is still a full 128 bytes.
                cache = cipher.doFinal(Base64Util.decode(content), offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // Offsets advance by the full block size, ending the loop once offSet reaches
            // inputLen; an empty ciphertext skips the loop and yields an empty string.
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();

        return new String(decryptedData);
    }

    /**
     * 公钥解密
     *
     * @param content      Base64编码后的密文
     * @param publicKeyStr Base64编码后的公钥字符串
     * @return 返回明文
     */
    public static String decryptByPublicKey(String content, String publicKeyStr) throws Exception {
        //Base64编码的公钥
        byte[] decoded = Base64Util.decode(publicKeyStr);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decoded);

        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);

        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // Public-key decryption undoes encryptByPrivateKey, and the recovered bytes are decoded as
        // UTF-8, the same charset the encrypt methods used.
        cipher.init(Cipher.DECRYPT_MODE, pubKey);

        int inputLen = Base64Util.decode(content).length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段解密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_DECRYPT_BLOCK) {
                cache = cipher.doFinal(Base64Util.decode(content), offSet, MAX_DECRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(Base64Util.decode(content), offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_DECRYPT_BLOCK;
        }
        byte[] decryptedData = out.toByteArray();
        out.close();

        return new String(decryptedData, CHARSET_NAME);
    }

    /**
     * 使用公钥加密
     *
     * @param content      明文
     * @param publicKeyStr Base64编码后的公钥字符串
     * @return 返回Base64编码后的密文
     */
    public static String encryptByPublicKey(String content, String publicKeyStr) throws Exception {
        //Base64编码的公钥
        byte[] decoded = Base64Util.decode(publicKeyStr);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(decoded);

        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey pubKey = keyFactory.generatePublic(x509EncodedKeySpec);

        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        // Chunking counts UTF-8 bytes, not characters, so a multi-byte character may be split
        // across two blocks; concatenating the decrypted pieces rejoins it intact.
        int inputLen = content.getBytes(CHARSET_NAME).length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                // A 300-byte plaintext is sent as 117, 117 and 66 bytes; each piece becomes one
                // 128-byte block, giving 384 bytes before Base64.
                cache = cipher.doFinal(content.getBytes(CHARSET_NAME), offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(content.getBytes(CHARSET_NAME), offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            // An empty string never enters the loop and comes back as the Base64 form of zero
            // bytes.
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();

        return Base64Util.encode(encryptedData);
    }

    /**
     * 使用私钥加密
     *
     * @param content       明文
     * @param privateKeyStr Base64编码后的私钥字符串
     * @return 返回Base64编码后的密文
     */
    public static String encryptByPrivateKey(String content, String privateKeyStr) throws Exception {
        //base64编码的私钥
        byte[] decoded = Base64Util.decode(privateKeyStr);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(decoded);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey priKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
        // Private-key encryption pairs with decryptByPublicKey, so anyone holding the public key
        // can read the result.
        cipher.init(Cipher.ENCRYPT_MODE, priKey);

        int inputLen = content.getBytes(CHARSET_NAME).length;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] cache;
        int i = 0;
        // 对数据分段加密
        while (inputLen - offSet > 0) {
            if (inputLen - offSet > MAX_ENCRYPT_BLOCK) {
                cache = cipher.doFinal(content.getBytes(CHARSET_NAME), offSet, MAX_ENCRYPT_BLOCK);
            } else {
                cache = cipher.doFinal(content.getBytes(CHARSET_NAME), offSet, inputLen - offSet);
            }
            out.write(cache, 0, cache.length);
            i++;
            offSet = i * MAX_ENCRYPT_BLOCK;
        }
        byte[] encryptedData = out.toByteArray();
        out.close();

        return Base64Util.encode(encryptedData);
    }
}
