/*
 * Collects a sticker submission (title, link, optional description and email, a mobile number and
 * a picked image) and posts it to a server with Volley, then signs the user in by that mobile
 * number once the server accepts it. The picked image is kept full-size in the shared bitmap
 * field, shown scaled to fit 400×400, and scaled again when the request body is built.
 * onC_add_to_db_3 validates the form and calls uploadImageAndText only when every check passes. On
 * a stored reply, the upload's listener posts a notification and calls login, which saves the
 * login state and opens the sticker panel.
 */
package ir.lantevik;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

public class AddStickerActivity extends AppCompatActivity {

    private static final String TAG = "AddStickerActivity";
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Builder for the success notification; it is created anew inside the upload's response
     * listener each time a sticker is stored.
     */
    Notification.Builder my_notif;

    EditText ET_sticker_id, ET_title_sticker, ET_add_info_sticker, ET_email_sticker, ET_add_mob_sticker;
    Button BTN_add_to_db_sticker;

    Context context;
    ImageView imageView_select_sticker;

    /**
     * Request code given to the chooser in showFileChooser and matched in onActivityResult; the
     * two must stay equal for a picked image to be handled.
     */
    int PICK_IMAGE_REQUEST = 1;

    /**
     * Full-resolution image decoded from the picked URI. Null means no image is chosen, which
     * blocks submission in onC_add_to_db_3. It is reset when decoding fails and when the upload
     * gets any server reply.
     */
    Bitmap bitmap;
    /**
     * One queue, created in onCreate, carries both the upload and the follow-up login request.
     */
    RequestQueue requestQueue;

    String insertUrl = "https://api.example/android/add_sticker_post.php?hash=YOUR_HASH";

    /**
     * Form field name under which the Base64 image is posted.
     */
    String KEY_IMAGE = "image";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation, which the Calligraphy
        // interceptor installed in onCreate needs in order to apply fonts.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the global ViewPump with the Calligraphy default font before setContentView, so
        // the views inflated from the layout below get that font and honour the fontPath
        // attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/Iransans_LightExpanded.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.activity_add_sticker);

        //status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar
            // backgrounds, so this flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#179cde"));
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs one SELECT_CONTENT event tagged with this screen's name each time the activity is
        // created.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "AddStickerActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);

        String user_prop = "Add Sticker";
        // Sets a user property whose name is literally setUserProperty to the value Add Sticker.
        mFirebaseAnalytics.setUserProperty("setUserProperty", user_prop);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The tracker comes from the application object, so the cast above requires the app's
        // Application class to be AnalyticsApplication.
        mTracker = application.getDefaultTracker();
        // Stores the GoogleAnalytics instance in a static field that getDefaultTracker reads, so
        // that method depends on onCreate having run.
        sAnalytics = GoogleAnalytics.getInstance(this);
        // Must come after mTracker is assigned, because sendScreenName dereferences it.
        sendScreenName("Add Sticker Activity");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar just installed by setSupportActionBar, which is
        // why these calls can use it directly.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        TextView tv_toolbar_title = (TextView) findViewById(R.id.title_text);
        tv_toolbar_title.setText("افزودن استیکر تلگرام");

        imageView_select_sticker = (ImageView) findViewById(R.id.IV_select_sticker);

        ET_title_sticker = (EditText) findViewById(R.id.ET_title_sticker);
        ET_sticker_id = (EditText) findViewById(R.id.ET_sticker_id);
        ET_add_info_sticker = (EditText) findViewById(R.id.ET_info_sticker);
        ET_email_sticker = (EditText) findViewById(R.id.ET_email_sticker);
        ET_add_mob_sticker = (EditText) findViewById(R.id.ET_mob_sticker);
        BTN_add_to_db_sticker = (Button) findViewById(R.id.BTN_add_to_db_sticker);

        requestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater menuInflater = getMenuInflater();
        // Inflates the rules menu; returning true makes the menu show.
        menuInflater.inflate(R.menu.menu_rule, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.menu_rule) {
            // Reuses the rules dialog handler. That handler never reads its View argument, so null
            // is passed.
            AddStickerActivity.this.OnC_Rule(null);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void OnC_Rule(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddStickerActivity.this);
        // Html.fromHtml renders the red bold heading, the line breaks and the small text of the
        // rules message.
        builder.setMessage(Html.fromHtml("<font color='#cc0000'><b>قوانین</b></font><br/><br/>\n" +
                "<small>\n" +
                "- استیکر های غیر اخلاقی و خلاف قوانین کشور تایید نمی شوند.<br/><br/>\n" +
                "- استیکر هایی با محتوای زناشویی ، جنسی و... به هیچ عنوان در اپلیکیشن نمایش داده نخواهند شد.<br/>\n" +
                "</small>"));
        // The listener is empty; an AlertDialog dismisses itself when one of its buttons is
        // pressed, so tapping this just closes the dialog.
        builder.setNegativeButton("تایید", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Dismiss the alert dialog
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Submit handler that checks the title, the sticker link, the mobile number and the picked
     * image. Description and email are optional and never checked.
     */
    public void onC_add_to_db_3(View view) {
        final TextInputLayout T_out_ET_title_sticker = findViewById(R.id.ET_title_layout_sticker);
        // Error display is enabled on the three TextInputLayouts up front so the checks below can
        // set or clear each message.
        T_out_ET_title_sticker.setErrorEnabled(true);

        final TextInputLayout T_out_ET_sticker_id = findViewById(R.id.ET_sticker_id_layout);
        T_out_ET_sticker_id.setErrorEnabled(true);

        final TextInputLayout T_out_ET_add_mob_sticker = findViewById(R.id.ET_mob_layout_sticker);
        T_out_ET_add_mob_sticker.setErrorEnabled(true);

        // All-valid fast path: with every required field filled, an image picked and the mobile
        // number matching isValidMOB, it uploads and returns without running the per-field checks
        // below.
        if (!ET_title_sticker.getText().toString().trim().equals("") && !ET_sticker_id.getText().toString().trim().equals("") && !ET_add_mob_sticker.getText().toString().trim().equals("") && bitmap != null && isValidMOB(ET_add_mob_sticker.getText().toString().trim())) {
            uploadImageAndText();
            return;
        }

        // Otherwise each field is checked on its own, so every problem gets its own toast and
        // label error, and a field that is now valid has its earlier error cleared with
        // setError(null).
        if (ET_title_sticker.getText().toString().trim().equals("")) {
            Toast.makeText(this, "عنوان استیکر را وارد کنید", Toast.LENGTH_SHORT).show();
            T_out_ET_title_sticker.setError("عنوان استیکر را وارد کنید");
        } else {
            T_out_ET_title_sticker.setError(null);
        }
        if (ET_sticker_id.getText().toString().trim().equals("")) {
            Toast.makeText(this, "لینک استیکر را وارد کنید", Toast.LENGTH_SHORT).show();
            T_out_ET_sticker_id.setError("لینک استیکر را وارد کنید");
        } else {
            T_out_ET_sticker_id.setError(null);
        }
        if (ET_add_mob_sticker.getText().toString().trim().equals("")) {
            Toast.makeText(this, "شماره موبایل را وارد کنید", Toast.LENGTH_SHORT).show();
            T_out_ET_add_mob_sticker.setError("شماره موبایل را وارد کنید");
        } else {
            T_out_ET_add_mob_sticker.setError(null);

            // The format is checked only when the field is not empty, so an empty number shows one
            // message rather than two. Example: 0912345678 (10 digits) fills the field but fails
            // the pattern and gets the invalid-number error.
            if (!isValidMOB(ET_add_mob_sticker.getText().toString().trim())) {
                Toast.makeText(this, "شماره موبایل معتبر نمی باشد", Toast.LENGTH_SHORT).show();
                T_out_ET_add_mob_sticker.setError("شماره موبایل معتبر نمی باشد");
            } else {
                T_out_ET_add_mob_sticker.setError(null);
            }
        }
        // The image has no TextInputLayout, so a missing picture is reported only by a toast.
        if (bitmap == null) {
            Toast.makeText(this, "تصویر را انتخاب کنید", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Long toast on the application context; used for the image-load failure message.
     */
    private void myToast(String s) {
        Toast.makeText(getApplicationContext(), s, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens a system chooser for any image type; the result comes back to onActivityResult under
     * PICK_IMAGE_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "انتخاب عکس"), PICK_IMAGE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes, a cancelled picker and a result without a URI are ignored, so any
        // previously picked bitmap stays selected.
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri filePath = data.getData();
            try {
                // The full-size decode is kept in the field. Only a scaled copy is shown, and
                // getParams scales again from this original when posting.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), filePath);

                // Read previous bitmap width, height
                int previousBitmapWidth = bitmap.getWidth();
                int previousBitmapHeight = bitmap.getHeight();

                // Define the container rect to put bitmap in
                RectF newSizeRect = new RectF(0, 0, 400, 400);

                // Get previous bitmap rect
                RectF previousBitmapRect = new RectF(0, 0, previousBitmapWidth, previousBitmapHeight);

                // Create a matrix to map
                Matrix mMatrix = new Matrix();

                // Make the rect map to new rect  with a center fit manner.
                mMatrix.setRectToRect(previousBitmapRect, newSizeRect, Matrix.ScaleToFit.CENTER);

                // Extract the scale values
                float[] mTempMatrixValues = new float[9];
                mMatrix.getValues(mTempMatrixValues);

                // Get scale values
                float mScaleX = mTempMatrixValues[Matrix.MSCALE_X];
                float mScaleY = mTempMatrixValues[Matrix.MSCALE_Y];

                // Calculate the new bitmap width, height
                int newBitmapWidth = (int) (previousBitmapWidth * mScaleX);
                int newBitmapHeight = (int) (previousBitmapHeight * mScaleY);

                // Filtering (true) smooths the resize. The scaled copy is only displayed here and
                // is not stored.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newBitmapWidth, newBitmapHeight, true);

                imageView_select_sticker.setImageBitmap(scaledBitmap);
            } catch (IOException e) {
                // On a decoding failure the selection and the placeholder are reset, so the next
                // submit asks for an image again.
                e.printStackTrace();
                bitmap = null;
                imageView_select_sticker.setImageResource(R.drawable.select_img);
                myToast("تصویر را انتخاب کنید");
            }
        }
    }

    public void onClick_choose(View view) {
        showFileChooser();
    }

    /**
     * Compresses to JPEG at quality 70 and Base64-encodes the bytes. Base64.DEFAULT inserts line
     * breaks, and the string keeps them in the posted form field.
     */
    public String getStringImage(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        return encodedImage;
    }

    private void uploadImageAndText() {
        // Modal progress dialog; the last argument makes it non-cancelable, so it stays up until
        // one of the two listeners dismisses it.
        final ProgressDialog loading = ProgressDialog.show(this, "در حال ارسال", "صبر کنید...", false, false);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, insertUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Any server reply clears the picked image and restores the select
                        // placeholder, whatever the reply says, so the user must pick again before
                        // another submission.
                        loading.dismiss();
                        bitmap = null;
                        imageView_select_sticker.setImageBitmap(bitmap);
                        imageView_select_sticker.setImageResource(R.drawable.select_img);

                        // The reply is matched after trimming. TEKRARI means the sticker already
                        // exists, ax_upload-db_sent means it was stored, and any other text is
                        // shown as a connection problem.
                        if (response.trim().equals("TEKRARI")) {
                            Toast.makeText(AddStickerActivity.this, "این استیکر قبلا ثبت شده است", Toast.LENGTH_LONG).show();
                        } else if (response.trim().equals("ax_upload-db_sent")) {

                            String text_short = "استیکر شما ثبت شد و بعد از تایید در مای چنلز نمایش داده می شود. این روند طی 3 روز کاری انجام می شود.";
                            String text_long = "استیکر شما ثبت شد و بعد از تایید در مای چنلز نمایش داده می شود. این روند طی 3 روز کاری انجام می شود.";

                            my_notif = new Notification.Builder(AddStickerActivity.this);
                            my_notif.setAutoCancel(true);
                            my_notif.setSmallIcon(getNotificationIcon());
                            my_notif.setTicker("مای چنلز");
                            my_notif.setWhen(System.currentTimeMillis());
                            my_notif.setContentTitle("مای چنلز");
                            my_notif.setContentText(text_short);
                            my_notif.setStyle(new Notification.BigTextStyle().bigText(text_long));
                            // Vibration pattern: wait 500 ms, then vibrate 1000 ms. The lights
                            // flash the given ARGB colour 3000 ms on and 3000 ms off.
                            my_notif.setVibrate(new long[]{500L, 1000L});
                            my_notif.setLights(0xFF0000FF, 3000, 3000);
                            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            my_notif.setSound(sound);

                            Intent intent = new Intent(AddStickerActivity.this, PanelStickerActivity.class);
                            // Tapping the notification opens the sticker panel.
                            // FLAG_UPDATE_CURRENT updates an existing PendingIntent with request
                            // code 0 instead of creating a second one.
                            PendingIntent pendingIntent = PendingIntent.getActivities(AddStickerActivity.this, 0, new Intent[]{intent}, PendingIntent.FLAG_UPDATE_CURRENT);
                            my_notif.setContentIntent(pendingIntent);

                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            // The id is random in 65..79 (nextInt returning 0 gives 65, returning
                            // 14 gives 79), so a new notification replaces an earlier one only
                            // when the ids collide.
                            notificationManager.notify(new Random().nextInt(15) + 65, my_notif.build());

                            // After a stored sticker, logs in with the same mobile number, and a
                            // successful login opens the panel.
                            login();

                            Toast.makeText(AddStickerActivity.this, "استیکر با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(AddStickerActivity.this, "مشکل در برقراری ارتباط", Toast.LENGTH_LONG).show();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed before anything else, so it is closed on every
                        // failure. Only the error types tested below get a toast; any other
                        // VolleyError shows nothing.
                        loading.dismiss();

                        //This indicates that the reuest has either time out or there is no connection
                        if (error instanceof TimeoutError) {
                            Toast.makeText(AddStickerActivity.this, "TimeoutError", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof NoConnectionError) {
                            Toast.makeText(AddStickerActivity.this, "No Connection Error", Toast.LENGTH_SHORT).show();
                        }
                        //Error indicating that there was an Authentication Failure while performing the request
                        else if (error instanceof AuthFailureError) {
                            Toast.makeText(AddStickerActivity.this, "AuthFailureError", Toast.LENGTH_SHORT).show();
                        }
                        //Indicates that the server responded with error response
                        else if (error instanceof ServerError) {
                            Toast.makeText(AddStickerActivity.this, "ServerError", Toast.LENGTH_SHORT).show();
                        }
                        //Indicates that there was network error while performing the request
                        else if (error instanceof NetworkError) {
                            Toast.makeText(AddStickerActivity.this, "NetworkError", Toast.LENGTH_SHORT).show();
                        }
                        //Indicates that the server response could not be parsed
                        else if (error instanceof ParseError) {
                            Toast.makeText(AddStickerActivity.this, "ParseError", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            // Volley calls this when it builds the POST body, after the request is queued. It
            // therefore reads the bitmap field and the text fields as they are at that moment, and
            // bitmap must still be non-null, which onC_add_to_db_3 checked just before queuing.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Creating parameters

                // Read previous bitmap width, height
                int previousBitmapWidth = bitmap.getWidth();
                int previousBitmapHeight = bitmap.getHeight();

                // Define the container rect to put bitmap in
                RectF newSizeRect = new RectF(0, 0, 400, 400);

                // Get previous bitmap rect
                RectF previousBitmapRect = new RectF(0, 0, previousBitmapWidth, previousBitmapHeight);

                // Create a matrix to map
                Matrix mMatrix = new Matrix();

                // Make the rect map to new rect  with a center fit manner.
                mMatrix.setRectToRect(previousBitmapRect, newSizeRect, Matrix.ScaleToFit.CENTER);

                // Extract the scale values
                float[] mTempMatrixValues = new float[9];
                mMatrix.getValues(mTempMatrixValues);

                // Get scale values
                float mScaleX = mTempMatrixValues[Matrix.MSCALE_X];
                float mScaleY = mTempMatrixValues[Matrix.MSCALE_Y];

                // Calculate the new bitmap width, height
                int newBitmapWidth = (int) (previousBitmapWidth * mScaleX);
                int newBitmapHeight = (int) (previousBitmapHeight * mScaleY);

                // Repeats the 400×400 fit from onActivityResult, so the posted image has the same
                // size as the preview.
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newBitmapWidth, newBitmapHeight, true);

                String image = getStringImage(scaledBitmap);
                // Posted fields are the image under KEY_IMAGE plus title, description, email,
                // mobile and sticker link. The text fields are sent untrimmed, although validation
                // trimmed them.
                Map<String, String> params = new Hashtable<String, String>();
                params.put(KEY_IMAGE, image);
                params.put("title_f", ET_title_sticker.getText().toString());
                params.put("tozihat_f", ET_add_info_sticker.getText().toString());
                params.put("email_f", ET_email_sticker.getText().toString());
                params.put("mob_f", ET_add_mob_sticker.getText().toString());
                params.put("sticker_address", ET_sticker_id.getText().toString());
                return params;
            }
        };

        // 45-second initial timeout with Volley's default retry count and backoff multiplier. Each
        // retry builds the body again, so getParams can run more than once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(45000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);

        // Shows the ic_img placeholder while the upload is pending; the response listener later
        // replaces it with select_img.
        imageView_select_sticker.setImageResource(R.drawable.ic_img);
    }

    private void login() {
        // The variable email holds the trimmed mobile field. It is posted as mob_f and saved under
        // the email preference key.
        final String email = ET_add_mob_sticker.getText().toString().trim();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://api.example/android/login.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Either success string counts as a login, compared ignoring case but
                        // without trimming. Any other text is reported as a number not registered.
                        if (response.equalsIgnoreCase("success_sticker") || response.equalsIgnoreCase("success")) {
                            // Stores loggedin=true and the number in the private myloginapp
                            // preferences. commit writes synchronously before the panel is opened.
                            SharedPreferences settings = getSharedPreferences("myloginapp", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean("loggedin", true);
                            editor.putString("email", email); //Set the values
                            editor.commit(); // Commit the values

                            Intent intent = new Intent(AddStickerActivity.this, PanelStickerActivity.class);
                            startActivity(intent);

                        } else {
                            Toast.makeText(AddStickerActivity.this, "این شماره در مای چنلز ثبت نشده است", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same error mapping as the upload, with Login appended so the two
                        // requests can be told apart. Nothing is dismissed here because login
                        // shows no dialog.
                        if (error instanceof TimeoutError) {
                            Toast.makeText(AddStickerActivity.this, "TimeoutError " + "Login", Toast.LENGTH_SHORT).show();
                        }
                        else if (error instanceof NoConnectionError) {
                            Toast.makeText(AddStickerActivity.this, "No Connection Error " + "Login", Toast.LENGTH_SHORT).show();
                        }
                        //Error indicating that there was an Authentication Failure while performing the request
                        else if (error instanceof AuthFailureError) {
                            Toast.makeText(AddStickerActivity.this, "AuthFailureError " + "Login", Toast.LENGTH_SHORT).show();
                        }
                        //Indicates that the server responded with error response
                        else if (error instanceof ServerError) {
                            Toast.makeText(AddStickerActivity.this, "ServerError " + "Login", Toast.LENGTH_SHORT).show();
                        }
                        //Indicates that there was network error while performing the request
                        else if (error instanceof NetworkError) {
                            Toast.makeText(AddStickerActivity.this, "NetworkError " + "Login", Toast.LENGTH_SHORT).show();
                        }
                        //Indicates that the server response could not be parsed
                        else if (error instanceof ParseError) {
                            Toast.makeText(AddStickerActivity.this, "ParseError " + "Login", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Only the mobile number is posted, under the same mob_f key the upload uses.
                Map<String, String> params = new HashMap<String, String>();
                params.put("mob_f", email);
                return params;
            }
        };

        // Same 45-second timeout and default retry settings as the upload.
        int socketTimeout = 45000;
        com.android.volley.RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);

        requestQueue.add(stringRequest);
    }

    private boolean isValidMOB(String s) {
        // matches() needs the whole string to fit, so a valid number is 09 followed by exactly
        // nine digits, 11 characters in all. 09123456789 passes, while 9123456789 and 091234567890
        // fail.
        Pattern PHONE_PATTERN = Pattern.compile("09\\d{9}$");
        return PHONE_PATTERN.matcher(s).matches();
    }

    private int getNotificationIcon() {
        // Lollipop and later use the ic_add drawable as the small icon; earlier versions use the
        // launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_add : R.mipmap.ic_launcher;
    }

    /**
     * mTracker comes from the application object. sTracker and sAnalytics are static, so every
     * instance of this activity shares them.
     */
    private Tracker mTracker;
    private static Tracker sTracker;
    private static GoogleAnalytics sAnalytics;

    private void sendScreenName(String path) {
        Log.i(TAG, "Setting screen name: " + path);

        // The screen name is set before sending, so the screen view hit carries it. An
        // Action/Share event is sent along with it on every call.
        mTracker.setScreenName(path);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Share")
                .build());
    }

    /**
     * Creates one tracker from the global_tracker config on first use and caches it statically. It
     * is synchronized so concurrent first calls create only one, and sAnalytics must already have
     * been set by onCreate.
     */
    public synchronized Tracker getDefaultTracker() {
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }
}
