/*
 * Home screen for Messenger.SOROUSH; layout, lists and menus come from MainActivity.
 */
package ir.lantevik;

public class MainActivity_soroush extends MainActivity {

    @Override
    Messenger messenger() {
        return Messenger.SOROUSH;
    }
}
