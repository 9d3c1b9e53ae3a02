/*
 * Holds one record's worth of display data as plain String fields, each exposed through a getter
 * and a setter. Callers fill an instance through the setters and later read the same values back
 * through the getters. Only setCatg_count changes what it is given: it appends a fixed label, so
 * getCatg_count returns decorated text rather than the raw count. Three groups of fields share the
 * same shape: an unsuffixed set, a _bot set and a _sticker set. Each group is read and written
 * only through its own accessors.
 */
package ir.lantevik;

public class SuperHero {

    /**
     * Every field is a String, including those named for counts, views, dates and statuses, so no
     * parsing, range check or validation happens in this class. Any field that has not been set
     * stays null.
     */
    private String imageUrl,active,category_name,chtype,date_fa,date_fa_bot,date_fa_sticker,active_bot,active_sticker,title_fa,channel,title_fa_bot,title_fa_sticker,p_iconUrl,vije_status;
    /**
     * The _bot and _sticker fields mirror unsuffixed ones such as title_fa, date_fa, active,
     * info_text, current_link, vije and view. No accessor copies a value from one set to another,
     * so each variant must be filled separately.
     */
    private String catg_fa, catg_en,info_text_bot,mob_bot,vije_bot,view_bot,image_url_bot,image_url_sticker,current_link_sticker,info_text_sticker,mob_sticker;
    private String catg_name,catg_cid,view_ch,vije_sticker,view_sticker;
    /**
     * MOB is the only field with an upper-case name, and its accessors are getMOB and setMOB. Any
     * reflection-based binding has to use that exact spelling.
     */
    private String channel_id, MOB, before_vije,block,zaman,peygiri,current_link,id_bot,id_sticker,current_link_bot;
    private String date_panel,have_joinchat,joinchat,info_text;
    private String vije,catg_count;



    /**
     * Getters return the stored reference as is. A field that was never assigned comes back as
     * null, and nothing supplies a default.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public String getChtype() {
        return chtype;
    }

    public void setChtype(String chtype) {
        this.chtype = chtype;
    }







    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getP_iconUrl() {
        return p_iconUrl;
    }

    public void setP_iconUrl(String p_iconUrl) {
        this.p_iconUrl = p_iconUrl;
    }

    /**
     * Several accessors keep a lower-case letter after get or set, namely gettitle_fa, getchannel,
     * getdate_fa, getjoinchat, getinfo_text and getcurrent_link. Callers and any name-based
     * mapping must match these spellings exactly.
     */
    public String gettitle_fa() {
        return title_fa;
    }

    public void settitle_fa(String title_fa) {
        this.title_fa = title_fa;
    }



    public String getchannel() {
        return channel;
    }

    public void setchannel(String channel) {
        this.channel = channel;
    }

    public String getCatg_fa() {
        return catg_fa;
    }

    public void setCatg_fa(String catg_fa) {
        this.catg_fa = catg_fa;
    }

    public String getCatg_en() {
        return catg_en;
    }

    public void setCatg_en(String catg_en) {
        this.catg_en = catg_en;
    }

    public String getView_ch() {
        return view_ch;
    }

