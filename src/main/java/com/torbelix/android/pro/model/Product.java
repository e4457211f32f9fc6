/*
 * Holds one entry of a product listing that is parsed from JSON and passed between Android
 * components as a Parcelable. The listing type decides which JSON keys are read. Buttons fill
 * every field, with optional discount text, while separators carry only a title, so a separator's
 * other fields stay null or zero. Writing to and reading from a Parcel must follow the same field
 * order, with each nullable string preceded by a presence byte.
 */
package com.torbelix.android.pro.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Javascript Object Notation data model for a product object
 */
@SuppressWarnings("WeakerAccess")
public class Product implements Parcelable{
    /**
     * ProductsAdapter returns this as a stable item id; separators are never given one, so every
     * separator keeps 0.
     */
    private int id;
    @Nullable private String provider;
    @Nullable private String providerSku;
    @Nullable private String title;
    @Nullable private String description;
    @Nullable private String discountText;
    private int listingType;
    @Nullable private String productType;
    @Nullable private String payload;

    /**
     * Positional placeholders filled by toString in the order listing type, title, description,
     * discount text.
     */
    private static final String FORMAT = "%1$d: %2$s [%3$s, discount: %4$s] ";


    /**
     * Values of the listing_type key; ProductsAdapter also uses them directly as view types.
     */
    public static final int TYPE_PRODUCT_BUTTON = 1;
    public static final int TYPE_PRODUCT_BIG_BUTTON = 2;
    public static final int TYPE_SEPARATOR = 3;

    private Product(){}

    /**
     * Throws JSONException when listing_type is missing, or when any key required for the matching
     * type is missing.
     */
    public static Product fromJson(@NonNull JSONObject jsonObject) throws JSONException{
        Product product = new Product();
        product.setListingType(jsonObject.getInt("listing_type"));
        // A listing type that matches no case yields a product with only listingType set.
        switch (product.getListingType()) {
            case Product.TYPE_PRODUCT_BIG_BUTTON:
            case Product.TYPE_PRODUCT_BUTTON:
                product.setId(jsonObject.getInt("id"));
                product.setTitle(jsonObject.getString("title"));
                product.setProvider(jsonObject.getString("provider"));
                product.setProviderSku(jsonObject.getString("provider_sku"));
                product.setProductType(jsonObject.getString("product_type"));
                product.setPayload(jsonObject.getString("payload"));
                product.setDescription(jsonObject.getString("description"));
                // The key is checked first because getString throws on a missing key; an absent
                // discount leaves the field null, and ProductsAdapter then hides the discount
                // label.
                if (jsonObject.has("discount_text")){
                    product.setDiscountText(jsonObject.getString("discount_text"));
                }
                break;
            case Product.TYPE_SEPARATOR: // separators only carry a title
                product.setTitle(jsonObject.getString("title"));
                break;
        }
        return product;
    }

    // JSON object to a product list
    public static ArrayList<Product> fromJson(JSONArray jsonObjects) throws JSONException {
        // One malformed element aborts the whole parse with JSONException, so no partial list is
        // returned; an empty array gives an empty list.
        ArrayList<Product> products = new ArrayList<>();
        for (int i = 0; i < jsonObjects.length(); i++) {
            products.add(fromJson(jsonObjects.getJSONObject(i)));
        }
        return products;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two ints, then for each string a byte of 1
     * followed by the string, or a lone 0 for null.
     */
    private Product(Parcel in) {
        id = in.readInt();
        listingType = in.readInt();
        provider = in.readByte() == (byte) 1 ? in.readString() : null;
        providerSku = in.readByte() == (byte) 1 ? in.readString() : null;
        productType = in.readByte() == (byte) 1 ? in.readString() : null;
        payload = in.readByte() == (byte) 1 ? in.readString() : null;
        title = in.readByte() == (byte) 1 ? in.readString() : null;
        description = in.readByte() == (byte) 1 ? in.readString() : null;
        discountText = in.readByte() == (byte) 1 ? in.readString() : null;
    }

    /**
     * Lets Android rebuild products from a Parcel through the private Parcel constructor.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProvider() {
        return provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getProviderSku() {
        return providerSku;
    }

    public void setProviderSku(String providerSku) {
        this.providerSku = providerSku;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscountText() {
        return discountText;
    }

    public void setDiscountText(String discountText) {
        this.discountText = discountText;
    }

    public int getListingType() {
        return listingType;
    }

    public void setListingType(int listingType) {
        this.listingType = listingType;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString(){
        // For example, a separator titled "Plans" prints "3: Plans [null, discount: null] ",
        // because its description and discount are null.
        return String.format(FORMAT, listingType, title, description, discountText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order must match the Parcel constructor; a new field has to be added at the same
        // position in both.
        parcel.writeInt(id);
        parcel.writeInt(listingType);
        // The presence byte tells the reader whether a string follows, so null survives the round
        // trip instead of becoming an empty value.
        parcel.writeByte((byte) (provider == null ? 0 : 1));
        if (provider != null) {
            parcel.writeString(provider);
        }
        parcel.writeByte((byte) (providerSku == null ? 0 : 1));
        if (providerSku != null) {
            parcel.writeString(providerSku);
        }
        parcel.writeByte((byte) (productType == null ? 0 : 1));
        if (productType != null) {
            parcel.writeString(productType);
        }
        parcel.writeByte((byte) (payload == null ? 0 : 1));
        if (payload != null) {
            parcel.writeString(payload);
        }
        parcel.writeByte((byte) (title == null ? 0 : 1));
        if (title != null) {
            parcel.writeString(title);
        }
        parcel.writeByte((byte) (description == null ? 0 : 1));
        if (description != null) {
            parcel.writeString(description);
        }
        parcel.writeByte((byte) (discountText == null ? 0 : 1));
        if (discountText != null) {
            parcel.writeString(discountText);
        }
    }
}
