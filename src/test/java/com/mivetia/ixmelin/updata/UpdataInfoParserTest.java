/*
 * Feeds XML strings to UpdataInfoParser.getUpdataInfo as UTF-8 bytes and checks the resulting
 * UpdataInfo. Each of the New, Sug, Min, URL and Cont tags fills its getter, a tag that never
 * appears leaves null, a repeated tag keeps its last value, and a tag with child elements makes
 * parsing throw.
 */
package com.mivetia.ixmelin.updata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdataInfoParserTest {

    private static UpdataInfo parse(String xml) throws Exception {
        // UTF-8 bytes match the declared encoding, so the Chinese Cont text arrives intact.
        return UpdataInfoParser.getUpdataInfo(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void readsEveryTagOfTheVersionFile() throws Exception {
        UpdataInfo info = parse("<?xml version=\"1.0\" encoding=\"utf-8\"?><Info><Android>"
                + "<New>2.5.1</New><Sug>2.5.0</Sug><Min>2.4.0</Min>"
                + "<URL>http://download.example/app.apk</URL><Cont>修复了已知问题</Cont></Android></Info>");
        assertEquals("2.5.1", info.getMaxversion());
        assertEquals("2.5.0", info.getSugversion());
        assertEquals("2.4.0", info.getMinversion());
        assertEquals("http://download.example/app.apk", info.getUrl());
        assertEquals("修复了已知问题", info.getCont());
    }

    @Test
    public void missingTagStaysNullAndRepeatedTagKeepsTheLast() throws Exception {
        // The tags sit directly under Info with no Android element and no XML declaration, and are
        // still read.
        UpdataInfo info = parse("<Info><New>2.4.19</New><New>2.4.21</New></Info>");
        assertEquals("2.4.21", info.getMaxversion());
        assertNull(info.getUrl());
        assertNull(info.getCont());
    }

    @Test(expected = Exception.class)
    public void tagWithChildElementsIsRefused() throws Exception {
        // Cont holding a child element must throw; any Exception subtype satisfies the expected
        // clause.
        parse("<Info><Cont><p>x</p></Cont></Info>");
    }
}
