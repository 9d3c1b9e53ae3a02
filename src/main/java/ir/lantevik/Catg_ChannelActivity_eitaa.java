/*
 * Category channel list for Messenger.EITAA; all behaviour comes from Catg_ChannelActivity.
 */
package ir.lantevik;

public class Catg_ChannelActivity_eitaa extends Catg_ChannelActivity {

    @Override
    Messenger messenger() {
        return Messenger.EITAA;
    }
}
