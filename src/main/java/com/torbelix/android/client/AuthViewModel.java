package com.torbelix.android.client;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.torbelix.android.data.DataManager;
import com.torbelix.android.repo.AppVM;

/**
 * The auth email lives in static state: the authEmail field, the AUTH_EMAIL LiveData and the
 * "auth_target" value in store 1 must stay in sync.
 */
public class AuthViewModel extends AndroidViewModel {

    private static AuthViewModel instance;
    private static final MutableLiveData<String> AUTH_EMAIL = new MutableLiveData<>();
    private static String authEmail = null;

    private AuthViewModel(Application application) {
        super(application);
        // LiveData.setValue must run on the main thread, so init has to be called there.
        authEmail = DataManager.of((byte) 1, AppVM.getApp()).getValue("auth_target", null);
        AUTH_EMAIL.setValue(authEmail);
    }

    public static void init(Application application) {
        instance = new AuthViewModel(application);
    }

    private static AuthViewModel ensureInstance() {
        if (instance == null) init(AppVM.getApp());
        return instance;
    }

    public static LiveData<String> AUTH_EMAIL() {
        return AUTH_EMAIL;
    }

    /**
     * Field, LiveData and persisted value are updated together. Callers must be on the main thread
     * because of setValue.
     */
    private static void setAuthEmail(String authEmail) {
        AuthViewModel.authEmail = authEmail;
        AUTH_EMAIL.setValue(authEmail);
        DataManager.of((byte) 1, AppVM.getApp()).setValue("auth_target", authEmail);
    }

    /**
     * The temporary email is consumed before activation. If none was saved, the current auth email
     * stays unchanged.
     */
    public static void activateTemporaryEmail() {
        String temporaryEmail = clearTemporaryEmail();
        if (temporaryEmail != null)
            setAuthEmail(temporaryEmail);
    }

    public static void saveTemporaryEmail(String email) {
        DataManager.of((byte) 1, AppVM.getApp()).setValue("tmp_target", email);
    }

    /**
     * Reading and clearing happen in one call, so a saved temporary email is returned at most
     * once.
     */
    static String clearTemporaryEmail() {
        DataManager data = DataManager.of((byte) 1, AppVM.getApp());
        String tmp = data.getValue("tmp_target", null);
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
        if (getAuthEmail() == null)
            setAuthEmail(authEmail);
    }

    public static void reset() {
        setAuthEmail(null);
    }
}
