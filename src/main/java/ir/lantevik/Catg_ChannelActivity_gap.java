/*
 * Category channel list for Messenger.GAP; all behaviour comes from Catg_ChannelActivity.
 */
package ir.lantevik;

public class Catg_ChannelActivity_gap extends Catg_ChannelActivity {

    @Override
    Messenger messenger() {
        return Messenger.GAP;
    }
}
