package com.torbelix.android.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.exceptions.UninitializedException;
import com.torbelix.android.utils.HashUtils;

/**
 * Web address with title and time of creation.
 *
 * @see ATentaData
 *
 */

public class Bookmark extends ATentaData<Bookmark>
{

    public static final String KEY_BOOKMARK = "tenta.bookmark";
    public static final String KEY_BOOKMARK_POSITION = "tenta.bookmark.position";
    public static final String KEY_BOOKMARK_OLDCATEGORY = "tenta.bookmark.oldcategory";
    public static final String KEY_BOOKMARK_TOREMOVE = "tenta.bookmark.remove";

    private String            title;
    private String            url;
    private String            favicon;
    private Category          category;
    private String            token;
    private String            redirectUrl;
    private String            note;
    private long              creationTime;

    private String            instantClientId;

    public Bookmark()
    {
        type = ITentaData.Type.BOOKMARK;
    }

    /**
     * Fields are assigned before the id check. A negative id throws UninitializedException, so no
     * such object is returned.
     */
    public Bookmark(final int  id, final String title, final String url,
                    @Nullable final String favicon,final long creationTime)
            throws UninitializedException
    {
        type = ITentaData.Type.BOOKMARK;

        this.id = id;
        this.title = title;
        this.url = url;
        this.favicon = favicon;
        this.creationTime = creationTime;
        if(this.id<0)
            throw new UninitializedException();
    }


    /**
     * Delegates first, so the same negative-id check applies.
     */
    public Bookmark(final int  id, final String title, final String url,
                    final String  favicon,final long creationTime,final String token,
                    final String redirectUrl,final String instantClientId)
            throws UninitializedException
    {
        this(id,title,url,favicon,creationTime);
        this.token = token;
        this.redirectUrl = redirectUrl;
        this.instantClientId = instantClientId;
    }


    /**
     * Constructor from Parcel.
     *
     * @param source The Parcel.
     */
    public Bookmark (final Parcel source)
    {
        // Must read in exactly the order continueParcelling writes, after the base fields that
        // super reads. favicon, category and note are each preceded by a presence byte. token,
        // redirectUrl and instantClientId are written with writeString, which carries null itself.
        super(source);
        // ONLY read in same order written!
        title = source.readString();
        url = source.readString();
        if (source.readByte() == 1) { // favicon != null
            favicon = source.readString();
        }
        if ( source.readByte() == 1) { // (category != null) {
            category = source.readParcelable(getClass().getClassLoader());
        }
        token = source.readString();
        redirectUrl = source.readString();
        creationTime = source.readLong();
        instantClientId = source.readString();
        if( source.readByte() == 1){//note != null
            note = source.readString();
        }
    }

    /**
     * Title getter.
     *
     * @return The title.
     */
    public String getTitle ()
    {
        return title;
    }

    /**
     * Title setter.
     *
     * @param name The title.
     */
    public void setTitle(@Nullable DBContext context,final String name)
    {
        // The early return applies only when the current title is non-null, so a null title always
        // leads to a write, even of another null. With a null context only the object changes. The
        // other guarded setters follow the same rule.
        if(this.title != null && this.title.equals(name)) return;
        this.title = name;

        if(context!=null) ATentaDataSource.updateData(context,this);
    }

    /**
     * URL getter.
     *
     * @return The URL.
     */
    public String getUrl ()
    { return url; }

    /**
     * URL setter.
     *
     * @param url The URL.
     */
    public void setUrl(@Nullable DBContext context,final String url)
    {
        if(this.url != null && this.url.equals(url)) return;
        this.url = url;
        if(context!=null) ATentaDataSource.updateData(context,this);
    }

    /**
     * Favicon getter.
     *
     * @return The URL of the favicon.
     */
    public String getFavicon()
    {
        return favicon;
    }

    /**
     * Favicon setter.
     *
     * @param favicon The URL of the favicon.
     */
    public void setFavicon(@Nullable DBContext context,final String favicon)
    {
        if(this.favicon != null && this.favicon.equals(favicon)) return;
        this.favicon = favicon;
        if(context!=null) ATentaDataSource.updateData(context,this);
    }

    /**
     * Category getter.
     *
     * @return The category.
     */
    public Category getCategory()
    {
        // Replaces a null category with Category.DEFAULT in the field itself. This never returns
        // null, and later parcelling writes a category.
        if(category == null) category = Category.DEFAULT;
        return this.category;
    }

    /**
     * Category setter.
     *
     * @param category The category.
     */
    public void setCategory(@Nullable DBContext context, @Nullable final Category category)
    {
        // A null category becomes DEFAULT. When a context is given, a category with id 0 or less
        // is inserted first and the returned row is kept; without a context it is stored as is.
        // There is no equality check, so every call with a context writes.
        if(category==null) this.category = Category.DEFAULT;
        else {
            if (category.id<=0 && context != null) {//insert
                this.category = CategoryDataSource.insertData(context,category);
            }
            else {
                this.category = category;
            }
        }
        if(context!=null) ATentaDataSource.updateData(context,this);
    }


    /**
     * Note getter.
     *
     * @return The note.
     */
    public String getNote()
    {
        return this.note;
    }

    /**
     * Note setter.
     *
     * @param note The note.
     */
    public void setNote(@Nullable DBContext context, @Nullable String note)
    {
        // No equality check, so every call with a context writes.
        this.note = note;
        if(context!=null) ATentaDataSource.updateData(context,this);
    }

    /**
     * Token getter.
     *
     * @return The token.
     */
    public String getToken ()
    { return token; }

    /**
     * Token setter.
     *
     * @param token The token.
     */
    public void setToken(@Nullable DBContext context,String token)
    {
        if(this.token != null && this.token.equals(token)) return;
        this.token = token;
        if(context!=null) ATentaDataSource.updateData(context,this);
    }

