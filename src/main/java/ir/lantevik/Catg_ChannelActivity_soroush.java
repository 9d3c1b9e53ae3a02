/*
 * Category channel list for Messenger.SOROUSH; all behaviour comes from Catg_ChannelActivity.
 */
package ir.lantevik;

public class Catg_ChannelActivity_soroush extends Catg_ChannelActivity {

    @Override
    Messenger messenger() {
        return Messenger.SOROUSH;
    }
}
