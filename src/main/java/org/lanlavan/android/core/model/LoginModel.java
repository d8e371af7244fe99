/*
 * Keeps login state in one shared instance that is restored from preferences on creation and
 * written back as JSON after each change. The HTTP header value is rebuilt as "Token " plus the
 * hash, both on restore and in setToken, and is never stored itself. logout clears the token,
 * empties the cart, user and info caches, saves, then clears stored query history. getType reports
 * only private person or organization, saving private person when no type was set.
 */
package org.lanlavan.android.core.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.lanlavan.android.MMApp;
import org.lanlavan.android.common.MMPreferences;

public class LoginModel extends SerializableModel {

    private static final String TAG = "LoginModel";

    public static final int LOGIN_TYPE_UNDEFINED = 0;
    public static final int LOGIN_PRIVATE_PERSON = 1;
    public static final int LOGIN_ORGANIZATION = 2;
    public static final int LOGIN_PORTAL = 3;

    private static volatile LoginModel instance;

    private boolean isLoginned;
    private int loginType;
    private String hash;
    private String httpToken;
    private String user;

    public static LoginModel getInstance() {
        LoginModel localInstance = instance;
        if (localInstance == null) {
            synchronized (LoginModel.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new LoginModel();
                }
            }
        }
        return localInstance;
    }

    private LoginModel() {
        isLoginned = false;
        loginType = LOGIN_TYPE_UNDEFINED;
        hash = null;
        httpToken = null;
        user = null;
        deserialize(MMPreferences.getLogin(MMApp.Companion.getApp().getApplicationContext()));
    }

    @Override
    protected String getTag() {
        return TAG;
    }

    @Override
    protected JSONObject serializeModel() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("isLoginned", isLoginned)
                .put("loginType", loginType)
                .put("hash", hash);
        return o;
    }

    @Override
    protected void deserializeModel(JSONObject json) throws JSONException {
        // isLoginned and loginType are required keys: getBoolean and getInt throw JSONException
        // when either is absent, while hash may be missing.
        this.isLoginned = json.getBoolean("isLoginned");
        this.loginType = json.getInt("loginType");
        // When hash was null at save time, put leaves the key out, so the null fallback is used
        // here and httpToken stays null.
        this.hash = json.optString("hash", null);
        if (hash != null) {
            httpToken = "Token " + hash;
        }
    }

    @Override
    protected void deserializeModel(JSONArray array) throws JSONException {

    }

    @Override
    protected JSONArray serializeModelToArray() throws JSONException {
        return null;
    }

    public String getHttpHeader() {
        return httpToken;
    }

    public String getHash() {
        return hash;
    }

    public boolean isLoginned() {
        return isLoginned;
    }

    /**
     * A non-null token marks the user logged in. A null token clears hash but leaves httpToken and
     * isLoginned as they were, and the state is saved either way.
     */
    public void setToken(String token) {
        this.hash = token;
        if (hash != null) {
            this.httpToken = "Token " + this.hash;
            this.isLoginned = true;
        }
        save();
    }

    /**
     * loginType is not reset, so the account type survives logout.
     */
    public void logout() {
        hash = null;
        httpToken = null;
        isLoginned = false;
        CartModel.getInstance().clearCache();
        UserModel.getInstance().clearCache();
        InfoModel.getInstance().clearCache();
        save();

        MMPreferences.clearUserSurvLastQueries(MMApp.Companion.getApp().getApplicationContext());
        MMPreferences.clearEmployeeLastQueries(MMApp.Companion.getApp().getApplicationContext());
    }

    private void save() {
        MMPreferences.setLogin(MMApp.Companion.getApp().getApplicationContext(), serializeToString());
    }

    /**
     * LOGIN_PORTAL or any unknown value is reported as private person without being changed; a
     * stored 3 returns 1 but stays 3. Only the undefined value is overwritten and saved.
     */
    public int getType() {
        if (loginType == LOGIN_TYPE_UNDEFINED) {
            setType(LOGIN_PRIVATE_PERSON);
        }
        if (loginType == LOGIN_ORGANIZATION) {
            return LOGIN_ORGANIZATION;
        }
        return LOGIN_PRIVATE_PERSON;
    }

    public void setType(int type) {
        this.loginType = type;
        save();
    }

}
