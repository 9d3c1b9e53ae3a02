/*
 * Logs a user in by mobile number and routes them to one of three panels. onCreate checks the
 * stored login flag before any layout is set and, if it is set, forwards at once. Otherwise
 * onC_login posts the number to Config.LOGIN_URL with Volley; the trimmed reply, compared without
 * regard to case against three Config success codes, picks PanelActivity, PanelBotActivity or
 * PanelStickerActivity, and login stores the flag and number before opening that panel.
 */
package ir.lantevik;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;


import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The way to the user's panel: a logged-in user goes straight to PanelActivity; anyone else gives
 * the mobile number and lands in the panel of what that number registered.
 */
public class LoginActivity extends Screen {

    EditText ET_mob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE);
        // Only the boolean is stored, so a returning user always lands in PanelActivity, even one
        // whose first login chose the bot or sticker panel.
        if (sharedPreferences.getBoolean(Config.LOGGEDIN_SHARED_PREF, false)) {
            startActivity(new Intent(this, PanelActivity.class));
            finish();
            // Returning here skips setUp, so ET_mob stays null; finish drops this screen from the
            // back stack.
            return;
        }
        setUp(R.layout.activity_login, "#179cde", "ورود به پنل کاربری", "Login Activity");
        ET_mob = (EditText) findViewById(R.id.ET_mob);
    }

    public void onC_login(View view) {
        // Final so that the listener and getParams can read it; an empty field is sent as an empty
        // string.
        final String mob = ET_mob.getText().toString().trim();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        String reply = response.trim();
                        if (reply.equalsIgnoreCase(Config.LOGIN_SUCCESS)) {
                            login(mob, PanelActivity.class);
                        } else if (reply.equalsIgnoreCase(Config.LOGIN_SUCCESS_bot)) {
                            login(mob, PanelBotActivity.class);
                        } else if (reply.equalsIgnoreCase(Config.LOGIN_SUCCESS_sticker)) {
                            login(mob, PanelStickerActivity.class);
                        } else {
                            Toast.makeText(LoginActivity.this, "این شماره در مای چنلز ثبت نشده است", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors, such as no connection, a timeout or an error status, all
                        // end here.
                        Toast.makeText(LoginActivity.this, "مشکل در برقراری ارتباط", Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put(Config.KEY_MOB, mob);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Stores the login as AddStickerActivity's login does, then opens the panel.
     */
    private void login(String mob, Class<?> panel) {
        SharedPreferences.Editor editor = getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(Config.LOGGEDIN_SHARED_PREF, true);
        editor.putString(Config.EMAIL_SHARED_PREF, mob);
        // commit writes synchronously, so the flag is saved before the panel opens; the number
        // goes under the EMAIL key.
        editor.commit();
        startActivity(new Intent(this, panel));
        finish();
    }
}
