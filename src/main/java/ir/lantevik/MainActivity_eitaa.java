/*
 * Home screen for Messenger.EITAA; layout, lists and menus come from MainActivity.
 */
package ir.lantevik;

public class MainActivity_eitaa extends MainActivity {

    @Override
    Messenger messenger() {
        return Messenger.EITAA;
    }
}
