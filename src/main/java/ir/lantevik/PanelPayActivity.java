/*
 * Shows a channel's image, title and price, all read from the extras of the launching intent. The
 * pay button then opens a payment-request page in a Custom Tab, tinted in the screen's colour. The
 * channel id, price and the MOB extra travel as query parameters, so the gateway receives
 * everything from the same intent.
 */
package ir.lantevik;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.bumptech.glide.Glide;

/**
 * Featuring one channel: shows the title, image and price that CardAdapterUSER sends, and opens
 * the bank gateway for them.
 */
public class PanelPayActivity extends Screen {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setUp must run after super.onCreate and before the findViewById calls below, because it
        // sets the content view that those lookups search.
        setUp(R.layout.activity_panel_pay, "#179cde", "ویژه کردن کانال", "Panel Pay Activity");
        // The second placeholder shows while the image loads and the first if the load fails.
        Glide.with(this).load(getIntent().getStringExtra("image")).placeholder(R.drawable.ic_img_2).error(R.drawable.ic_img)
                .into((ImageView) findViewById(R.id.thumbnail));
        ((TextView) findViewById(R.id.textViewName)).setText(getIntent().getStringExtra("title_fa"));
        ((TextView) findViewById(R.id.TV_price)).setText(getIntent().getStringExtra("price"));
    }

    public void onC_pay(View view) {
        CustomTabsIntent mCustomTabsIntent = new CustomTabsIntent.Builder()
                .setShowTitle(true)
                .setToolbarColor(Color.parseColor("#179cde"))
                .build();
        // Each value is URL-encoded so that a space or ampersand cannot split the query.
        // Channel_ID is also trimmed, so an id sent as ' 2 ' becomes chid=2.
        mCustomTabsIntent.launchUrl(this, Uri.parse("https://directory.example/android/pay_request.php?chid="
                + Uri.encode(getIntent().getStringExtra("Channel_ID").trim())
                + "&price=" + Uri.encode(getIntent().getStringExtra("price"))
                + "&mob=" + Uri.encode(getIntent().getStringExtra("MOB"))));
    }
}
