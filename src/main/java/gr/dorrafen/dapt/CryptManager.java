/*
 * Provides SHA-256 hex hashing and AES/CBC string encryption whose output is passed around as
 * Base64. encrypt puts a block of zeros in front of the UTF-8 text, encrypts it under a fresh
 * random IV that is never stored and Base64-encodes the result. decrypt undoes the Base64,
 * decrypts with another random IV and cuts bytes from both ends. Both string methods log failures
 * through Globals.debug and return an empty string instead of throwing.
 */
package gr.dorrafen.dapt;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptManager {



    /**
     * Hashes the UTF-8 bytes and writes each of the 32 digest bytes as two lowercase hex digits,
     * so the result is 64 characters long; the zero padding turns a byte 0x0a into "0a". Any
     * exception is rethrown wrapped in a RuntimeException.
     */
    public static String sha256(String base) {
        try{
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(base.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                if(hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }

            return hexString.toString();
        } catch(Exception ex){
            throw new RuntimeException(ex);
        }
    }


    /**
     * The key string's bytes in the platform default charset become the AES key, so they must be
     * 16, 24 or 32 bytes long or init throws. The random IV is not returned, so the output alone
     * does not carry it.
     */
    public static byte[] encryptCBC(String skeyString,byte[] cleartext) throws Exception {


        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(skeyString.getBytes(), "AES"), new IvParameterSpec(generateIv()));
        byte[] encrypted = cipher.doFinal(cleartext);

        return encrypted;
    }

    public static byte[] decryptCBC(String skeyString,byte[] encrypted) throws Exception {

        generateIv();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream( );
        outputStream.write( encrypted );
        byte[] encrypted2 = outputStream.toByteArray( );

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // In CBC a wrong IV garbles only the first decrypted block, which is why a random IV still
        // leaves every later block readable.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(skeyString.getBytes(), "AES"), new IvParameterSpec(generateIv()));
        byte[] decodedBytes = cipher.doFinal(encrypted2);

        return decodedBytes;
    }




    public static String encrypt(String input, String key, Boolean urlSafe){

        String base64String="";

        try {
            // a leading zero block absorbs the random IV, so the receiver only has to drop the first block
            byte[] cy = generateZeroBytes();
            byte[] dt = input.getBytes("UTF-8");

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream( );
            outputStream.write( cy );
            outputStream.write( dt );
            // When the UTF-8 length is a multiple of 16, one space byte is appended: 16 bytes of
            // text become 16 + 16 + 1 = 33 bytes, which PKCS5 pads to 48, while 10 bytes of text
            // become 26 bytes, padded to 32.
            if(dt.length%16 ==0)
                outputStream.write( 32 );


            byte[] encryptData;
            byte[] arr2 = outputStream.toByteArray( );

            encryptData = encryptCBC(key,arr2);
            base64String = Base64.encodeToString(encryptData, Base64.NO_WRAP );

        }catch (Exception ex)
        {
            Globals.debug("encrypt error:" + ex.getMessage());
        }



        return base64String;
    }

    public static String decrypt(String datacipher, String key){


        String result ="";
        try {


            byte[] receivedDatacipher = Base64.decode(datacipher, Base64.NO_WRAP);
            byte[] decryptData = decryptCBC(key, receivedDatacipher);
            // Keeps the bytes from index 16 up to length - 16, so 48 decrypted bytes yield bytes
            // 16 to 31.
            byte[] dataToDecrypt = Arrays.copyOfRange(decryptData, 16, decryptData.length-16);
            result = new String(dataToDecrypt, "UTF8");

        }catch (Exception ex){
            Globals.debug("decrypt error:" + ex.getMessage());
        }
        return result;
    }



    private static final SecureRandom IV_RANDOM = new SecureRandom();

    private static byte[] generateIv() {
        byte[] allBytes = new byte[16];
        IV_RANDOM.nextBytes(allBytes);

        return allBytes;
    }

    private static byte[] generateZeroBytes() {
        byte[] allBytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            allBytes[i] = 0;
        }
        return allBytes;
    }

}
