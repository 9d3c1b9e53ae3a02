/*
 * Runs SearchActivity's search with Messenger.INSTAGRAM's colour, title and type.
 */
package ir.lantevik;

public class SearchActivity_instagram extends SearchActivity {

    @Override
    Messenger messenger() {
        return Messenger.INSTAGRAM;
    }
}
