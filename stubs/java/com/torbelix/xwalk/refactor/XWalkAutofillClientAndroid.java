// Stand-in for the browser engine (XWalk/Chromium renderer): the autofill suggestion popup's link to the
// native half (this renderer shows no popup of its own).
package com.torbelix.xwalk.refactor;

public class XWalkAutofillClientAndroid {

    public interface Natives {
        void dismissed(long nativeXWalkAutofillClientAndroid);
        void suggestionSelected(long nativeXWalkAutofillClientAndroid, int position);
        void deleteSuggestion(long nativeXWalkAutofillClientAndroid, int position);
    }
}
