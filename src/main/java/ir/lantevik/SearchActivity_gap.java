/*
 * Runs SearchActivity's search with Messenger.GAP's colour, title and type.
 */
package ir.lantevik;

public class SearchActivity_gap extends SearchActivity {

    @Override
    Messenger messenger() {
        return Messenger.GAP;
    }
}
