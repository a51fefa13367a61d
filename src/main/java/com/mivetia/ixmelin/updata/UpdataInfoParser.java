/*
 * Reads update information from an XML stream into one UpdataInfo, walking pull-parser events
 * until the end of the document.
 */
package com.mivetia.ixmelin.updata;

import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class UpdataInfoParser {
    public static UpdataInfo getUpdataInfo(InputStream is) throws Exception{

        // Parser and read errors propagate to the caller through throws Exception.
        XmlPullParser  parser = Xml.newPullParser();
        parser.setInput(is, "utf-8");//设置解析的数据源
        int type = parser.getEventType();
        UpdataInfo info = new UpdataInfo();
        while(type != XmlPullParser.END_DOCUMENT ){
            switch (type) {
                case XmlPullParser.START_TAG:
                    // Names are matched case-sensitively at any depth, and nextText reads the
                    // element's text and moves to its end tag. A repeated tag overwrites the
                    // earlier value, and other tags are skipped.
                    if("New".equals(parser.getName())){
                        info.setMaxversion(parser.nextText());
                    }else if ("Sug".equals(parser.getName())) {
                        info.setSugversion(parser.nextText());
                    }else if ("Min".equals(parser.getName())) {
                        info.setMinversion(parser.nextText());
                    }else if ("URL".equals(parser.getName())) {
                        info.setUrl(parser.nextText());
                    }else if ("Cont".equals(parser.getName())) {
                        info.setCont(parser.nextText());
                    }
                    break;
            }
            type = parser.next();
        }
        return info;
    }
}
