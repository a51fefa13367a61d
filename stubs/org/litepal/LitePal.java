package org.litepal;

import android.content.Context;

import org.litepal.tablemanager.Connector;

/**
 * Stands in for LitePal 1.x's org.litepal.LitePal (no registry serves LitePal): hands the
 * application Context to the database that Connector opens.
 */
public class LitePal {

    public static void initialize(Context context) {
        Connector.setContext(context.getApplicationContext());
    }
}
