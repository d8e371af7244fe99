/*
 * IOException subtype for a missing network connection, whose getMessage always returns the same
 * fixed text.
 */
package org.lanlavan.android.net;

import java.io.IOException;

public class NoConnectivityException extends IOException {

    @Override
    public String getMessage() {
        return "No connectivity exception";
    }

}
