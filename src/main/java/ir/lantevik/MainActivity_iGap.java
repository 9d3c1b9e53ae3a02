/*
 * Home screen for Messenger.IGAP; layout, lists and menus come from MainActivity.
 */
package ir.lantevik;

public class MainActivity_iGap extends MainActivity {

    @Override
    Messenger messenger() {
        return Messenger.IGAP;
    }
}
