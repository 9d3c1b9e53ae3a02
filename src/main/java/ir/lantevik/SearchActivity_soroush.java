/*
 * Runs SearchActivity's search with Messenger.SOROUSH's colour, title and type.
 */
package ir.lantevik;

public class SearchActivity_soroush extends SearchActivity {

    @Override
    Messenger messenger() {
        return Messenger.SOROUSH;
    }
}
