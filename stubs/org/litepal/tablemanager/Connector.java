/*
 * Opens the database lazily once a Context is set and, on every open, makes the table of each
 * class that litepal.xml maps.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for LitePal 1.x's org.litepal.tablemanager.Connector: opens the app's one SQLite
 * database and makes the tables of the model classes that assets/litepal.xml lists; a model class
 * that is not listed gets its table when org.litepal.crud.DataSupport first uses it.
 */
public class Connector {

    /**
     * Name and version are fixed here; LitePal takes both from litepal.xml and upgrades tables
     * when the version changes.
     */
    private static final String DB_NAME = "litepal.db";

    private static Context context;
    private static SQLiteOpenHelper helper;

    public static synchronized void setContext(Context appContext) {
        if (context != appContext) {
            context = appContext;
            helper = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(context) has not been called");
        }
        if (helper == null) {
            helper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onOpen(SQLiteDatabase db) {
                    for (Class<?> modelClass : mappings()) {
                        Creator.create(db, modelClass);
                    }
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** The model classes that assets/litepal.xml lists under &lt;list&gt;, as LitePal reads them. */
    private static List<Class<?>> mappings() {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        try {
            InputStream in = context.getAssets().open("litepal.xml");
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "utf-8");
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG && "mapping".equals(parser.getName())) {
                        classes.add(Class.forName(parser.getAttributeValue(null, "class")));
                    }
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new RuntimeException("assets/litepal.xml cannot be read", e);
        }
        return classes;
    }
}
