/*
 * Runs SearchActivity's search with Messenger.RUBIKA's colour, title and type.
 */
package ir.lantevik;

public class SearchActivity_rubika extends SearchActivity {

    @Override
    Messenger messenger() {
        return Messenger.RUBIKA;
    }
}
