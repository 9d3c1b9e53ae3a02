package ir.lantevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.lantevik.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its launcher does: IndexActivity under Robolectric, its host here, against
 * the server replacement on stubs/server/data.json; waits until the replies land and prints what
 * the screen shows. README's start command runs it; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(Backend.read(Backend.DATA));
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        AppTest.waitFor("the messenger flags", () -> index.findViewById(R.id.PB_index).getVisibility() == View.GONE);
        Thread.sleep(500);   // the version and the message come on threads of their own
        AppTest.waitFor("the other replies", () -> true);

        System.out.println("== " + index.getString(R.string.app_name) + ": the home screen shows");
        ViewGroup cards = (ViewGroup) index.findViewById(R.id.telegram_main_CV).getParent();
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            if (card.getId() != R.id.PB_index && card.getVisibility() == View.VISIBLE) {
                System.out.println("card: " + ((TextView) ((ViewGroup) card).getChildAt(0)).getText());
            }
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
                TextView message = dialog.findViewById(android.R.id.message);
                System.out.println("dialog: " + title.getText() + ": " + message.getText());
            }
        }
        backend.stop();
    }
}
