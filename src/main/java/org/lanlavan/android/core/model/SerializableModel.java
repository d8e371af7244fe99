/*
 * Base for models that convert themselves to and from org.json text; subclasses supply the object
 * and array forms and a log tag. The public wrappers catch JSONException, log it under getTag()
 * and report the failure as a null result or false instead of throwing.
 */
package org.lanlavan.android.core.model;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SerializableModel
{
    abstract protected void deserializeModel(JSONArray serialModel) throws JSONException;

    abstract protected void deserializeModel(JSONObject serialModel) throws JSONException;

    abstract protected JSONArray serializeModelToArray() throws JSONException;

    abstract protected JSONObject serializeModel() throws JSONException;

    abstract protected String getTag();

    /**
     * Prefers the object form and uses the array form only when serializeModel returns null.
     * Returns null if either step throws JSONException.
     */
    public String serializeToString() {
        String res = null;

        try {
            JSONObject obj = serializeModel();

            if (obj == null) {
                res = serializeModelToArray().toString();
            } else {
                res = obj.toString();
            }

        } catch (JSONException e) {
            Log.i(getTag(), "Serialization failed. Message: " + e.getMessage());
        }

        return res;
    }

    public JSONObject serializeToJSON() {
        JSONObject obj = null;

        try {
            obj = serializeModel();

        } catch (JSONException e) {
            Log.i(getTag(), "Serialization failed. Message: " + e.getMessage());
        }

        return obj;
    }

    /**
     * Tries the text as a JSON object first, and retries it as an array if the parse or
     * deserializeModel(JSONObject) throws. For example "[1,2]" fails the object parse and goes to
     * the array overload. If both attempts fail, the object attempt's message is logged and false
     * is returned.
     */
    public boolean deserialize(String serialModel) {
        try {
            deserializeModel(new JSONObject(serialModel));
        } catch (JSONException object_exception) {
            try {
                deserializeModel(new JSONArray(serialModel));
            } catch (JSONException array_exception) {
                array_exception.printStackTrace();

                Log.i(getTag(), "Deserialization failed. Message: " + object_exception.getMessage());
                return false;
            }
        }

        return true;
    }

    public boolean deserialize(JSONObject serialModel) {
        try {
            deserializeModel(serialModel);
        } catch (JSONException e) {
            Log.i(getTag(), "Deserialization failed. Message: " + e.getMessage());
            return false;
        }

        return true;
    }

    public boolean deserialize(JSONArray serialModel) {
        try {
            deserializeModel(serialModel);
        } catch (JSONException e) {
            Log.i(getTag(), "Deserialization failed. Message: " + e.getMessage());
            return false;
        }

        return true;
    }
}
