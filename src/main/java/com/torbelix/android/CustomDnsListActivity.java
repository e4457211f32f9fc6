/*
 * Lists the user's custom DNS entries in a RecyclerView, opening CustomDnsDetailActivity on a
 * click and deleting through the data source on remove. The list is read again from DnsDataSource
 * each time afterResume runs, so changes made in the detail screen appear on return. Both the
 * floating button and an empty list open the editor with id 0. The emptyEditorShown flag limits
 * the empty-list launch to once per activity instance. CustomDnsAdapter tags each row with its DNS
 * id, which the shared listeners read back to call into the activity.
 */
package com.torbelix.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.NavUtils;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbelix.android.data.ATentaDataSource;
import com.torbelix.android.data.DBContext;
import com.torbelix.android.data.DnsDataSource;
import com.torbelix.android.data.ITentaData;
import com.torbelix.android.services.vpncenter.DNS;
import com.torbelix.android.util.InteractionUtils;
import com.torbelix.android.util.TentaUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomDnsListActivity extends TentaActivity {

    @Override
    public void onClick(View v) {
    }

    @Override
    public boolean mustValidate() {
        return true;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_customdns_list;
    }

    @Override
    public void init(final Bundle savedInstanceState) {
        // Sets up only the toolbar, the add button and the Up arrow; the list itself is filled in
        // afterResume.
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getTitle());

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startEmptyDnsEditor();
            }
        });

        // Show the Up button in the action bar.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void afterResume() {
        super.afterResume();
        // A fresh adapter built from a new database read replaces the old one on every resume.
        View recyclerView = findViewById(R.id.customdns_list);
        setupRecyclerView((RecyclerView) recyclerView);
        InteractionUtils.record(InteractionUtils.IT.CUSTOMDNS_OPEN, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up goes to the parent activity declared for this screen rather than just finishing.
            NavUtils.navigateUpFromSameTask(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /*
      Recycler view
     */

    private boolean emptyEditorShown;

    private void setupRecyclerView(@NonNull RecyclerView recyclerView) {
        ArrayList<DNS> dnss = DnsDataSource.getCustomDnsNodes(new DBContext(this, null));
        recyclerView.setAdapter(new CustomDnsAdapter(this, dnss));
        // Example: on the first resume with no entries, the flag is set and the editor opens. If
        // the user comes back without saving, the list is still empty, but the flag blocks a
        // second automatic launch.
        if( dnss.isEmpty() && !emptyEditorShown ) {
            emptyEditorShown = true;
            startEmptyDnsEditor();
        }
    }

    private void onItemClicked(int itemId) {
        // The id travels as the tenta.dns extra; startEmptyDnsEditor passes 0 for a new entry.
        Intent intent = new Intent(this, CustomDnsDetailActivity.class);
        intent.putExtra("tenta.dns", itemId);
        startActivity(intent);
    }
    private void onItemRemoved(int itemId) {
        // The record is deleted from storage first, and then the matching row is removed from the
        // adapter by its DNS id, not by its position.
        ATentaDataSource.removeData(new DBContext(this, null), ITentaData.Type.DNS, itemId);
        RecyclerView recyclerView = findViewById(R.id.customdns_list);
        CustomDnsAdapter adapter = (CustomDnsAdapter) recyclerView.getAdapter();
        adapter.removeItem(itemId);
        // Removing the last entry closes the screen as if Back had been pressed.
        if( adapter.getItemCount() <= 0 ) onBackPressed();
    }
    private void startEmptyDnsEditor() {
         onItemClicked(0);
    }

    public static class CustomDnsAdapter extends RecyclerView.Adapter<CustomDnsAdapter.ViewHolder> {

        private final List<DNS> values;
        private final CustomDnsListActivity parentActivity;

        CustomDnsAdapter(CustomDnsListActivity parent, List<DNS> items) {
            values = items;
            parentActivity = parent;
            // Stable ids come from getItemId, which returns each entry's DNS id.
            setHasStableIds(true);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_customdns, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            holder.bindDns(values.get(position), clickListener, removeListener);
        }

        @Override
        public int getItemCount() {
            return values.size();
        }

        @Override
        public long getItemId(final int position) {
            // A null list, a position past the end or a null entry all map to id 0.
            return null == values || values.isEmpty() || values.size() <= position || null == values.get(position)
                    ? 0
                    : values.get(position).getId();
        }

        /**
         * The argument is a DNS id, not a list position. The loop finds the first entry with that
         * id, removes it and notifies the view at that position; an id that is not in the list
         * changes nothing. For ids [5, 9, 12], removeItem(9) finds pos 1.
         */
        public void removeItem(final int index) {
            synchronized (values) {
                int pos = -1;
                int i=0;
                for( final DNS node : values ) if( node.getId() == index ) { pos = i; break; } else ++i;
                if( pos >= 0 ) {
                    values.remove(pos);
                    notifyItemRemoved(pos);
                }
            }
        }

        private final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bindDns sets the row view's tag to the DNS id.
                int itemId = (Integer) view.getTag();
                parentActivity.onItemClicked(itemId);
            }
        };
        private final View.OnClickListener removeListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The delete button's parent is expected to be the tagged row view, so the id is
                // read from the parent's tag.
                final int itemId = (Integer) ((View)v.getParent()).getTag();
                parentActivity.onItemRemoved(itemId);
            }
        };

        class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView titleView;
            private final TextView ipsView;
            private final View btnDelete;

            ViewHolder(View view) {
                super(view);
                //noinspection ConstantConditions
                titleView = view.findViewById(R.id.txt_title);
                ipsView = view.findViewById(R.id.txt_ips);
                btnDelete = view.findViewById(R.id.btn_delete);
            }
            private void bindDns(@NonNull final DNS dns, @NonNull final View.OnClickListener clickListener
                    , @NonNull final View.OnClickListener removeListener) {
                // Invalid entries are drawn in light grey instead of white, and the address line
                // is hidden when no address is valid.
                final int colorRef = itemView.getContext().getResources().getColor(dns.isValid() ? R.color.white : R.color.grey_light);
                titleView.setText(dns.getName());
                titleView.setTextColor(colorRef);
                ipsView.setText(TentaUtils.join(dns.getAddresses().toArray()));
                ipsView.setTextColor(colorRef);
                ipsView.setVisibility(dns.hasValidAddress() ? View.VISIBLE : View.GONE);
                btnDelete.setOnClickListener(removeListener);
                // Both listeners read this tag back, so it must be set on the item view itself.
                itemView.setTag(dns.getId());
                itemView.setOnClickListener(clickListener);
            }
        }
    }
}
