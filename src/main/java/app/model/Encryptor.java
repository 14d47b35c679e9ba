/*
 * getInstance lazily builds one shared Encryptor around a fresh 128-bit AES key that is never
 * stored. Text encrypted in one process therefore cannot be decrypted after a restart. encrypt and
 * decrypt agree on one layout: a 12-byte IV, then the cipher text with its 16-byte tag, all in
 * Base64 on one line.
 */
package app.model;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with a key made once per process, so a token kept in memory is never held as plain
 * text. The random IV is stored in front of the cipher text.
 */
public class Encryptor {

    public static Encryptor instance;
    public final SecretKey key;
    public final SecureRandom random = new SecureRandom();

    public Encryptor(SecretKey key) {
        this.key = key;
    }

    /**
     * synchronized so that two threads asking first at the same moment cannot each make a key;
     * otherwise one caller could not decrypt the other's text.
     */
    public static synchronized Encryptor getInstance() {
        if (instance == null) {
            try {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(128);
                instance = new Encryptor(generator.generateKey());
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String encrypt(String text) {
        try {
            // 12 bytes is the usual GCM nonce length; a fresh random nonce per call means the same
            // text never encrypts to the same output twice.
            byte[] iv = new byte[12];
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // 128 is the tag length in bits, so the output grows by 16 bytes; a 10-byte text
            // becomes 12 + 10 + 16 = 38 bytes before Base64.
            cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(sealed, 0, out, iv.length, sealed.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String decrypt(String encrypted) {
        try {
            byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The IV is read from the first 12 bytes and the rest is decrypted; input that was
            // altered or sealed under another key fails the tag check and surfaces as
            // IllegalStateException.
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, in, 0, 12));
            return new String(cipher.doFinal(in, 12, in.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
