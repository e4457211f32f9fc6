/*
 * A button whose label and drawable state reflect membership. Users are pro or guest, and for pro
 * users the button also shows whether OpenVPNService is connected, plus an optional emphasis flag.
 * Labels come from styleable attributes with defaults. refresh recomputes the cached connection
 * flag, visibility, label and padding, then calls refreshDrawableState. That triggers
 * onCreateDrawableState, which merges custom state attributes so selectors can style each case.
 * Pro status is read from the client manager's pro flow each time instead of being cached.
 */
package com.torbelix.android;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.torbelix.android.client.model.Client;
import com.torbelix.android.client.model.ClientManagerInjectionUtilsKt;
import com.torbelix.android.client.model.ClientUtils;
import com.torbelix.android.services.vpncenter.OpenVPNService;
import com.torbelix.android.services.vpncenter.OpenVPNServiceBase;

public class MemberButton extends AppCompatButton
{
    /**
     * Label resource ids, read once in init.
     */
    private @StringRes
    int labelGuest, labelProDwOff, labelProDwOn;
    /**
     * True only for a pro user with the VPN in CONNECTED state; set in refresh and read by
     * onCreateDrawableState.
     */
    private boolean dwOn;
    private boolean emphasize = false;
    
    public MemberButton(Context context)
    {
        this(context, null);
    }
    
    
    public MemberButton(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    
    public MemberButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
    
    
    private void init(@NonNull Context context, AttributeSet attrs, int defStyle)
    {
        // Read attributes
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MemberButton, defStyle, 0);
        // Positional indices into the MemberButton styleable; a missing attribute falls back to
        // the given default string.
        this.labelGuest = a.getResourceId(1, R.string.btn_upgrade_to_pro);
        this.labelProDwOff = a.getResourceId(2, R.string.btn_home_dw_off);
        this.labelProDwOn = a.getResourceId(3, R.string.btn_home_dw_on);
        // TypedArray must be recycled after reading.
        a.recycle();
        
        // Make sure member helper is initialized
        ClientUtils.init(context);
        
        // Visibility and type variations
        this.refresh(true, this.emphasize);
    }

    public void refresh(final boolean visibility, final boolean emphasizeState) {
        // GONE takes no layout space; dwOn and emphasize keep their previous values.
        if (!visibility)
        {
            this.setVisibility(View.GONE);
            return;
        }
        this.dwOn = ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue() && OpenVPNService.getCurrentState() == OpenVPNServiceBase.VpnState.CONNECTED;

        this.emphasize = emphasizeState;
        this.setVisibility(View.VISIBLE);
        if (ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue()) {
            // Pro labels get padding from card_component_separator, while the guest label has
            // none.
            this.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.card_component_separator));
            this.setText(dwOn ? labelProDwOn : labelProDwOff);
        }
        else {
            this.setCompoundDrawablePadding(0);
            this.setText(labelGuest);
        }
        // Rebuilds the drawable state so the new flags reach onCreateDrawableState.
        this.refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // Reserve room for the member type, connection and emphasis states
        int[] stateSetList = super.onCreateDrawableState(extraSpace + (dwOn ? 2 : 1) + (emphasize ? 1 : 0));
        
        // The pro flag is read again here; with extraSpace 0, a connected and emphasized pro user
        // reserves 3 slots, and a guest without emphasis reserves 1.
        if (ClientManagerInjectionUtilsKt.retrieveClientManager().getProFlow().getValue())
        {
            mergeDrawableStates(stateSetList, new int[]
                    {
                            R.attr.member_type_pro
                    });
        }
        else
        {
            mergeDrawableStates(stateSetList, new int[]
                    {
                            R.attr.member_type_guest
                    });
        }
        
        // Mark an active connection
        if (dwOn)
        {
            mergeDrawableStates(stateSetList, new int[]
                    {
                            R.attr.dw_connected
                    });
        }
        if (emphasize)
        {
            mergeDrawableStates(stateSetList, new int[]
                    {
                            R.attr.member_emphasized
                    });
        }
        // Return final drawable state
        return stateSetList;
    }
}
