/*
 * Holds store product details and purchases in two maps keyed by sku, so adding an entry whose sku
 * already exists replaces the earlier one.
 */
package com.torbelix.android.client.model.billing;

import com.torbelix.android.client.model.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Inventory<P extends Purchase, S extends StoreProduct> {
    private final Map<String, S> mSkuMap;
    private final Map<String, P> purchases;

    public Inventory(){
        mSkuMap = new HashMap<>();
        purchases = new HashMap<>();
    }

    S getSkuDetails(String sku){
        return mSkuMap.get(sku);
    }

    public P getPurchase(String sku){
        return purchases.get(sku);
    }

    public boolean hasPurchase(String sku){
        return purchases.containsKey(sku);
    }

    public boolean hasDetails(String sku){
        return mSkuMap.containsKey(sku);
    }

    public void erasePurchase(String sku){
        purchases.remove(sku);
    }

    /**
     * Returns a new list, so callers can modify it without changing the inventory; the order
     * follows the HashMap and is not defined.
     */
    protected List<String> getAllOwnedSkus(){
        return new ArrayList<>(purchases.keySet());
    }

    /**
     * Keeps only purchases whose item type equals the argument exactly, e.g. "inapp".
     */
    public List<String> getAllOwnedSkus(String itemType){
        List<String> result = new ArrayList<>();
        for (P p : purchases.values()){
            if (p.getItemType().equals(itemType)) result.add(p.getSku());
        }
        return result;
    }

    public List<P> getAllPurchases(){
        return new ArrayList<>(purchases.values());
    }

    public void addSkuDetails(S d){
        mSkuMap.put(d.getSku(), d);
    }

    public void addPurchase(P p){
        purchases.put(p.getSku(), p);
    }
}
