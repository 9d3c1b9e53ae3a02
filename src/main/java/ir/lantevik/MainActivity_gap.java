/*
 * Home screen for Messenger.GAP; layout, lists and menus come from MainActivity.
 */
package ir.lantevik;

public class MainActivity_gap extends MainActivity {

    @Override
    Messenger messenger() {
        return Messenger.GAP;
    }
}
