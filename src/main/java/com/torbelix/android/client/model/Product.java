/*
 * Parses subscription tiers from a JSON array, caches that array as a string in GlobalProps under
 * "product.tiers", and rebuilds the list from the cache on demand. Each parsed tier derives a
 * monthly price, an undiscounted price and a percent saving from its billing price and period. The
 * sentinels FREE and FOOTER carry only an id, with every other field null or zero. Instances move
 * between Android components as a Parcelable, so the reader must consume fields in the same order
 * the writer emits them.
 */
package com.torbelix.android.client.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.torbelix.android.data.props.GlobalProps;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused") public class Product implements Parcelable {
    @Nullable public final String provider;
    public final int id;
    @Nullable public final String providerSku;
    @Nullable public final String productType;
    @Nullable public final String payload;
    public final int billingPrice, strikedPrice, billFrequency;
    public final float monthlyPrice;
    public final int saving;

    public static final Product FREE = new Product(-1);
    public static final Product FOOTER = new Product(Integer.MAX_VALUE);

    private static final int DEFAULT_PRICE = 5;

    private static final String FORMAT = "%1$s: %2$s/mo [~%3$s~ %4$s / %5$s month, saving %6$s] ";

    /**
     * Builds one Product per element, in order; a non-object element makes getJSONObject throw,
     * and any thrown exception aborts the whole list.
     */
    static ArrayList<Product> fromJson(JSONArray djaTiers) throws JSONException {
        ArrayList<Product> list = new ArrayList<>();
        for(int i = 0; i < djaTiers.length(); i ++) {
            JSONObject o = djaTiers.getJSONObject(i);
            if(o == null) continue;
            list.add(new Product(o));
        }
        return list;
    }

    /**
     * A null array deletes the cached key, so a later loadActiveTiers returns an empty list.
     */
    static void saveActiveTiers(@NonNull Context ctx, @Nullable JSONArray tiers) {
        if(tiers == null) GlobalProps.remove(ctx, "product.tiers");
        else GlobalProps.put(ctx, "product.tiers", tiers.toString());
    }

    /**
     * Any exception while reading or parsing the cached string is swallowed and yields an empty
     * list, so callers never receive null.
     */
    @NonNull static ArrayList<Product> loadActiveTiers(@NonNull Context ctx) {
        try{
            String str = GlobalProps.getString(ctx, "product.tiers", null);
            JSONArray json = new JSONArray(str);
            return fromJson(json);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Sentinel constructor, used only by FREE with id -1 and FOOTER with id Integer.MAX_VALUE.
     */
    private Product(int id) {
        this.id = id;
        this.provider = null;
        this.providerSku = null;
        this.productType = null;
        this.payload = null;
        this.billingPrice = this.strikedPrice = this.billFrequency = this.saving = 0;
        this.monthlyPrice = 0;
    }

    /**
     * Every key is required; a missing one makes the getter throw JSONException.
     */
    private Product(@NonNull JSONObject json) throws JSONException {
        id = json.getInt("id");
        provider = json.getString("provider");
        providerSku = json.getString("provider_sku");
        productType = json.getString("product_type");
        payload = json.getString("payload");

        billingPrice = json.getInt("price");
        billFrequency = json.getInt("period_months");
        monthlyPrice = (float)billingPrice / (float)billFrequency;
        strikedPrice = billFrequency * DEFAULT_PRICE;

        // For price 30 and period_months 12: monthlyPrice 2.5, strikedPrice 12*5 = 60, saving 100
        // - 3000/60 = 50. Integer division truncates, so price 31 gives 100 - 51 = 49. A
        // period_months of 0 makes strikedPrice 0, and this line then throws ArithmeticException.
        saving = 100 - (billingPrice*100/strikedPrice);
    }

    /**
     * Fills FORMAT with sku, monthly price, striked price, billing price, period and saving, e.g.
     * "sku: 2.5/mo [~60~ 30 / 12 month, saving 50] ".
     */
    @NonNull public String toString() {
        return String.format(Locale.US, FORMAT,
                providerSku, monthlyPrice, strikedPrice, billingPrice, billFrequency, saving
        );
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; each nullable string is
     * preceded by a presence byte, where 0x01 means a string follows.
     */
    private Product(Parcel in) {
        id = in.readInt();
        monthlyPrice = in.readFloat();
        billingPrice = in.readInt();
        strikedPrice = in.readInt();
        billFrequency = in.readInt();
        saving = in.readInt();

        if(in.readByte() == 0x01) provider = in.readString();
        else provider = null;

        if(in.readByte() == 0x01) providerSku = in.readString();
        else providerSku = null;

        if(in.readByte() == 0x01) productType = in.readString();
        else productType = null;

        if(in.readByte() == 0x01) payload = in.readString();
        else payload = null;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(monthlyPrice);
        dest.writeInt(billingPrice);
        dest.writeInt(strikedPrice);
        dest.writeInt(billFrequency);
        dest.writeInt(saving);

        // The presence byte lets the reader restore null without trying to read a string.
        dest.writeByte((byte) (provider == null ? 0x00 : 0x01));
        if(provider != null) dest.writeString(provider);

        dest.writeByte((byte) (providerSku == null ? 0x00 : 0x01));
        if(providerSku != null) dest.writeString(providerSku);

        dest.writeByte((byte) (productType == null ? 0x00 : 0x01));
        if(productType != null) dest.writeString(productType);

        dest.writeByte((byte) (payload == null ? 0x00 : 0x01));
        if(payload != null) dest.writeString(payload);
    }

    public static final int TYPE_PRODUCT_BUTTON = 1;
    public static final int TYPE_PRODUCT_BIG_BUTTON = 2;
    public static final int TYPE_SEPARATOR = 3;

    /**
     * Android looks up this static field named CREATOR to recreate Products from a Parcel.
     */
    public static final Parcelable.Creator<Product> CREATOR = new Creator<Product>() {
        @Override public Product createFromParcel(Parcel source) {
            return new Product(source);
        }

        @Override public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
