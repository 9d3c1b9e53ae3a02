/*
 * Runs SearchActivity's search with Messenger.IGAP's colour, title and type.
 */
package ir.lantevik;

public class SearchActivity_iGap extends SearchActivity {

    @Override
    Messenger messenger() {
        return Messenger.IGAP;
    }
}
