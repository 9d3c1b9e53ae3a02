/*
 * Category channel list for Messenger.IGAP; all behaviour comes from Catg_ChannelActivity.
 */
package ir.lantevik;

public class Catg_ChannelActivity_iGap extends Catg_ChannelActivity {

    @Override
    Messenger messenger() {
        return Messenger.IGAP;
    }
}
