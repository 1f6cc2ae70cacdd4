/*
 * Declares a source of class names that an implementation builds as a string array, with a Context
 * to draw on.
 */
package com.mivorio.dev623607.app758321;

import android.content.Context;

public interface ClassNamesProvider {
    public String[] getClassNamesArray(Context ctx);
}
