/*
 * Channel page for Messenger.INSTAGRAM, opening profiles by username deep link or web prefix.
 */
package ir.lantevik;

public class ChannelActivity_instagram extends ChannelActivity {

    @Override
    Messenger messenger() {
        return Messenger.INSTAGRAM;
    }

    @Override
    String appLink() {
        return "instagram://user?username=";
    }

    @Override
    String webLink() {
        return "https://www.instagram.com/";
    }
}
