/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex digits.
 */
package com.mivetia.ixmelin.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名用的 MD5
 */
public class MD5Utils {

    /**
     * UTF-8 字节的 MD5，32 位小写十六进制
     */
    public static String encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte is split into two nibbles by shifting and masking, which avoids sign
                // trouble. forDigit gives lowercase, so the byte 0xAB becomes ab.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to support MD5, so this branch is not expected to
            // run.
            throw new IllegalStateException(e);
        }
    }
}
