/*
 * Home screen for Messenger.RUBIKA; layout, lists and menus come from MainActivity.
 */
package ir.lantevik;

public class MainActivity_rubika extends MainActivity {

    @Override
    Messenger messenger() {
        return Messenger.RUBIKA;
    }
}
