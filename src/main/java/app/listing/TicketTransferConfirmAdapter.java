/*
 * Binds a read-only confirmation list of TicketCount rows. Each row shows the ticket name, ticket
 * code, the selected count with its unit and the formatted price. Below that comes one "ID：" text
 * line for each of the first selectedCount ticket codes. Nothing here edits the counts; the list
 * given to the constructor is only read.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import analytics.PriceFormatter;
import app.ticket.binding.TicketTransferConfirmItemBinding;
import jp.selroren.ticket.R;
import jp.selroren.ticket.data.common.TicketCount;

public final class TicketTransferConfirmAdapter extends RecyclerView.Adapter {
   private final Context context;
   /**
    * Checked non-null in the constructor; elements are cast to TicketCount when bound.
    */
   private final List tickets;

   public TicketTransferConfirmAdapter(Context context, List ticketList) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(ticketList, "ticketList");
      this.context = context;
      this.tickets = ticketList;
   }

   @Override
   public int getItemCount() {
      return this.tickets.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindCount((TicketTransferConfirmAdapter.CountViewHolder)holder, position);
   }

   public void bindCount(TicketTransferConfirmAdapter.CountViewHolder vh, int position) {
      Intrinsics.checkNotNullParameter(vh, "vh");
      TicketCount count = (TicketCount)this.tickets.get(position);
      TicketTransferConfirmItemBinding binding = vh.getBinding();
      binding.textViewTarget.setText(count.getTicketName());
      binding.textViewDate.setText(count.getTicketCode());
      // The number and the unit string are joined with no space between them, for example 3
      // directly followed by the unit text.
      binding.textViewCount.setText(count.getSelectedCount() + this.context.getString(R.string.ticket_count_unit));
      // The price text comes from PriceFormatter, as in TicketEditAdapter.
      binding.textViewPrice.setText(PriceFormatter.Companion.format(count.getPrice()));
      // Null codes skip the ID lines. Otherwise selectedCount must lie between 0 and the number of
      // codes, or subList throws IndexOutOfBoundsException. For example, 2 selected out of 5 codes
      // shows only the first 2.
      // A recycled row drops the ID lines of its earlier bind.
      binding.linearLayoutId.removeAllViews();
      if (count.getTicketCodes() != null) {
         // one "ID：" line per selected ticket
         Iterator iterator = count.getTicketCodes().subList(0, count.getSelectedCount()).iterator();

         while(iterator.hasNext()) {
            String label = "ID：" + (String)iterator.next();
            // Each ID line is a plain TextView built in code with this adapter's context, not
            // inflated from a layout, so it has default styling.
            TextView idView = new TextView(this.context);
            idView.setText(label);
            binding.linearLayoutId.addView(idView);
         }
      }

   }

   @Override
   public TicketTransferConfirmAdapter.CountViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
      LayoutInflater inflater = LayoutInflater.from(this.context);
      TicketTransferConfirmItemBinding binding = TicketTransferConfirmItemBinding.inflate(inflater, viewGroup, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n               …roup, false\n            )");
      return new TicketTransferConfirmAdapter.CountViewHolder(binding);
   }

   public static final class CountViewHolder extends RecyclerView.ViewHolder {
      private final TicketTransferConfirmItemBinding binding;

      public CountViewHolder(TicketTransferConfirmItemBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final TicketTransferConfirmItemBinding getBinding() {
         return this.binding;
      }
   }
}
