/*
 * Replacement server, contacts area: the medical centres (metro, address, coordinates, opening
 * hours by day) and the single phone of the call centre.
 */
package org.lanlavan.stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

public class ContactsApi {
    /** The reply: "single_phone" (none hides the call button) and "centers". */
    public JsonObject data;

    ContactsApi(StubServer s) throws IOException {
        reset();
        s.route("GET", "/v1/contacts/", req -> data);
    }

    /** Back to the data file, as at start. */
    public void reset() throws IOException {
        data = StubServer.load("contacts.json").getAsJsonObject();
    }
}
