/*
 * Checks CryptManager against the standard javax.crypto AES/CBC/PKCS5Padding cipher. encrypt must
 * give Base64 that, once deciphered and stripped of its first block, is the UTF-8 text. decrypt
 * must undo that and also drop 16 trailing bytes.
 */
package gr.dorrafen.dapt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CryptManagerTest {

    /**
     * 16 bytes, which is an AES-128 key.
     */
    private static final String KEY = "0123456789abcdef";

    /** Deciphers with any IV and drops the leading block, as a receiver of encrypt does. */
    private static byte[] receive(String sent) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // In CBC, a wrong IV garbles only the first plaintext block, which is the block dropped
        // next, so the receiver needs no real IV.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes(), "AES"), new IvParameterSpec(new byte[16]));
        byte[] plain = cipher.doFinal(Base64.decode(sent, Base64.NO_WRAP));
        return Arrays.copyOfRange(plain, 16, plain.length);
    }

    @Test
    public void sha256GivesTheHexDigest() {
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CryptManager.sha256("abc"));
    }

    @Test
    public void encryptSendsTheTextBehindAZeroBlockUnderARandomIv() throws Exception {
        String sent = CryptManager.encrypt("καλημέρα!", KEY, false);
        assertArrayEquals("καλημέρα!".getBytes(StandardCharsets.UTF_8), receive(sent));
        // A random IV makes two encryptions of the same text differ.
        assertNotEquals(sent, CryptManager.encrypt("καλημέρα!", KEY, false));
        // a text that fills whole blocks gets a space after it
        assertArrayEquals("0123456789abcdef ".getBytes(StandardCharsets.UTF_8), receive(CryptManager.encrypt("0123456789abcdef", KEY, false)));
        // a key of no AES size gives nothing
        assertEquals("", CryptManager.encrypt("text", "short", false));
    }

    @Test
    public void decryptDropsTheFirstBlockAndTheLastSixteenBytes() {
        // The 16 appended characters are the bytes that decrypt drops at the end, leaving
        // "patient".
        assertEquals("patient", CryptManager.decrypt(CryptManager.encrypt("patient" + "0123456789abcdef", KEY, false), KEY));
        // Input that cannot be decoded gives an empty string instead of throwing.
        assertEquals("", CryptManager.decrypt("not base64 ciphertext", KEY));
    }
}
