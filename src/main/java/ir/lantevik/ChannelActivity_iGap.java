/*
 * Channel page for Messenger.IGAP, with its own deep-link scheme and web prefix.
 */
package ir.lantevik;

public class ChannelActivity_iGap extends ChannelActivity {

    @Override
    Messenger messenger() {
        return Messenger.IGAP;
    }

    @Override
    String appLink() {
        return "igap://resolve?domain=";
    }

    @Override
    String webLink() {
        return "https://igap.net/";
    }
}
