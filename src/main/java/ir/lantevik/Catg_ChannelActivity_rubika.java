/*
 * Category channel list for Messenger.RUBIKA; all behaviour comes from Catg_ChannelActivity.
 */
package ir.lantevik;

public class Catg_ChannelActivity_rubika extends Catg_ChannelActivity {

    @Override
    Messenger messenger() {
        return Messenger.RUBIKA;
    }
}
