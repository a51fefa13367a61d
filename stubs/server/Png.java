/*
 * Writes a 64×64 8-bit RGB PNG: rows with no filter are deflated into one IDAT, and each chunk's
 * CRC covers its type and data. Channels from the path hash stay within 80..207, and the diagonal
 * band adds 60, capped at 255.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * 图片地址（头像、动态图片、广告图、游戏图标）的回答：一张小 PNG，颜色由地址决定，所以不同的图看得出不同。
 */
final class Png {

    private static final int SIZE = 64;

    private Png() {
    }

    static byte[] forPath(String path) {
        int hash = path.hashCode();
        int r = 80 + (hash & 0x7f), g = 80 + ((hash >> 8) & 0x7f), b = 80 + ((hash >> 16) & 0x7f);
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < SIZE; y++) {
                    z.write(0); // 行的过滤方式：无
                    for (int x = 0; x < SIZE; x++) {
                        // 一条浅色的斜带
                        int light = Math.abs(x - y) < SIZE / 8 ? 60 : 0;
                        z.write(Math.min(255, r + light));
                        z.write(Math.min(255, g + light));
                        z.write(Math.min(255, b + light));
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(ihdr);
            h.writeInt(SIZE);
            h.writeInt(SIZE);
            h.write(new byte[]{8, 2, 0, 0, 0}); // 8 位 RGB
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt((int) crc.getValue());
    }
}
