/*
 * Runs SearchActivity's search with Messenger.EITAA's colour, title and type.
 */
package ir.lantevik;

public class SearchActivity_eitaa extends SearchActivity {

    @Override
    Messenger messenger() {
        return Messenger.EITAA;
    }
}
