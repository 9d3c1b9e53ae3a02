/*
 * Robolectric tests of the home screen: which messenger cards show for the server's flag list, the
 * update, message and offline dialogs, double-back exit and where each card leads. Each test first
 * edits the server's settings through settings(), then starts IndexActivity. Most tests then wait
 * for the progress bar PB_index to go GONE, which these tests use as the sign that the flag reply
 * has been handled, whether it was read or failed.
 */
package ir.lantevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class IndexActivityTest extends AppTest {

    /**
     * The order matters: index i here is the i-th flag in the server's list (telegram, soroush,
     * eitaa, gap, iGap, rubika, instagram), and the same index in the homes array of
     * eachCardOpensItsMessengersHome.
     */
    static final int[] CARDS = {R.id.telegram_main_CV, R.id.soroush_main_CV, R.id.eitaa_main_CV, R.id.gap_main_CV,
            R.id.iGap_main_CV, R.id.rubika_main_CV, R.id.instagram_main_CV};

    /**
     * PB_index also goes GONE when the flag reply fails, so this returns in the unreadable-reply
     * test too.
     */
    IndexActivity startIndex() throws InterruptedException {
        IndexActivity index = start(IndexActivity.class);
        waitFor("the messenger flags", () -> index.findViewById(R.id.PB_index).getVisibility() == View.GONE);
        return index;
    }

    /**
     * Null when no dialog has been shown yet; the cast lets tests reach the appcompat buttons and
     * title view.
     */
    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Throws NullPointerException if the dialog has no view with that id.
     */
    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCardsTheServerFlags() throws Exception {
        IndexActivity index = startIndex();
        // data.json flags every messenger but Instagram
        for (int i = 0; i < CARDS.length; i++) {
            // Example: i from 0 to 5 must be VISIBLE, and i = 6 (Instagram, the one unflagged
            // messenger) must be GONE.
            assertEquals("card " + i, i < 6 ? View.VISIBLE : View.GONE, index.findViewById(CARDS[i]).getVisibility());
        }
        assertNull("version 30001 offers no update", ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionOffersTheUpdateInACustomTab() throws Exception {
        // One above 30001, which the first test shows offers no update.
        settings().put("version", "30002");
        IndexActivity index = startIndex();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = dialog();
        assertEquals(index.getString(R.string.title_update), text(dialog, androidx.appcompat.R.id.alertTitle));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the click", () -> true);
        Intent tab = shadowOf(index).getNextStartedActivity();
        assertEquals("https://app-host.example/app", tab.getDataString());
        // CustomTabsIntent always adds this session extra, so a plain browser intent would fail
        // here.
        assertTrue("a Custom Tab", tab.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void serverMessageShowsOnlyWhenFlagged() throws Exception {
        // Flag "1" asks for the dialog, and the title and text come back joined into one reply.
        settings().put("message", new JSONObject().put("flag", "1").put("title", "اطلاعیه").put("text", "نسخه آزمایشی"));
        startIndex();
        waitFor("the message", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals("اطلاعیه", text(dialog(), androidx.appcompat.R.id.alertTitle));
        assertEquals("نسخه آزمایشی", text(dialog(), android.R.id.message));
    }

    @Test
    public void unflaggedMessageShowsNothing() throws Exception {
        settings().put("message", new JSONObject().put("flag", "0").put("title", "اطلاعیه").put("text", "نسخه آزمایشی"));
        startIndex();
        // The version and message replies come on their own threads, which startIndex does not
        // wait for. Proving that no dialog appears needs a fixed pause, since there is no event to
        // wait on.
        Thread.sleep(300);
        waitFor("nothing", () -> true);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void unreadableRepliesOfferNothingAndAShortFlagListIsAFailedRequest() throws Exception {
        // An HTML error page in place of a version number stands for a reply that cannot be read.
        settings().put("version", "<html>error</html>");
        // With an empty last flag the joined reply ends in a bare separator, leaving six usable
        // flags instead of seven. The test expects the app to count this as a failed request: a
        // toast and no cards.
        settings().getJSONObject("messengers").put("instagram", "");   // six flags
        IndexActivity index = startIndex();
        Thread.sleep(300);
        waitFor("the version", () -> true);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("مشکل در برقراری ارتباط", ShadowToast.getTextOfLatestToast());
        for (int card : CARDS) {
            assertEquals(View.GONE, index.findViewById(card).getVisibility());
        }
    }

    @Test
    public void noDialogOnceTheUserHasLeft() throws Exception {
        settings().put("version", "30002");
        settings().put("message", new JSONObject().put("flag", "1").put("title", "اطلاعیه").put("text", "نسخه آزمایشی"));
        IndexActivity index;
        // The backend answers each page inside synchronized(this), so holding its monitor here
        // blocks every reply until finish() has run.
        synchronized (backend) {   // the server answers nothing until the user has left
            index = start(IndexActivity.class);
            index.finish();
        }
        Thread.sleep(300);
        // The flag reply still lands after finish(), so the bar goes GONE; this checks that the
        // dialogs are suppressed, not that the replies are lost.
        waitFor("the replies", () -> index.findViewById(R.id.PB_index).getVisibility() == View.GONE);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void offlineDialogRetriesTheHomeScreen() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection. The offline dialog is then
        // already showing when start returns, so there is no wait.
        shadowOf(cm).setActiveNetworkInfo(null);
        IndexActivity index = start(IndexActivity.class);
        AlertDialog dialog = dialog();
        assertEquals(index.getString(R.string.title_online), text(dialog, androidx.appcompat.R.id.alertTitle));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the click", () -> true);
        assertEquals(IndexActivity.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        IndexActivity index = startIndex();
        // Both presses come at once, well inside the two-second window. The first press only
        // warns; the second finishes.
        index.onBackPressed();
        assertEquals("برای خروج ، کلید بازگشت را دوباره فشار دهید", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        index.onBackPressed();
        assertTrue(index.isFinishing());
    }

    @Test
    public void eachCardOpensItsMessengersHome() throws Exception {
        IndexActivity index = startIndex();
        // The homes array is aligned with CARDS by index.
        Class<?>[] homes = {MainActivity.class, MainActivity_soroush.class, MainActivity_eitaa.class, MainActivity_gap.class,
                MainActivity_iGap.class, MainActivity_rubika.class, MainActivity_instagram.class};
        for (int i = 0; i < CARDS.length; i++) {
            // performClick fires the listener even on a GONE card, so the Instagram card is
            // checked as well.
            index.findViewById(CARDS[i]).performClick();
            assertEquals(homes[i].getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
