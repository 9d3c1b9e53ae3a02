/*
 * Drives the account flows end to end against the stub backend: adding a sticker, logging in by
 * mobile, the panels of channel, bot and sticker owners, paging, paying and logout. Helpers walk
 * the UI as a user would and open each started screen through follow or next. waitFor pumps the
 * main looper until server replies have landed. Tests both seed and inspect backend.data directly,
 * so what the server stored is checked as well as what the screen shows. The three constants are
 * mobiles whose owners the tests expect in the seed data.
 */
package ir.lantevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A tall screen, so that a panel's rows are all laid out. */
@org.robolectric.annotation.Config(qualifiers = "h1000dp")
public class AccountTest extends AppTest {

    /**
     * Mobiles of the owners of channels, bots and stickers respectively; login routes each one to
     * a different panel.
     */
    static final String CHANNELS = "09120000001", BOTS = "09120000002", STICKERS = "09120000003";

    /**
     * Reaches the Telegram home the way a user does, by clicking its card on the index screen. The
     * add and panel buttons live there.
     */
    MainActivity telegramHome() throws Exception {
        IndexActivity index = start(IndexActivity.class);
        index.findViewById(R.id.telegram_main_CV).performClick();
        return (MainActivity) follow(index);
    }

    /**
     * Fills in and submits the add-sticker form. With image true, it answers the file chooser with
     * a copy of a stub PNG. It returns the form screen, so callers can check its field errors or
     * follow whatever it starts.
     */
    AddStickerActivity addSticker(String title, String link, String mob, boolean image) throws Exception {
        MainActivity home = telegramHome();
        home.onC_add_sticker(null);
        AddStickerActivity add = (AddStickerActivity) follow(home);
        ((EditText) add.findViewById(R.id.ET_title_sticker)).setText(title);
        ((EditText) add.findViewById(R.id.ET_sticker_id)).setText(link);
        ((EditText) add.findViewById(R.id.ET_mob_sticker)).setText(mob);
        if (image) {
            add.onClick_choose(null);
            // onClick_choose must start a chooser. The result is delivered against that same
            // intent so the screen's result handling matches it.
            Intent chooser = shadowOf(add).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // createTempFile already creates the file, which is why the copy needs
            // REPLACE_EXISTING.
            File png = File.createTempFile("sticker", ".png");
            Files.copy(new File("stubs/server/images/telegram.png").toPath(), png.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            shadowOf(add).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        }
        add.findViewById(R.id.BTN_add_to_db_sticker).performClick();
        return add;
    }

    /**
     * Unlike follow, this waits up to waitFor's ten-second limit for some screen to be started.
     * Add and login move on only after a server reply.
     */
    Activity next(Activity from) throws Exception {
        waitFor("the next screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    /**
     * Waits until the adapter holds exactly count rows; a count that overshoots never matches and
     * times out.
     */
    static RecyclerView rows(Activity panel, int count) throws Exception {
        RecyclerView list = panel.findViewById(R.id.recyclerView);
        waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
        // A condition that is always true still idles the looper once, which lets the pending
        // layout run so the row holders exist.
        waitFor("layout", () -> true);
        return list;
    }

    static TextView view(RecyclerView list, int row, int id) {
        // Only rows that are laid out have a holder; the tall screen the class asks for keeps
        // every row laid out.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /**
     * Reads the login flag from the app's preferences; it is false when the flag was never
     * written.
     */
    boolean loggedIn() {
        return app.getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).getBoolean(Config.LOGGEDIN_SHARED_PREF, false);
    }

    @Test
    public void newStickerIsStoredItsOwnerLandsInItsPanelAndTheSameStickerIsRefused() throws Exception {
        // A valid mobile, a new set name and an image make the add succeed, and it leads straight
        // to the sticker panel.
        AddStickerActivity add = addSticker("استیکر تازه", "fresh_set", "09121112233", true);
        Activity panel = next(add);
        assertEquals(PanelStickerActivity.class, panel.getClass());
        // Exactly one notification is posted for the new sticker, and adding also marks the user
        // as logged in.
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
        assertTrue(loggedIn());

        RecyclerView list = rows(panel, 1);
        assertEquals("استیکر تازه", view(list, 0, R.id.textViewName).getText().toString());
        // A freshly added sticker is not yet approved, so its status reads as pending.
        assertEquals("در انتظار تایید", view(list, 0, R.id.TV_active).getText().toString());
        // The backend appends new stickers, so the last entry carries the submitted link.
        JSONArray stickers = backend.data.getJSONArray("stickers");
        assertEquals("fresh_set", stickers.getJSONObject(stickers.length() - 1).getString("current_link"));

        // Resubmitting the same link is refused with the duplicate toast. The count of 4 is the
        // seed's 3 stickers, as badFormSendsNothing shows, plus the first add.
        addSticker("همان", "fresh_set", "09121112233", true);
        waitFor("the duplicate toast", () -> "این استیکر قبلا ثبت شده است".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(4, backend.data.getJSONArray("stickers").length());
    }

    @Test
    public void badFormSendsNothingAndSaysWhy() throws Exception {
        // A seven-digit mobile, "0912111", fails validation before anything is sent. The reason
        // appears both as a toast and on the field.
        AddStickerActivity add = addSticker("عنوان", "some_set", "0912111", true);
        assertEquals("شماره موبایل معتبر نمی باشد", ShadowToast.getTextOfLatestToast());
        assertEquals("شماره موبایل معتبر نمی باشد", ((TextInputLayout) add.findViewById(R.id.ET_mob_layout_sticker)).getError().toString());

        // An empty title and no image are both reported: the title on its field, and the missing
        // image as the latest toast.
        add = addSticker("", "some_set", "09121112233", false);
        assertEquals("عنوان استیکر را وارد کنید", ((TextInputLayout) add.findViewById(R.id.ET_title_layout_sticker)).getError().toString());
        assertEquals("تصویر را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        // The pause and idle give any stray request time to reach the backend. The unchanged count
        // of 3 and the absence of any dialog then show that nothing was sent.
        Thread.sleep(200);
        waitFor("nothing", () -> true);
        assertEquals(3, backend.data.getJSONArray("stickers").length());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    /**
     * Opens the panel from the Telegram home. When already logged in, the login screen finishes at
     * once, so the mobile is typed only into a screen that stays.
     */
    Activity login(String mob) throws Exception {
        MainActivity home = telegramHome();
        home.onC_panel(null);
        Activity login = follow(home);
        if (!login.isFinishing()) {
            ((EditText) login.findViewById(R.id.ET_mob)).setText(mob);
            ((LoginActivity) login).onC_login(null);
        }
        return login;
    }

    @Test
    public void loginOpensTheOwnersPanelRemembersItAndLogoutClearsIt() throws Exception {
        Activity login = login("09129990000");
        // An unknown mobile gets the not-registered toast and leaves the user logged out.
        waitFor("the toast", () -> "این شماره در مای چنلز ثبت نشده است".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(loggedIn());

        // Each owner lands in the panel for the kind of item they registered, and their mobile is
        // stored under the email key.
        String[][] owners = {{BOTS, PanelBotActivity.class.getName()}, {STICKERS, PanelStickerActivity.class.getName()}, {CHANNELS, PanelActivity.class.getName()}};
        for (String[] owner : owners) {
            // Preferences are cleared before each login so that every owner goes through the login
            // screen rather than skipping it.
            app.getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
            login = login(owner[0]);
            assertEquals(owner[1], next(login).getClass().getName());
            assertEquals(owner[0], app.getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).getString(Config.EMAIL_SHARED_PREF, ""));
        }
        assertTrue(loggedIn());

        // Still logged in as the last owner, the login screen finishes itself and forwards to the
        // channel panel. The mobile stays null because nothing is typed.
        Activity skipped = login(null);
        assertTrue(skipped.isFinishing());
        Activity panel = follow(skipped);
        assertEquals(PanelActivity.class, panel.getClass());

        // Logout asks for confirmation first. The positive button clears the login flag and starts
        // the index screen.
        shadowOf(panel).clickMenuItem(R.id.menuLogout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the logout", () -> !loggedIn());
        assertEquals(IndexActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void channelPanelOffersPayOrEditByStatusAndPayOpensTheGateway() throws Exception {
        // The channel owner's three rows are, in order, a featured, an unfeatured and a blocked
        // channel.
        Activity panel = next(login(CHANNELS));
        RecyclerView list = rows(panel, 3);
        View featured = list.findViewHolderForAdapterPosition(0).itemView;
        View unfeatured = list.findViewHolderForAdapterPosition(1).itemView;
        View blocked = list.findViewHolderForAdapterPosition(2).itemView;
        // A featured channel can be edited but not paid for, an unfeatured one can be paid for but
        // not edited, and a blocked one offers neither.
        assertEquals(View.VISIBLE, featured.findViewById(R.id.BTN_edit).getVisibility());
        assertEquals(View.GONE, featured.findViewById(R.id.BTN_pay).getVisibility());
        assertEquals(View.VISIBLE, unfeatured.findViewById(R.id.BTN_pay).getVisibility());
        assertEquals(View.GONE, unfeatured.findViewById(R.id.BTN_edit).getVisibility());
        assertEquals(View.GONE, blocked.findViewById(R.id.BTN_pay).getVisibility());
        assertEquals(View.GONE, blocked.findViewById(R.id.BTN_edit).getVisibility());
        // The status text colour tells the states apart: #00cc99 on the featured row and #ffa31a
        // on the blocked one.
        assertEquals(Color.parseColor("#00cc99"), view(list, 0, R.id.TV_active).getCurrentTextColor());
        assertEquals(Color.parseColor("#ffa31a"), view(list, 2, R.id.TV_active).getCurrentTextColor());

        // Paying for the unfeatured row carries its title and price to PanelPayActivity.
        unfeatured.findViewById(R.id.BTN_pay).performClick();
        PanelPayActivity pay = (PanelPayActivity) follow(panel);
        assertEquals("خبرگزاری تلگرام", ((TextView) pay.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("50000", ((TextView) pay.findViewById(R.id.TV_price)).getText().toString());
        pay.onC_pay(null);
        Intent gateway = shadowOf(pay).getNextStartedActivity();
        // The gateway URL carries channel id 2, price 50000 and the owner's mobile. The session
        // extra shows that it opened as a Custom Tab.
        assertEquals("https://directory.example/android/pay_request.php?chid=2&price=50000&mob=" + CHANNELS, gateway.getDataString());
        assertTrue(gateway.hasExtra("android.support.customtabs.extra.SESSION"));

        featured.findViewById(R.id.BTN_edit).performClick();
        // Edit opens the featured channel's edit page, with chid=1, in the browser.
        assertEquals("https://app-panel.example/android/login_edit_app.php?chid=1", shadowOf(panel).getNextStartedActivity().getDataString());
        // back from the edit page, the list is loaded again
        new Instrumentation().callActivityOnPause(panel);
        new Instrumentation().callActivityOnResume(panel);
        // On resume the panel starts itself again, which reloads the list. The pay row's spinner
        // must end up hidden.
        assertEquals(PanelActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        waitFor("no pay spinner", () -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.PB_vije_pay).getVisibility() == View.GONE);
    }

    @Test
    public void channelPanelAsksForOnePageAtATime() throws Exception {
        // At 20 rows a page there are 3 + 57 = 60 channels, so three pages exist. Only two should
        // load: the first when the panel opens and the second when scrolling reaches the bottom.
        backend.data.put("page_size", 20);
        JSONArray channels = backend.data.getJSONArray("channels");
        for (int i = 0; i < 57; i++) {
            // Each copy gets its own id so the rows count as separate channels.
            channels.put(new JSONObject(channels.getJSONObject(1).toString()).put("id", "p" + i));   // the owner's second channel
        }
        // Writing the stored mobile directly lets the panel open without going through login.
        app.getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit().putString(Config.EMAIL_SHARED_PREF, CHANNELS).commit();
        RecyclerView list = rows(start(PanelActivity.class), 20);
        list.scrollBy(0, 100000);   // the last row shows: page 2 is asked for
        list.scrollBy(0, -1);
        list.scrollBy(0, 1);        // and shows again while page 2 is on its way
        waitFor("page 2", () -> list.getAdapter().getItemCount() >= 40);
        // The pause and idle give a third page request time to arrive. A count still at 40 shows
        // that reaching the bottom again while page 2 was loading asked for nothing more.
        Thread.sleep(300);
        waitFor("any other page", () -> true);
        assertEquals(40, list.getAdapter().getItemCount());
    }

    @Test
    public void channelPanelShowsRulesBenefitsAndTheShareDialog() throws Exception {
        app.getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit().putString(Config.EMAIL_SHARED_PREF, CHANNELS).commit();
        // The From_Notic_channel extra makes the panel open with the share dialog already showing.
        PanelActivity panel = start(PanelActivity.class, new Intent(app, PanelActivity.class).putExtra("From_Notic_channel", true));
        Dialog share = ShadowDialog.getLatestDialog();
        // The dialog's first button sends a share intent holding the site link and dismisses the
        // dialog.
        share.findViewById(R.id.btn_dl_1).performClick();
        Intent sent = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://directory.example"));
        assertFalse(share.isShowing());

        // The rules button opens the rules page. The benefits button shows a dialog whose message
        // mentions joinchat.
        panel.OnC_vije_rule(null);
        assertEquals("https://directory.example/rules", shadowOf(panel).getNextStartedActivity().getDataString());
        panel.OnC_vije_mazaya(null);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("joinchat"));
    }

    @Test
    public void botAndStickerPanelsListTheOwnersItemsWithTheirStatusColours() throws Exception {
        // Bot and sticker owners each have three items. The first shows the #00cc99 status colour
        // and the third #ff0066, in both panels.
        for (String[] owner : new String[][]{{BOTS, "ربات آب و هوا", "ربات موزیک"}, {STICKERS, "استیکر گربه ها", "استیکر فوتبالی"}}) {
            app.getSharedPreferences(Config.SHARED_PREF_NAME, Context.MODE_PRIVATE).edit().clear().commit();
            Activity panel = next(login(owner[0]));
            RecyclerView list = rows(panel, 3);
            assertEquals(owner[1], view(list, 0, R.id.textViewName).getText().toString());
            assertEquals(owner[2], view(list, 2, R.id.textViewName).getText().toString());
            assertEquals(Color.parseColor("#00cc99"), view(list, 0, R.id.TV_active).getCurrentTextColor());
            assertEquals(Color.parseColor("#ff0066"), view(list, 2, R.id.TV_active).getCurrentTextColor());

            // From either panel, the channel menu item opens the channel panel.
            shadowOf(panel).clickMenuItem(R.id.menu_channel);
            assertEquals(PanelActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
