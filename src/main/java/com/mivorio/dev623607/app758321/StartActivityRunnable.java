/*
 * Wraps a Context and an Intent so that starting the activity can be posted as a Runnable; both
 * are held until run is called.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        this.context.startActivity(this.intent);
    }

}
