/*
 * Turns a contact-card barcode into a compact label and a contacts insert intent. The label puts
 * name and title on the first line, then one line each for phones, emails and URLs. The intent
 * fills the name, phonetic name, company and job title. It adds up to three phones and emails with
 * mapped types, the first non-empty URL as a website row, and the first address that has lines.
 * The three private switches convert barcode type codes into contacts-provider type codes.
 */
package com.torbelix.android.components.scanner.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.vision.barcode.Barcode;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;

public class VCardHandler extends ScanResultHandler {

    public VCardHandler(@Nullable Barcode barcode) {
        super(barcode);
    }

    @NonNull
    @Override
    public String getLabel() {
        if (barcode == null) return "";
        final Barcode.ContactInfo info = barcode.contactInfo;
        if (info == null) return barcode.displayValue;
        StringBuilder sb = new StringBuilder();
        // Title is appended after " - " even when there is no name.
        if (info.name != null && info.name.formattedName != null && !info.name.formattedName.isEmpty()) {
            sb.append(info.name.formattedName);
        }
        if (info.title != null && !info.title.isEmpty()) {
            sb.append(" - ");
            sb.append(info.title);
        }
        // Each list starts a new line and every entry is preceded by a space: name "A", title "B"
        // and phones "1", "2" give "A - B\n 1 2". Only the outer whitespace is trimmed.
        if (info.phones != null && info.phones.length > 0) {
            sb.append('\n');
            for (Barcode.Phone phone : info.phones) {
                if (phone.number != null && !phone.number.isEmpty()) {
                    sb.append(' ');
                    sb.append(phone.number);
                }
            }
        }
        if (info.emails != null && info.emails.length > 0) {
            sb.append('\n');
            for (Barcode.Email email : info.emails) {
                if (email != null && email.address != null && !email.address.isEmpty()) {
                    sb.append(' ');
                    sb.append(email.address);
                }
            }
        }
        if (info.urls != null && info.urls.length > 0) {
            sb.append('\n');
            for (String url : info.urls) {
                if (url != null && !url.isEmpty()) {
                    sb.append(' ');
                    sb.append(url);
                }
            }
        }
        if (sb.toString().trim().isEmpty()) {
            sb.append(barcode.displayValue);
        }
        return sb.toString().trim();
    }

    @Nullable
    @Override
    public Intent getIntent() {
        if (barcode == null || barcode.contactInfo == null) return null;
        final Barcode.ContactInfo info = barcode.contactInfo;
        // setType clears the data URI given here, so the intent ends up carrying only the action
        // and the MIME type.
        final Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        if (info.name != null) {
            putExtra(intent, ContactsContract.Intents.Insert.NAME, info.name.formattedName);
            putExtra(intent, ContactsContract.Intents.Insert.PHONETIC_NAME, info.name.pronunciation);
        }
        putExtra(intent, ContactsContract.Intents.Insert.COMPANY, info.organization);
        putExtra(intent, ContactsContract.Intents.Insert.JOB_TITLE, info.title);
        if (info.phones != null) {
            // A fourth or later phone is dropped, because only three phone keys exist. A type of 0
            // or less sends no type extra.
            for (int x = 0; x < Math.min(info.phones.length, PHONE_KEYS.length); x++) {
                final Barcode.Phone phone = info.phones[x];
                if (phone != null) {
                    putExtra(intent, PHONE_KEYS[x], phone.number);
                    if (phone.type > 0) {
                        intent.putExtra(PHONE_TYPE_KEYS[x], toProviderPhoneType(phone.type));
                    }
                }
            }
        }
        if (info.emails != null) {
            // Same cap and type rule as phones, using the email key arrays.
            for (int y = 0; y < Math.min(info.emails.length, EMAIL_KEYS.length); y++) {
                final Barcode.Email email = info.emails[y];
                if (email != null) {
                    putExtra(intent, EMAIL_KEYS[y], email.address);
                    if (email.type > 0) {
                        intent.putExtra(EMAIL_TYPE_KEYS[y], toProviderEmailType(email.type));
                    }
                }
            }
        }
        final ArrayList<ContentValues> data = new ArrayList<ContentValues>();
        if (info.urls != null) {
            // The break stops after the first non-empty URL, so at most one website row is sent.
            for (String url : info.urls) {
                if (url != null && !url.isEmpty()) {
                    final ContentValues row = new ContentValues(2);
                    row.put(ContactsContract.RawContacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE);
                    row.put(ContactsContract.CommonDataKinds.Website.URL, url);
                    data.add(row);
                    break;
                }
            }
        }
        if (!data.isEmpty()) {
            // The DATA extra is added only when a website row exists.
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        }
        if (info.addresses != null) {
            // Only the first address with non-null lines is used. Its lines go to TentaUtils.join
            // with a comma, carriage return and newline separator.
            for (Barcode.Address address : info.addresses) {
                if (address != null && address.addressLines != null) {
                    putExtra(intent, ContactsContract.Intents.Insert.POSTAL, TentaUtils.join(", \r\n", null, address.addressLines));
                    if (address.type > 0) {
                        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE, toProviderPostalType(address.type));
                    }
                    break;
                }
            }
        }
        return intent;
    }

    /**
     * Barcode fax numbers map to the provider's work-fax type; any unrecognised code becomes
     * TYPE_OTHER.
     */
    private static int toProviderPhoneType(int type) {
        switch (type) {
            case Barcode.Phone.WORK: return ContactsContract.CommonDataKinds.Phone.TYPE_WORK;
            case Barcode.Phone.HOME: return ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
            case Barcode.Phone.FAX: return ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK;
            case Barcode.Phone.MOBILE: return ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
            default: return ContactsContract.CommonDataKinds.Phone.TYPE_OTHER;
        }
    }

    /**
     * Only work and home are distinguished; every other code becomes TYPE_OTHER.
     */
    private static int toProviderEmailType(int type) {
        switch (type) {
            case Barcode.Email.WORK: return ContactsContract.CommonDataKinds.Email.TYPE_WORK;
            case Barcode.Email.HOME: return ContactsContract.CommonDataKinds.Email.TYPE_HOME;
            default: return ContactsContract.CommonDataKinds.Email.TYPE_OTHER;
        }
    }

    /**
     * Work and home map directly; every other code becomes TYPE_OTHER.
     */
    private static int toProviderPostalType(int type) {
        switch (type) {
            case Barcode.Address.WORK: return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK;
            case Barcode.Address.HOME: return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME;
            default: return ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER;
        }
    }

}
