/*
 * Channel page for Messenger.RUBIKA, with its own deep-link prefix and web prefix.
 */
package ir.lantevik;

public class ChannelActivity_rubika extends ChannelActivity {

    @Override
    Messenger messenger() {
        return Messenger.RUBIKA;
    }

    @Override
    String appLink() {
        return "rubika://l.rubika.ir/";
    }

    @Override
    String webLink() {
        return "https://rubika.ir/";
    }
}
