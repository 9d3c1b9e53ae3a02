/*
 * Category channel list for Messenger.INSTAGRAM; all behaviour comes from Catg_ChannelActivity.
 */
package ir.lantevik;

public class Catg_ChannelActivity_instagram extends Catg_ChannelActivity {

    @Override
    Messenger messenger() {
        return Messenger.INSTAGRAM;
    }
}