    /**
     * Redirect url getter.
     *
     * @return The redirect url.
     */
    public String getRedirectUrl ()
    { return redirectUrl; }

    /**
     * Redirect url setter.
     *
     * @param redirectUrl The redirect url.
     */
    public void setRedirectUrl(@Nullable DBContext context, String redirectUrl)
    {
        if(this.redirectUrl != null && this.redirectUrl.equals(redirectUrl)) return;
        this.redirectUrl = redirectUrl;
        if(context!=null) ATentaDataSource.updateData(context,this);
    }

    /**
     * Returns the url to be loaded in the browser.
     *
     * @return The URL
     */
    public String getBrowserUrl ()
    {
        // Without a token the stored URL is returned. Otherwise the placeholders in redirectUrl
        // are filled with the client id, the current time in milliseconds, and an HMAC-SHA256
        // keyed by the token over the timestamp followed by the client id. For example, timestamp
        // "1000" and client id "abc" sign "1000abc". Each call therefore yields a different URL.
        if(!isInstantLogin()) return url;

        String timestamp = String.valueOf(System.currentTimeMillis());
        String hash = HashUtils.HmacSHA256(token,timestamp + getInstantClientId());

        return redirectUrl.replace("{tenta_client_id}",getInstantClientId())
                .replace("{tenta_signature}",hash)
                .replace("{tenta_timestamp}",timestamp);
    }

    /**
     * Returns the creation time of the bookmark.
     *
     * @return The creation time.
     */
    public long getCreationTime ()
    {
        return creationTime;
    }


    /**
     * Instant client id setter.
     *
     * @param context The context.
     * @param clientId The clientId.
     */
    public void setInstantClientId(@Nullable DBContext context,String clientId)
    {
        instantClientId = clientId;
        if(context!=null) ATentaDataSource.updateData(context,this);
    }

    /**
     * Instant client id getter.
     *
     * @return The instant client id.
     */
    public String getInstantClientId ()
    {
        return instantClientId;
    }

    /**
     * Checks of the  bookmark is an instant login.
     *
     * @return True if the bookmark is an instant login.
     */
    public boolean isInstantLogin(){
        // An empty token counts as no instant login.
        return token!=null && !token.isEmpty();
    }



//--- Comparable

    @Override
    public int compareTo (@NonNull final Bookmark other)
    {
        // The long difference is reduced to its sign, since casting it to int could lose the sign.
        // Bookmarks sort oldest first.
        long result = creationTime - other.creationTime;
        return (result < 0) ? -1 : ((result > 0) ? 1 : 0);
    }

//--- Object

    /**
     * Computes string representation.
     *
     * @return The string representation.
     */
    public String toString ()
    {
        // Calls getBrowserUrl, so for an instant-login bookmark each call computes a fresh
        // signature.
        return "[Bookmark " + id + ": " + url + " --- " + getBrowserUrl() + " (favicon: " + favicon + ")]";
    }

    /**
     * Computes equality.
     *
     * @return The equality.
     */
    public boolean equals (final Object other)
    {
        // Two bookmarks are equal when either their ids or their URLs match, so rows with
        // different ids but the same URL compare equal.
        return ((other != null) && (other instanceof Bookmark))
               && ((((Bookmark)other).id == id) || (((Bookmark)other).url.equals(url)));
    }

//--- Parcelable

    @Override
    protected void continueParcelling(final Parcel dest,final int flags){

        // This write order must match the Parcel constructor; change both together.
        dest.writeString(title);
        dest.writeString(url);
        dest.writeByte((byte)(favicon == null ? 0 : 1));
        if (favicon != null) {
            dest.writeString(favicon);
        }
        dest.writeByte((byte)(category == null ? 0 : 1));
        if (category != null) {
            dest.writeParcelable(category, 0);
        }
        dest.writeString(token);
        dest.writeString(redirectUrl);
        dest.writeLong(creationTime);
        dest.writeString(instantClientId);
        dest.writeByte((byte)(note == null ? 0 : 1));
        if (note != null) {
            dest.writeString(note);
        }
    }

    /**
     * Static constructor from Parcel.
     */
    public static final Parcelable.Creator<Bookmark> CREATOR = new Parcelable.Creator<Bookmark>()
    {
        public Bookmark createFromParcel (final Parcel source)
        {
            return new Bookmark(source);
        }

        public Bookmark[] newArray (final int size)
        {
            return new Bookmark[size];
        }
    };

    /**
     * Reads from the offset in this order: _id, title, url, favicon, token, redirect_url, active,
     * cr_time, instant_client_id, note, then the category from offset+10. With no offset it starts
     * at column 0. With offset 3, note comes from column 12 and the category from column 13.
     */
    public static Bookmark createFromCursor(final Bookmark result, final Cursor cursor,final int... colIndex){

        int col = (colIndex!=null && colIndex.length>=1)?colIndex[0]:0;

        result.id = cursor.getInt(col+0);
        result.title = cursor.getString(col+1);
        result.url = cursor.getString(col+2);
        result.favicon = cursor.getString(col+3);
        result.token = cursor.getString(col+4);
        result.redirectUrl = cursor.getString(col+5);
        result.state = ITentaData.State.get(cursor.getInt(col+6));
        result.creationTime = cursor.getLong(col+7);
        result.instantClientId = cursor.getString(col+8);
        result.note = cursor.getString(col+9);

        //catch everything for category
        try {
            // Any failure while reading the category is ignored and leaves it null, which
            // getCategory later turns into DEFAULT.
            result.category = Category.createFromCursor(new Category(), cursor, col+10);
        } catch (Exception e){}

        return result;
    }

}