    public void setView_ch(String view_ch) {
        this.view_ch = view_ch;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public String getMOB() {
        return MOB;
    }

    public void setMOB(String MOB) {
        this.MOB = MOB;
    }

    public String getBefore_vije() {
        return before_vije;
    }

    public void setBefore_vije(String before_vije) {
        this.before_vije = before_vije;
    }

    /**
     * The getter is spelled getzaman, but its setter is setZaman. The two names differ in case
     * even though they share the one field.
     */
    public String getzaman() {
        return zaman;
    }

    public void setZaman(String zaman) {
        this.zaman = zaman;
    }

    public String getPeygiri() {
        return peygiri;
    }

    public void setPeygiri(String peygiri) {
        this.peygiri = peygiri;
    }


    public String getActive() {
        return active;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public String getDate_panel() {
        return date_panel;
    }

    public void setDate_panel(String date_panel) {
        this.date_panel = date_panel;
    }


    public String getdate_fa() {
        return date_fa;
    }

    public void setdate_fa(String date_fa) {
        this.date_fa = date_fa;
    }

    public String getjoinchat() {
        return joinchat;
    }

    public void setjoinchat(String joinchat) {
        this.joinchat = joinchat;
    }

    public String getinfo_text() {
        return info_text;
    }

    public void setinfo_text(String info_text) {
        this.info_text = info_text;
    }

    public String getVije_status() {
        return vije_status;
    }

    public void setVije_status(String vije_status) {
        this.vije_status = vije_status;
    }


    public String getcurrent_link() {
        return current_link;
    }

    public void setcurrent_link(String current_link) {
        this.current_link = current_link;
    }


    public String getHave_joinchat() {
        return have_joinchat;
    }

    public void setHave_joinchat(String have_joinchat) {
        this.have_joinchat = have_joinchat;
    }

    public String getCatg_name() {
        return catg_name;
    }

    public void setCatg_name(String catg_name) {
        this.catg_name = catg_name;
    }

    public String getCatg_cid() {
        return catg_cid;
    }

    public void setCatg_cid(String catg_cid) {
        this.catg_cid = catg_cid;
    }

    /**
     * Returns the string built by setCatg_count, not the value that was passed in. Code that needs
     * the number must strip the appended label first.
     */
    public String getCatg_count() {
        return catg_count;
    }

    /**
     * The label is two spaces followed by a fixed Persian word. For example, setCatg_count("12")
     * stores "12" plus that suffix. A null argument stores "null" plus the suffix, because Java
     * string concatenation renders null as "null". The suffix is added to the argument and not to
     * the current field, so repeated calls overwrite the value rather than stacking labels.
     */
    public void setCatg_count(String catg_count) {
        this.catg_count = catg_count+ "  کانال";
    }

    public String getVije() {
        return vije;
    }

    public void setVije(String vije) {
        this.vije = vije;
    }

    /**
     * The bot accessors from here onward pass values straight through to and from their fields.
     * Setting one of them leaves the matching unsuffixed field, such as imageUrl, unchanged.
     */
    public String getImage_url_bot() {
        return image_url_bot;
    }

    public void setImage_url_bot(String image_url_bot) {
        this.image_url_bot = image_url_bot;
    }

    public String getDate_fa_bot() {
        return date_fa_bot;
    }

    public void setDate_fa_bot(String date_fa_bot) {
        this.date_fa_bot = date_fa_bot;
    }

    public String getTitle_fa_bot() {
        return title_fa_bot;
    }

    public void setTitle_fa_bot(String title_fa_bot) {
        this.title_fa_bot = title_fa_bot;
    }

    public String getActive_bot() {
        return active_bot;
    }

    public void setActive_bot(String active_bot) {
        this.active_bot = active_bot;
    }

    public String getId_bot() {
        return id_bot;
    }

    public void setId_bot(String id_bot) {
        this.id_bot = id_bot;
    }

    public String getMob_bot() {
        return mob_bot;
    }

    public void setMob_bot(String mob_bot) {
        this.mob_bot = mob_bot;
    }

    public String getInfo_text_bot() {
        return info_text_bot;
    }

    public void setInfo_text_bot(String info_text_bot) {
        this.info_text_bot = info_text_bot;
    }

    public String getCurrent_link_bot() {
        return current_link_bot;
    }

    public void setCurrent_link_bot(String current_link_bot) {
        this.current_link_bot = current_link_bot;
    }

    /**
     * vije_bot is separate from vije, vije_status and before_vije. None of the setters derives one
     * of these from another.
     */
    public String getVije_bot() {
        return vije_bot;
    }

    public void setVije_bot(String vije_bot) {
        this.vije_bot = vije_bot;
    }

    public String getView_bot() {
        return view_bot;
    }

    public void setView_bot(String view_bot) {
        this.view_bot = view_bot;
    }

    /**
     * The sticker accessors from here onward are plain pass-throughs like the bot group, with no
     * labels or conversion applied.
     */
    public String getImage_url_sticker() {
        return image_url_sticker;
    }

    public void setImage_url_sticker(String image_url_sticker) {
        this.image_url_sticker = image_url_sticker;
    }

    public String getDate_fa_sticker() {
        return date_fa_sticker;
    }

    public void setDate_fa_sticker(String date_fa_sticker) {
        this.date_fa_sticker = date_fa_sticker;
    }

    public String getTitle_fa_sticker() {
        return title_fa_sticker;
    }

    public void setTitle_fa_sticker(String title_fa_sticker) {
        this.title_fa_sticker = title_fa_sticker;
    }

    public String getActive_sticker() {
        return active_sticker;
    }

    public void setActive_sticker(String active_sticker) {
        this.active_sticker = active_sticker;
    }

    public String getId_sticker() {
        return id_sticker;
    }

    public void setId_sticker(String id_sticker) {
        this.id_sticker = id_sticker;
    }

    public String getMob_sticker() {
        return mob_sticker;
    }

    public void setMob_sticker(String mob_sticker) {
        this.mob_sticker = mob_sticker;
    }

    public String getInfo_text_sticker() {
        return info_text_sticker;
    }

    public void setInfo_text_sticker(String info_text_sticker) {
        this.info_text_sticker = info_text_sticker;
    }

    public String getCurrent_link_sticker() {
        return current_link_sticker;
    }

    public void setCurrent_link_sticker(String current_link_sticker) {
        this.current_link_sticker = current_link_sticker;
    }

    public String getVije_sticker() {
        return vije_sticker;
    }

    public void setVije_sticker(String vije_sticker) {
        this.vije_sticker = vije_sticker;
    }

    /**
     * view_sticker is kept as text like view_ch and view_bot, so any arithmetic on view values has
     * to parse them outside this class.
     */
    public String getView_sticker() {
        return view_sticker;
    }

    public void setView_sticker(String view_sticker) {
        this.view_sticker = view_sticker;
    }




}
