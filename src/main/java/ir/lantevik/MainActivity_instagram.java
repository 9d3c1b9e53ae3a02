/*
 * Home screen for Messenger.INSTAGRAM; layout, lists and menus come from MainActivity.
 */
package ir.lantevik;

public class MainActivity_instagram extends MainActivity {

    @Override
    Messenger messenger() {
        return Messenger.INSTAGRAM;
    }
}
