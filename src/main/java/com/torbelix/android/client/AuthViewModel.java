/*
 * Holds the current auth target (an email) in a static field, mirrored into an androidx LiveData
 * and an android.arch LiveData and persisted under "auth_target" in shared preferences. Every
 * change goes through setAuthEmail, so all four stay in step. An email can be stashed under
 * "tmp_target" and later promoted by activateTemporaryEmail, which also clears it. The singleton
 * is built lazily from the app on first getInstance, and its constructor reloads the stored target
 * and auth type into the holders. Instance methods only forward to the static ones.
 */
package com.torbelix.android.client;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torbelix.android.data.DataManager;
import com.torbelix.android.data.PrefLiterals;
import com.torbelix.android.repo.AppVM;

public class AuthViewModel extends AndroidViewModel {

    private static AuthViewModel instance;
    private static final MutableLiveData<String> AUTH_EMAIL = new MutableLiveData<>();
    /**
     * In-memory copy; it holds the stored value only once an instance has been constructed.
     */
    private static String authEmail = null;
    // The same auth target and the auth type for the support-library screens, which observe android.arch LiveData.
    private static final android.arch.lifecycle.MutableLiveData<String> AUTH_TARGET = new android.arch.lifecycle.MutableLiveData<>();
    private static final android.arch.lifecycle.MutableLiveData<AuthType> AUTH_TYPE = new android.arch.lifecycle.MutableLiveData<>();

    private AuthViewModel(Application application) {
        super(application);
        // Null when nothing has been stored.
        authEmail = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, AppVM.getApp()).getValue("auth_target", null);
        AUTH_EMAIL.setValue(authEmail);
        AUTH_TARGET.setValue(authEmail);
        // The stored tag, or null, is resolved through AuthType.byTag.
        AUTH_TYPE.setValue(AuthType.byTag(DataManager.of(PrefLiterals.Backing.SHAREDPREFS, AppVM.getApp()).getValue("auth_type", null)));
    }

    public static void init(Application application) {
        // Calling init again replaces the instance and reloads the holders from storage.
        instance = new AuthViewModel(application);
    }

    public static AuthViewModel getInstance() {
        return ensureInstance();
    }

    private static AuthViewModel ensureInstance() {
        if (instance == null) init(AppVM.getApp());
        return instance;
    }

    public static LiveData<String> AUTH_EMAIL() {
        return AUTH_EMAIL;
    }

    /**
     * MutableLiveData.setValue must run on the main thread, so every caller of this path must be
     * on it.
     */
    private static void setAuthEmail(String authEmail) {
        AuthViewModel.authEmail = authEmail;
        AUTH_EMAIL.setValue(authEmail);
        AUTH_TARGET.setValue(authEmail);
        DataManager.of(PrefLiterals.Backing.SHAREDPREFS, AppVM.getApp()).setValue("auth_target", authEmail);
    }

    public static void activateTemporaryEmail() {
        // The stash is cleared before promotion, so a second call finds null and changes nothing.
        String temporaryEmail = clearTemporaryEmail();
        if (temporaryEmail != null)
            setAuthEmail(temporaryEmail);
    }

    public static void saveTemporaryEmail(String email) {
        DataManager.of(PrefLiterals.Backing.SHAREDPREFS, AppVM.getApp()).setValue("tmp_target", email);
    }

    static String clearTemporaryEmail() {
        DataManager data = DataManager.of(PrefLiterals.Backing.SHAREDPREFS, AppVM.getApp());
        String tmp = data.getValue("tmp_target", null);
        // Cleared on every read, so the stashed value can be taken only once.
        data.setValue("tmp_target", null);
        return tmp;
    }

    public static String getAuthEmail() {
        return authEmail;
    }

    public static void updateAuthEmail(String authEmail) {
        setAuthEmail(authEmail);
    }

    public static void updateAuthEmailIfNull(String authEmail) {
        // Checks the in-memory copy, which before construction is null even if a target is stored.
        if (getAuthEmail() == null)
            setAuthEmail(authEmail);
    }

    public static void reset() {
        setAuthEmail(null);
    }

    public android.arch.lifecycle.LiveData<String> AUTH_TARGET() {
        return AUTH_TARGET;
    }

    public android.arch.lifecycle.LiveData<AuthType> AUTH_TYPE() {
        return AUTH_TYPE;
    }

    public void setAuthTarget(String target) {
        setAuthEmail(target);
    }

    public void saveTmpTarget(String target) {
        saveTemporaryEmail(target);
    }

    public String clearTmpTarget() {
        return clearTemporaryEmail();
    }

    public void activateTmpTarget() {
        activateTemporaryEmail();
    }

    /** The stored auth target, read from the given context's store. */
    public static String getAuthTarget(Context context) {
        // Reads storage directly, so the result does not depend on an instance existing.
        return DataManager.of(PrefLiterals.Backing.SHAREDPREFS, context).getValue("auth_target", null);
    }

    public static void updateAuthTarget(Context context, String target) {
        // Goes through updateAuthEmail, which writes to the app's store rather than to the given
        // context's.
        updateAuthEmail(target);
    }
}
